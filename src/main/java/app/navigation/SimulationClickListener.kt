/*
 * Routes clicks from eight kinds of screens and widgets through one View.OnClickListener: each
 * constructor stores a numeric tag with its target object, and onClick switches on the tag, casts
 * the target back and runs that screen's action. The longest branches validate and post the
 * credit-simulation form, check a transfer amount against the balance before navigating, and send
 * an add-user-profile request. Each network branch builds its own Retrofit client with an auth
 * interceptor and passes the asynchronous result to a callback that receives the screen. The other
 * branches open the chat screen, go back, or call a fragment or widget hook.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.ChatActivity
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.simulation.SimulationFormFragment
import com.eltevik.app.cobranca.fragments.simulation.SimulationRejectedFragment
import com.eltevik.app.cobranca.fragments.transfer.TransferValueFragment
import com.eltevik.app.cobranca.fragments.users_management.AddUserFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import com.eltevik.app.cobranca.widget.HomeButtonWidget
import app.account.model.Address
import app.account.model.Applicant
import app.camera.DateValidator
import app.di.util.DocumentValidator
import network.AuthInterceptor
import security.RootDetector
import app.users.AddUserCallback
import app.ui2.BasicToolbarFragment
import app.ui2.ChatLauncherFragment
import usermanagement.AddUserProfileRequest
import app.util.AppUtils
import app.util.MaskUtils
import app.util.SessionPrefs
import validation.FieldValidator as RequiredFieldValidator
import simulation.SimulationRequestBody
import simulation2.SimulationSubmitCallback
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

/**
 * One listener class serves every target type. The constructor overload picked at the call site
 * fixes both tag and target, so no caller sets the tag by hand.
 */
class SimulationClickListener : View.OnClickListener {
    // Selects which click action runs for [target]
    @JvmField
    val tag: Int

    /**
     * Held as Any and cast back in onClick. The casts succeed only because each constructor pairs
     * a tag with the matching type; a new constructor needs a new tag and a matching branch.
     */
    @JvmField
    val target: Any

    /**
     * The clicked view is ignored. Only tag and target decide what runs, so one instance behaves
     * the same on any view it is attached to.
     */
    override fun onClick(view: View?) {
        when (tag) {
            0 -> {
                // Tag 0 hands the click straight to the fragment's own onActionClick.
                val fragment = target as ActionFragment
                fragment.onActionClick()
            }
            1 -> {
                // Tag 1 first clears error text and error state on all six fields, so messages
                // from an earlier attempt don't stay once a field is fixed. Each TextInputLayout
                // is reached two parents above its EditText, so a layout change that alters that
                // nesting breaks these casts.
                val form = target as SimulationFormFragment
                (form.view!!.findViewById<EditText>(R.id.edt_document).parent.parent as TextInputLayout).error = null
                (form.view!!.findViewById<EditText>(R.id.edt_document).parent.parent as TextInputLayout).isErrorEnabled = false
                (form.view!!.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).error = null
                (form.view!!.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).isErrorEnabled = false
                (form.view!!.findViewById<EditText>(R.id.edt_birthday).parent.parent as TextInputLayout).error = null
                (form.view!!.findViewById<EditText>(R.id.edt_birthday).parent.parent as TextInputLayout).isErrorEnabled = false
                (form.view!!.findViewById<EditText>(R.id.edt_cep).parent.parent as TextInputLayout).error = null
                (form.view!!.findViewById<EditText>(R.id.edt_cep).parent.parent as TextInputLayout).isErrorEnabled = false
                (form.view!!.findViewById<EditText>(R.id.edt_address_number).parent.parent as TextInputLayout).error = null
                (form.view!!.findViewById<EditText>(R.id.edt_address_number).parent.parent as TextInputLayout).isErrorEnabled = false
                (form.view!!.findViewById<EditText>(R.id.edt_income).parent.parent as TextInputLayout).error = null
                (form.view!!.findViewById<EditText>(R.id.edt_income).parent.parent as TextInputLayout).isErrorEnabled = false
                // Every check below runs even after one fails, so all invalid fields show their
                // messages together instead of one per tap.
                var hasError = false
                // The validators return null for valid input and a message otherwise. That message
                // becomes the field's error, and the validator is called a second time to obtain
                // it.
                if (DocumentValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_document).text.toString()) != null) {
                    (form.view!!.findViewById<EditText>(R.id.edt_document).parent.parent as TextInputLayout).error =
                        DocumentValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_document).text.toString())
                    hasError = true
                }
                if (RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_name).text.toString()) != null) {
                    (form.view!!.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).error =
                        RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_name).text.toString())
                    hasError = true
                }
                // The birthday is validated only when the document text is shorter than 15
                // characters. Longer documents skip the date check entirely.
                if (form.view!!.findViewById<EditText>(R.id.edt_document).text.toString().length < 15) {
                    if (DateValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_birthday).text.toString()) != null) {
                        (form.view!!.findViewById<EditText>(R.id.edt_birthday).parent.parent as TextInputLayout).error =
                            DateValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_birthday).text.toString())
                        hasError = true
                    }
                }
                // The CEP fails either when the required check fails or when it has fewer than 9
                // characters. For example, an 8-character entry is rejected with a fixed message
                // rather than a validator's text.
                if (RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_cep).text.toString()) != null ||
                    form.view!!.findViewById<EditText>(R.id.edt_cep).text.toString().length < 9
                ) {
                    (form.view!!.findViewById<EditText>(R.id.edt_cep).parent.parent as TextInputLayout).error = "CEP inválido"
                    hasError = true
                }
                if (RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_address_number).text.toString()) != null) {
                    (form.view!!.findViewById<EditText>(R.id.edt_address_number).parent.parent as TextInputLayout).error =
                        RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_address_number).text.toString())
                    hasError = true
                }
                if (RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_income).text.toString()) != null) {
                    (form.view!!.findViewById<EditText>(R.id.edt_income).parent.parent as TextInputLayout).error =
                        RequiredFieldValidator.validate(form.view!!.findViewById<EditText>(R.id.edt_income).text.toString())
                    hasError = true
                }
                // Returning here leaves the keyboard, button and buyer untouched, so the user can
                // correct the form and tap again.
                if (hasError) {
                    return
                }
                val imm = form.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(form.requireView().windowToken, 0)
                form.view!!.findViewById<Button>(R.id.btn_simulate).isEnabled = false //evita que o botão seja clicado mais de uma vez
                // The root check runs after validation and before any buyer data is written or any
                // request is built. On a rooted device only a dialog is shown.
                val rootDetector = RootDetector(form.activity)
                if (rootDetector.isRooted()) {
                    form.showSimpleDialog(
                        "Oops",
                        "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                        form.activity
                    )
                    return
                }
                // A new Applicant is created on the first submit and is the only place the
                // document is set. Later submits keep the stored document and overwrite name,
                // birthday and income from the fields.
                if (form.buyer == null) {
                    val newBuyer = Applicant()
                    newBuyer.document =
                        form.view!!.findViewById<EditText>(R.id.edt_document).text.toString()
                    newBuyer.name = form.view!!.findViewById<EditText>(R.id.edt_name).text.toString()
                    if (form.view!!.findViewById<EditText>(R.id.edt_document).text.toString().length < 15) {
                        newBuyer.birthday =
                            form.view!!.findViewById<EditText>(R.id.edt_birthday).text.toString()
                    }
                    newBuyer.income =
                        form.view!!.findViewById<EditText>(R.id.edt_income).text.toString()
                    form.buyer = newBuyer
                } else {
                    form.buyer?.name = form.view!!.findViewById<EditText>(R.id.edt_name).text.toString()
                    form.buyer?.birthday = form.view!!.findViewById<EditText>(R.id.edt_birthday).text.toString()
                    form.buyer?.income =
                        form.view!!.findViewById<EditText>(R.id.edt_income).text.toString()
                }
                // Clears the birthday for documents longer than 15 characters. This undoes the
                // unconditional birthday copy in the update branch above.
                if (form.buyer?.document.toString().length > 15) {
                    form.buyer?.birthday = null
                }
                // A fresh Address replaces any earlier one on each submit, holding only the number
                // and CEP typed now.
                val address = Address()
                address.houseNumber =
                    form.view!!.findViewById<EditText>(R.id.edt_address_number).text.toString()
                address.zipCode = form.view!!.findViewById<EditText>(R.id.edt_cep).text.toString()
                form.buyer?.address = address
                val simulation = SimulationRequestBody()
                // Profile, user and account ids come from the saved session, so the request
                // depends on a prior login having stored them.
                simulation.profileId = SessionPrefs.getProfileId(form.activity)
                simulation.userId = SessionPrefs.getUserId(form.activity)
                simulation.accountId = SessionPrefs.getAccountId(form.activity)
                simulation.buyer = form.buyer
                // A new client is built on every submit, with a 60-second connect timeout, a
                // 10-second read timeout and an AuthInterceptor tied to the form's activity.
                val retrofit = Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.get("https://application-api.lending.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(
                        OkHttpClient.Builder()
                            .addInterceptor(AuthInterceptor(form.activity))
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build()
                    )
                    .build()
                val externalAPI = retrofit.create(BaseAPI::class.java)
                val call = externalAPI.createCreditSimulation(simulation)
                // enqueue returns at once. The outcome is handled by SimulationSubmitCallback,
                // which receives the form, including any work on the button disabled above.
                call.enqueue(SimulationSubmitCallback(form))
            }
            2 -> {
                val fragment = target as SimulationRejectedFragment
                // Tag 2 just performs the activity's back action. If the fragment is detached,
                // activity is null and nothing happens.
                fragment.activity?.onBackPressed()
            }
            3 -> {
                val fragment = target as ChatLauncherFragment
                // requireContext throws if the fragment is not attached, whereas tag 4 below reads
                // the nullable context instead.
                val intent = Intent(fragment.requireContext(), ChatActivity::class.java)
                fragment.startActivity(intent)
            }
            4 -> {
                val fragment = target as BasicToolbarFragment
                val context = fragment.context
                fragment.startActivity(Intent(context, ChatActivity::class.java))
            }
            5 -> {
                val transferValueFragment = target as TransferValueFragment
                // Blank input, or an unmasked amount below 1, stops the transfer with an alert. An
                // amount of exactly 1 passes.
                if (transferValueFragment.binding.edtValue.text.isBlank() || MaskUtils.unmaskMoney(
                        transferValueFragment.binding.edtValue.text.toString()
                    ).toDouble() < 1
                ) {
                    AppUtils.showAlertWithButton(transferValueFragment.requireActivity(), "Oops", "O valor deve ser maior que R$1,00", "Ok")
                    return
                }
                (transferValueFragment.requireActivity() as TransferActivity).transferNote = transferValueFragment.binding.edtValue.text.toString()
                // The masked text is saved on the TransferActivity before this check, so it is
                // stored even when the balance is too low. The chain strips dots, dashes, slashes,
                // parentheses, "R$" and spaces, including non-breaking ones, and turns the comma
                // into a decimal point. Dots must go before the comma conversion, or the decimal
                // point would be removed too. For example, "R$ 1.234,56" becomes "1234.56", which
                // is then compared with the balance.
                if (transferValueFragment.balance >= transferValueFragment.binding.edtValue.text.toString().replace(
                        "[.]".toRegex(), ""
                    ).replace("[-]".toRegex(), "").replace("[/]".toRegex(), "").replace("[(]".toRegex(), "")
                        .replace("(R\\$)".toRegex(), "").replace("[,]".toRegex(), ".").replace("[\\s\\u00A0]".toRegex(), "")
                        .replace("[)]".toRegex(), "").toDouble()
                ) {
                    // Navigates to the contacts step with an empty Bundle and no navigation
                    // options, so the amount reaches the next screen only through the activity
                    // field set above.
                    NavHostFragment.findNavController(transferValueFragment).navigate(
                        R.id.action_transferValueFragment_to_transferContactsFragment,
                        Bundle(),
                        null
                    )
                } else {
                    AppUtils.showAlertWithButton(
                        transferValueFragment.requireActivity(),
                        "Oops",
                        "Saldo insuficiente",
                        "Ok"
                    )
                }
            }
            6 -> {
                val addFragment = target as AddUserFragment
                // Tag 6 applies the same root check as the simulation form. Progress is shown and
                // the request is sent only on a non-rooted device.
                val rootDetector = RootDetector(addFragment.requireActivity())
                if (rootDetector.isRooted()) {
                    addFragment.showAlert(
                        "Oops",
                        "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                        "Ok",
                        addFragment.requireActivity()
                    )
                } else {
                    addFragment.showProgress(addFragment.requireActivity())
                    // The establishment id fills the third argument and is read again for the
                    // fifth. The first two arguments are passed as null.
                    val establishmentId = SessionPrefs.getEstablishmentId(addFragment.context)
                    val addUserProfileRequest = AddUserProfileRequest(
                        null,
                        null,
                        establishmentId,
                        addFragment.cpf,
                        SessionPrefs.getEstablishmentId(addFragment.context),
                        addFragment.profileAdapter.profiles,
                        SessionPrefs.getUserId(addFragment.requireContext()),
                        SessionPrefs.getAccountId(
                            addFragment.requireContext()
                        )
                    )
                    // Built the same way as the simulation client, with the same timeouts and auth
                    // interceptor, but it creates UserManagementApi.
                    val retrofit =
                        Retrofit.Builder().baseUrl(BaseUrlProvider.get("https://application-api.lending.example/v4/")).addConverterFactory(
                            GsonConverterFactory.create()
                        ).client(
                            OkHttpClient.Builder()
                                .addInterceptor(AuthInterceptor(addFragment.requireContext()))
                                .connectTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .build()
                        ).build()
                    val externalAPI = retrofit.create(UserManagementApi::class.java)
                    val call = externalAPI.addUserProfile(addUserProfileRequest)
                    // The result goes asynchronously to AddUserCallback, which receives the
                    // fragment that showed the progress indicator.
                    call.enqueue(AddUserCallback(addFragment))
                }
            }
            else -> {
                // Reached for tag 7 and for any other tag value. It runs the widget's stored
                // callback, which must already be set when the click arrives.
                val widget = target as HomeButtonWidget
                widget.callBack.invoke()
            }
        }
    }

    /**
     * Each constructor below assigns a distinct tag: 0 through 6 have explicit branches, and 7
     * falls to the else branch.
     */
    constructor(form: SimulationFormFragment) {
        tag = 1
        target = form
    }

    constructor(fragment: SimulationRejectedFragment) {
        tag = 2
        target = fragment
    }

    constructor(transferValueFragment: TransferValueFragment) {
        tag = 5
        target = transferValueFragment
    }

    constructor(addFragment: AddUserFragment) {
        tag = 6
        target = addFragment
    }

    constructor(widget: HomeButtonWidget) {
        tag = 7
        target = widget
    }

    constructor(fragment: ActionFragment) {
        tag = 0
        target = fragment
    }

    constructor(fragment: ChatLauncherFragment) {
        tag = 3
        target = fragment
    }

    constructor(fragment: BasicToolbarFragment) {
        tag = 4
        target = fragment
    }
}
