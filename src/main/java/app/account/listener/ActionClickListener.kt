/*
 * Turns clicks on many signup, transfer, payment, credit card and installment credit screens into
 * that screen's action. Each constructor pins an integer caseId to the object it receives, and
 * onClick switches on that id, casts fragment back to the matching type and runs the branch or
 * private handler for it. Most form actions follow the same order: clear the errors left on each
 * field, run every check while collecting one error flag so all messages appear together, and only
 * when nothing failed copy the field text into a request or a Draft, then enqueue a Retrofit call
 * or navigate. The installment credit handlers share one Draft record across screens: each writes
 * its fields into the fragment's mDraft, stamps date, saves it through the app database's draftDao
 * and passes draftId to the next destination. The listener keeps no state of its own beyond its
 * two fields, which are fixed at construction; everything else is read from and written to the
 * target object.
 */
package app.account.listener

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.financial_plan.ZenviMexActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity
import com.eltevik.app.cobranca.activity.signup.SignupSmsCodeActivity
import com.eltevik.app.cobranca.activity.signup.SignupSuccessActivity
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity
import com.eltevik.app.cobranca.activity.timeline.TimeLineFilterActivity
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenAttachmentsFragment
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenFormFragment
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import com.eltevik.app.cobranca.fragments.financial_plan.ZenviMexDateFilterFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAttachmentFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import com.eltevik.app.cobranca.rest.api.BmpRalveRenApi
import com.eltevik.app.cobranca.rest.model.ppag.Request
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import ralveren.NavigateToAttachmentsCallback
import security.RootDetector
import app.bill.BillPdfCallback
import app.photos.CameraFragment
import app.charges.ui.DigitalAccountFragment
import app.users.DialogDismissListener as CaseClickListener
import app.concurrent.TimeoutConfig
import app.account.adapter.ContactAccountsAdapter
import creditcard.callbacks.PdfLoadCallback
import app.camera.DateValidator
import app.callback2.CallbackDispatcher2
import app.di.util.DocumentValidator
import androidx.core.os.bundleOf
import app.installment.credit.ToConfirmationAction
import network.AuthInterceptor
import app.account.model.Address
import app.account.model.City
import app.account.model.DeviceInfo
import app.account.model.Job
import app.account.model.MerchantAccount
import app.account.model.State
import androidx.navigation.Navigation as NavControllerFinder
import rest.payload.PayerDetails
import app.account.EstablishmentData
import app.payments.ui.ConfirmationLambda
import ppag.ActionManageFragmentToPPagReceiptFragment
import app.registration.SmsValidationRequest
import androidx.navigation.fragment.NavHostFragment
import app.util.AppUtils
import app.util.DialogDismissListener as DialogCaseClickListener
import app.util.MaskUtils
import app.util.PasswordDialog
import app.util.SessionPrefs
import app.validation.EmailValidator
import app.validation.PostalCodeValidator
import validation.FieldValidator
import validation.PhoneValidator
import validation.RgValidator
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import com.eltevik.app.cobranca.fragments.bmp_transfer.TransferBankAccountFormFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardClientDataFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAdditionalInformationFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAddressFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditGuaranteesFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditPersonalDataFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsInsertCodeFragment
import com.eltevik.app.cobranca.fragments.ppag.PPagContactFragment
import com.eltevik.app.cobranca.fragments.ppag.PayFragment
import com.eltevik.app.cobranca.fragments.ppag.ReceiveFragment
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.forms.FourthFieldErrorBinder as BirthdayErrorBinder
import app.forms.FieldTextFormatterE as BirthdayFieldFormatter
import app.forms.FifthFieldErrorBinder as DocumentErrorBinder
import app.forms.FieldTextFormatterG as DocumentFieldFormatter
import app.forms.FieldErrorBinderC as PhoneErrorBinder
import app.forms.FieldTextFormatterB as PhoneFieldFormatter
import app.forms.FieldErrorBinderB as RequiredErrorBinder
import app.forms.FieldTextFormatterA as RequiredFieldFormatter
import http.HttpClient
import app.account.model.BankInfo as Banks
import app.newcontact.ContactFetchCallback
import contacts.CreateContactRequest
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import app.forms.FieldErrorBinderB as FieldErrorBinder
import app.forms.FieldTextFormatterA as FieldTextFormatter
import app.forms.ParentResolver
import app.forms.FieldTextFormatterF as PostalCodeTextFormatter
import app.forms.SecondFieldErrorBinder
import app.forms.TextLengthUtil
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import app.util.DateUtils
import android.widget.CheckBox
import android.widget.Spinner
import vehicle.PlateValidator
import vehicle.RenavamValidator
import android.widget.RadioButton
import androidx.navigation.fragment.findNavController
import app.account.model.Country
import app.forms.FifthFieldErrorBinder as DocumentFieldErrorBinder
import app.forms.ThirdFieldErrorBinder as EmailFieldErrorBinder
import app.forms.FieldTextFormatterC as EmailFieldFormatter
import app.forms.FieldErrorBinderB as RequiredFieldErrorBinder
import com.eltevik.app.cobranca.R.id as Id
import app.account.model.Job as Jobs
import com.google.android.material.tabs.TabLayout
import app.cobranca.model.Draft
import app.forms.FieldErrorBinderB
import app.forms.FieldErrorBinderC
import app.forms.FieldTextFormatterA
import app.forms.FieldTextFormatterB
import app.forms.FieldTextFormatterE
import app.forms.FieldTextFormatterF
import app.forms.FieldTextFormatterG
import app.forms.FifthFieldErrorBinder
import app.forms.FourthFieldErrorBinder
import app.forms.MoneyFieldParser
import com.google.android.material.textfield.TextInputEditText
import app.pager.AmountPagerAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Shared click listener; [caseId] tells which kind of object [fragment] holds.
 *
 * Click listener that keeps its target object in [fragment] and runs the action
 * selected by [caseId].
 */
// Click listener shared by several fragments: caseId selects the handler to run,
// fragment is the fragment the handler acts on.
class ActionClickListener : View.OnClickListener {

    /** Selects the kind of target stored in [fragment]. */
    val caseId: Int

    /** The object this listener forwards its clicks to. */
    val fragment: Any

    /**
     * General form: the caller picks caseId directly, so fragment must be an instance of the type
     * that onClick casts to for that id, or the click fails with ClassCastException. An id with no
     * branch of its own falls to the else branch, which casts to ReceiveFragment.
     */
    constructor(caseId: Int, fragment: Any) {
        // caseId and fragment are vals set once here, so a listener can't be pointed at another
        // target after construction; a screen that needs a different action builds a new listener.
        this.caseId = caseId
        this.fragment = fragment
    }

    /**
     * The typed constructors below fix the id from the parameter type, so Kotlin overload
     * resolution picks the branch at compile time from the static type of the argument. The ids
     * don't follow declaration order: BillPdfCallback gets 8 while SignupFormActivity gets 0.
     */
    constructor(fragment: BillPdfCallback) {
        this.caseId = 8
        this.fragment = fragment
    }

    /**
     * Ids 0 to 3 take activities rather than fragments; their branches use the activity directly
     * as Context for intents, alerts and root detection.
     */
    constructor(fragment: SignupFormActivity) {
        this.caseId = 0
        this.fragment = fragment
    }

    constructor(fragment: SignupSmsCodeActivity) {
        this.caseId = 1
        this.fragment = fragment
    }

    constructor(fragment: SignupSuccessActivity) {
        this.caseId = 2
        this.fragment = fragment
    }

    constructor(fragment: TimeLineActivity) {
        this.caseId = 3
        this.fragment = fragment
    }

    constructor(fragment: BmpRalveRenAttachmentsFragment) {
        this.caseId = 9
        this.fragment = fragment
    }

    constructor(fragment: BmpRalveRenFormFragment) {
        this.caseId = 10
        this.fragment = fragment
    }

    constructor(fragment: BmpTransferConfirmationFragment) {
        this.caseId = 11
        this.fragment = fragment
    }

    constructor(fragment: TransferBankAccountFormFragment) {
        this.caseId = 12
        this.fragment = fragment
    }

    constructor(fragment: CreditCardClientDataFragment) {
        this.caseId = 13
        this.fragment = fragment
    }

    constructor(fragment: ZenviMexDateFilterFragment) {
        this.caseId = 16
        this.fragment = fragment
    }

    /**
     * Ids 17 to 23 cover the installment credit screens; every one of them delegates to a private
     * method except 19, which runs inline in onClick.
     */
    constructor(fragment: InstallmentCreditAdditionalInformationFragment) {
        this.caseId = 17
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditAddressFragment) {
        this.caseId = 18
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditAttachmentFragment) {
        this.caseId = 19
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditGuaranteesFragment) {
        this.caseId = 20
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditPersonalDataFragment) {
        this.caseId = 21
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditProfessionalFragment) {
        this.caseId = 22
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditProposeFragment) {
        this.caseId = 23
        this.fragment = fragment
    }

    constructor(fragment: PaymentsConfirmationFragment) {
        this.caseId = 24
        this.fragment = fragment
    }

    constructor(fragment: PaymentsInsertCodeFragment) {
        this.caseId = 25
        this.fragment = fragment
    }

    constructor(fragment: PPagContactFragment) {
        this.caseId = 27
        this.fragment = fragment
    }

    /**
     * PayFragment gets 28, whose branch only opens the QR code scan destination.
     */
    constructor(fragment: PayFragment) {
        this.caseId = 28
        this.fragment = fragment
    }

    /**
     * ReceiveFragment gets 29, which has no branch in onClick; it is served by the else branch.
     */
    constructor(fragment: ReceiveFragment) {
        this.caseId = 29
        this.fragment = fragment
    }

    /**
     * Data objects can be targets too: a Request is repackaged into receipt arguments by branch 6,
     * and a Schedule into detail arguments by branch 7.
     */
    constructor(fragment: Request) {
        this.caseId = 6
        this.fragment = fragment
    }

    constructor(fragment: Schedule) {
        this.caseId = 7
        this.fragment = fragment
    }

    /**
     * An argument whose type fits more than one overload, with neither parameter type more
     * specific, makes Kotlin report an ambiguous call. An example would be one object that is both
     * a PdfLoadCallback and a DigitalAccountFragment. The caller must then cast it to one parameter
     * type, and that choice decides the code.
     */
    constructor(fragment: PdfLoadCallback) {
        this.caseId = 14
        this.fragment = fragment
    }

    constructor(fragment: DigitalAccountFragment) {
        this.caseId = 15
        this.fragment = fragment
    }

    /**
     * A MerchantAccount target is itself the navigation argument in branch 5.
     */
    constructor(fragment: MerchantAccount) {
        this.caseId = 5
        this.fragment = fragment
    }

    /**
     * The adapter stands in as target; branch 4 reads its mContact at click time, so whatever
     * contact the adapter holds then is the one sent.
     */
    constructor(adapter: ContactAccountsAdapter) {
        this.caseId = 4
        this.fragment = adapter
    }

    /**
     * CameraFragment gets 26; the click flips lensFacing between its two values and restarts the
     * camera.
     */
    constructor(fragment: CameraFragment) {
        this.caseId = 26
        this.fragment = fragment
    }

    /**
     * v is the clicked view; branches 4, 5, 6 and 7 use it to find the NavController from the view
     * hierarchy, the others reach navigation through the target fragment.
     */
    override fun onClick(v: View) {
        // Branches are matched by value: ids 0 to 28 each have one, and every other value reaches
        // else.
        when (caseId) {
            0 -> {
                // Each field's error lives on the TextInputLayout two parents up from its
                // EditText, since TextInputLayout nests its EditText in an inner container; a
                // layout change that moves the field breaks the cast with ClassCastException.
                // Errors are cleared first so a message from an earlier attempt does not stay
                // after the field is corrected.
                val signupFormFragment = fragment as SignupFormActivity

                (signupFormFragment.nameField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.nameField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.birthdayField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.birthdayField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.rgField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.rgField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.cpfField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.cpfField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.mothersNameField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.mothersNameField.parent.parent as TextInputLayout).isErrorEnabled = false

                // jobField, stateField and cityField are spinners with their own error and
                // isErrorEnabled properties, so they are cleared directly rather than through a
                // parent layout.
                signupFormFragment.jobField.error = null
                signupFormFragment.jobField.isErrorEnabled = false

                (signupFormFragment.monthlyIncomeField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.monthlyIncomeField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.postalCodeField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.postalCodeField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.addressField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.addressField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.addressNumberField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.addressNumberField.parent.parent as TextInputLayout).isErrorEnabled = false

                (signupFormFragment.addressNeighborhoodField.parent.parent as TextInputLayout).error = null
                (signupFormFragment.addressNeighborhoodField.parent.parent as TextInputLayout).isErrorEnabled = false

                signupFormFragment.stateField.error = null
                signupFormFragment.stateField.isErrorEnabled = false

                signupFormFragment.cityField.error = null
                signupFormFragment.cityField.isErrorEnabled = false

                // hasError only ever goes from false to true and every check runs regardless, so
                // one click marks all invalid fields instead of stopping at the first.
                var hasError = false

                // Validators return null for valid input and a message otherwise; each is called
                // twice, once to test and once to fetch the text shown on the layout.
                if (FieldValidator.validate(signupFormFragment.nameField.text.toString()) != null) {
                    (signupFormFragment.nameField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.nameField.text.toString())
                    hasError = true
                }

                if (DateValidator.validate(signupFormFragment.birthdayField.text.toString()) != null) {
                    (signupFormFragment.birthdayField.parent.parent as TextInputLayout).error = DateValidator.validate(signupFormFragment.birthdayField.text.toString())
                    hasError = true
                }

                if (RgValidator.validate(signupFormFragment.rgField.text.toString()) != null) {
                    (signupFormFragment.rgField.parent.parent as TextInputLayout).error = RgValidator.validate(signupFormFragment.rgField.text.toString())
                    hasError = true
                }

                // The cpf field is checked with DocumentValidator only when establishmentType is
                // ESTABELECIMENTO_PESSOA_JURIDICA; for any other type its content is not validated
                // here.
                if (signupFormFragment.establishmentType == "ESTABELECIMENTO_PESSOA_JURIDICA" && DocumentValidator.validate(signupFormFragment.cpfField.text.toString()) != null) {
                    (signupFormFragment.cpfField.parent.parent as TextInputLayout).error = DocumentValidator.validate(signupFormFragment.cpfField.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.mothersNameField.text.toString()) != null) {
                    (signupFormFragment.mothersNameField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.mothersNameField.text.toString())
                    hasError = true
                }

                // A spinner with nothing chosen has selectedItem null; the chosen items are later
                // cast to Job, State and City, and these null checks are what keep those casts
                // from meeting null.
                if (signupFormFragment.jobField.selectedItem == null) {
                    signupFormFragment.jobField.error = "O campo é obrigatório"
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.monthlyIncomeField.text.toString()) != null) {
                    (signupFormFragment.monthlyIncomeField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.monthlyIncomeField.text.toString())
                    hasError = true
                }

                if (PostalCodeValidator.validate(signupFormFragment.postalCodeField.text.toString()) != null) {
                    (signupFormFragment.postalCodeField.parent.parent as TextInputLayout).error = PostalCodeValidator.validate(signupFormFragment.postalCodeField.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.addressField.text.toString()) != null) {
                    (signupFormFragment.addressField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.addressField.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.addressNumberField.text.toString()) != null) {
                    (signupFormFragment.addressNumberField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.addressNumberField.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.addressNeighborhoodField.text.toString()) != null) {
                    (signupFormFragment.addressNeighborhoodField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.addressNeighborhoodField.text.toString())
                    hasError = true
                }

                if (signupFormFragment.stateField.selectedItem == null) {
                    signupFormFragment.stateField.error = "O campo de é obrigatório"
                    hasError = true
                }

                if (signupFormFragment.cityField.selectedItem == null) {
                    signupFormFragment.cityField.error = "O campo é obrigatório"
                    hasError = true
                }

                // Unchecked terms produce an alert instead of a field error, but they still set
                // hasError, so nothing is sent even when every field is valid.
                if (!signupFormFragment.termsCheckbox.isChecked) {
                    signupFormFragment.showAlert("Oops!", "Você precisa aceitar os termos antes de prosseguir")
                    hasError = true
                }

                // The root check runs only after validation passes, so a rooted device still sees
                // field errors first and gets the blocking alert only on a fully valid form.
                if (!hasError) {
                    if (RootDetector(signupFormFragment).isDeviceRooted) {
                        signupFormFragment.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
                    } else {

                        // Build signup request
                        val request = SmsValidationRequest()

                        // Set data
                        request.document = signupFormFragment.document
                        // document, establishmentType and invitation come from the activity, not
                        // from form fields, and are copied into the request unchanged.
                        request.establishmentType = signupFormFragment.establishmentType
                        request.invitation = signupFormFragment.invitation

                        // Set name
                        request.name = signupFormFragment.nameField.text.toString()

                        // Set company name for establishment of type legal person
                        if (signupFormFragment.establishmentType == "ESTABELECIMENTO_PESSOA_JURIDICA") {
                            // For that establishment type the cpfField text doubles as the company
                            // name sent as establishmentName; for other types establishmentName
                            // keeps the request's default.
                            request.establishmentName = signupFormFragment.cpfField.text.toString()
                        }

                        // Set up device information
                        val deviceInfo = DeviceInfo()
                        // ANDROID_ID from Settings.Secure is sent together with the OS release
                        // string and the establishment type as profile type.
                        deviceInfo.setDeviceId(Settings.Secure.getString(signupFormFragment.contentResolver, Settings.Secure.ANDROID_ID))
                        deviceInfo.setDeviceVersion(Build.VERSION.RELEASE)
                        deviceInfo.setProfileType(signupFormFragment.establishmentType)
                        request.deviceInfo = deviceInfo

                        //Full data
                        request.gender = if (signupFormFragment.maleOption.isChecked) "MASCULINO" else "FEMININO"
                        // Gender was set on the line above from maleOption: checked gives
                        // MASCULINO, anything else FEMININO.
                        request.birthday = signupFormFragment.birthdayField.text.toString()
                        request.rg = signupFormFragment.rgField.text.toString()
                        request.mothersName = signupFormFragment.mothersNameField.text.toString()
                        // The cast relies on the jobField null check above, because this block
                        // runs only when hasError stayed false.
                        request.jobId = (signupFormFragment.jobField.selectedItem as Job).id
                        request.monthlyIncome = signupFormFragment.monthlyIncomeField.text.toString()

                        val fetchState = signupFormFragment.stateField.selectedItem as State
                        // A fresh State is built rather than sending the spinner's object; only uf
                        // and name are copied from the selection, and its id comes from the city
                        // below.
                        val state = State()
                        state.uf = fetchState.uf
                        state.name = fetchState.name

                        val fetchCity = signupFormFragment.cityField.selectedItem as City

                        // The state id is the first two digits of the city id
                        state.id = fetchCity.id.toString().substring(0, 2).toInt()

                        val address = Address()
                        // recordId is sent as the string "0"; the other address fields mirror the
                        // form, with the complement taken as typed, possibly empty, since it has
                        // no check.
                        address.recordId = "0"
                        address.zipCode = signupFormFragment.postalCodeField.text.toString()
                        address.street = signupFormFragment.addressField.text.toString()
                        address.houseNumber = signupFormFragment.addressNumberField.text.toString()
                        address.complement = signupFormFragment.addressComplementField.text.toString()
                        address.neighborhood = signupFormFragment.addressNeighborhoodField.text.toString()
                        // state is the rebuilt State object, while city is the spinner's City
                        // object itself.
                        address.state = state
                        address.city = fetchCity

                        request.address = address

                        // The progress indicator is shown before the call; enqueue runs the
                        // request asynchronously and hands the response to SignupFormCallback,
                        // which is built with this activity.
                        signupFormFragment.showProgress(signupFormFragment)
                        signupFormFragment.apiManager.api().sendSignupForm(request).enqueue(SignupFormCallback(signupFormFragment))
                    }
                }
            }
            1 -> {
                val signupSmsCodeActivity = fragment as SignupSmsCodeActivity

                // The resend countdown starts before the root check, so it runs even when the
                // rooted-device alert stops the request.
                signupSmsCodeActivity.startResendCountdown()
                if (RootDetector(signupSmsCodeActivity).isDeviceRooted) {
                    signupSmsCodeActivity.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
                } else {

                    // Build SMS request
                    val request = SmsValidationRequest()

                    // Set data
                    request.document = signupSmsCodeActivity.document
                    // Resending reads only document, establishmentType and invitation from the
                    // activity; no form field is involved.
                    request.establishmentType = signupSmsCodeActivity.establishmentType
                    request.invitation = signupSmsCodeActivity.invitation

                    signupSmsCodeActivity.showProgress(signupSmsCodeActivity)
                    // Asynchronous; SmsRequestCallback receives the result together with this
                    // activity.
                    signupSmsCodeActivity.apiManager.api().resendSms(request).enqueue(SmsRequestCallback(signupSmsCodeActivity))
                }
            }
            2 -> {
                val cadastroClienteSuccessFragment = fragment as SignupSuccessActivity
                val intent = Intent(cadastroClienteSuccessFragment, SignInActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK clears the existing task
                // before SignInActivity starts, so back cannot return to the signup screens.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                cadastroClienteSuccessFragment.startActivity(intent)
            }
            3 -> {
                val timelineActivity = fragment as TimeLineActivity

                // The timeline's current filter values are passed to the filter screen as extras
                // under these four keys.
                val intent = Intent(timelineActivity, TimeLineFilterActivity::class.java)
                intent.putExtra("operator_name", timelineActivity.operatorName)
                intent.putExtra("situation_filter", timelineActivity.situationFilter)
                intent.putExtra("operation_type", timelineActivity.operationType)
                intent.putExtra("period", timelineActivity.period)
                // Request code 0 identifies this launch when the result returns to
                // TimeLineActivity through onActivityResult.
                timelineActivity.startActivityForResult(intent, 0)

            }
            4 -> {
                val contactAccountsAdapter = fragment as ContactAccountsAdapter
                // bundleOf puts mContact under "contact"; it throws IllegalArgumentException if
                // the value's type cannot be stored in a Bundle.
                val args = bundleOf(
                    "contact" to contactAccountsAdapter.mContact
                )
                // Navigation.findNavController(v) walks up from the clicked view to the
                // NavController that hosts it, which is why this branch needs the view and not a
                // fragment.
                NavControllerFinder.findNavController(v).navigate(
                    R.id.transferBankAccountFormFragment,
                    args,
                    null
                )
            }
            5 -> {
                val contactAccountsAdapter = fragment as MerchantAccount
                // The MerchantAccount itself is the argument; onTransferSubmitClick sends a built
                // account under the same "destinationAccount" key to the same destination, so the
                // confirmation screen reads one key from both paths.
                val args = bundleOf(
                    "destinationAccount" to contactAccountsAdapter
                )
                NavControllerFinder.findNavController(v).navigate(R.id.bmpTransferConfirmationFragment, args, null)
            }
            6 -> {
                // Here fragment holds a Request data object, not a fragment; its values are
                // repackaged into a new Request for the receipt screen.
                val retrieveScheduledDetailFragment = fragment as Request
                val documentId = retrieveScheduledDetailFragment.document
                // PayerDetails takes account, document and name from the source request, and null
                // and 0 for its last two parameters.
                val payer = PayerDetails(
                    retrieveScheduledDetailFragment.account,
                    documentId,
                    retrieveScheduledDetailFragment.name,
                    null, 0
                )
                // The new Request carries value and requestDate, null in third position and the
                // payer built above.
                val ppagReceiptArgs = Request(
                    retrieveScheduledDetailFragment.value,
                    retrieveScheduledDetailFragment.requestDate,
                    null,
                    payer
                )
                // A missing paymentDate is replaced by an empty string on the source object itself
                // before the action is built, so the receipt never receives null there and the
                // source Request keeps the empty string afterwards.
                if (retrieveScheduledDetailFragment.paymentDate == null) {
                    retrieveScheduledDetailFragment.paymentDate = ""
                }
                val action = ActionManageFragmentToPPagReceiptFragment(
                    ppagReceiptArgs,
                    null,
                    retrieveScheduledDetailFragment.paymentDate
                )
                // Navigation uses the generated action object, which carries its three arguments
                // typed, instead of an id and a Bundle.
                NavControllerFinder.findNavController(v!!).navigate(action)
            }
            7 -> {
                val retrieveScheduledDetailFragment = fragment as Schedule
                // id, type and status are copied into a Bundle under scheduleId, type and status
                // for the schedule detail destination.
                val transferId = retrieveScheduledDetailFragment.id
                val transferType = retrieveScheduledDetailFragment.type
                val transferStatus = retrieveScheduledDetailFragment.status

                val controller = NavControllerFinder.findNavController(v)
                val args = Bundle()
                args.putString("scheduleId", transferId)
                args.putString("type", transferType)
                args.putString("status", transferStatus)
                controller.navigate(
                    R.id.action_scheduledFragment_to_scheduleDetailFragment,
                    args,
                    null
                )
            }
            8 -> {
                // BillPdfCallback exposes host.fragment, the fragment owning the PDF; branch 14
                // performs the same share through PdfLoadCallback.parent.fragment.
                val callback = fragment as BillPdfCallback
                val boletoFragment = callback.host.fragment

                // Nothing happens while the file is not on disk, so a click before the PDF has
                // been written is silently ignored.
                if (boletoFragment.pdfFile.exists()) {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "application/pdf"
                        // FileProvider.getUriForFile turns the file into a content URI under this
                        // authority, which must match a provider declared in the manifest with a
                        // path covering pdfFile, or it throws IllegalArgumentException; context!!
                        // throws if the fragment is detached.
                        putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                boletoFragment.context!!,
                                "com.eltevik.app.cobranca.provider",
                                boletoFragment.pdfFile
                            )
                        )
                    }

                    // createChooser wraps the send intent so the user picks the receiving app on
                    // each share.
                    boletoFragment.startActivity(Intent.createChooser(shareIntent, "Compartilhar Boleto"))
                }
            }
            9 -> {
                val bmpRalveRenAttachmentsFragment =
                    fragment as BmpRalveRenAttachmentsFragment

                // Navigates without arguments; the terms destination receives nothing from this
                // screen.
                NavHostFragment.findNavController(bmpRalveRenAttachmentsFragment).navigate(
                    R.id.action_bmpRalveRenAttachmentsFragment_to_bmpRalveRenTermsFragment,
                    null, null
                )
            }
            10 -> {
                val bmpRalveRenFormFragment = fragment as BmpRalveRenFormFragment

                // binding is the fragment's view binding; every field in this branch is reached
                // through it rather than through findViewById.
                val binding = bmpRalveRenFormFragment.binding

                var hasError = false

                (binding.edtMonthlyIncome.parent.parent as TextInputLayout).error = null
                (binding.edtMonthlyIncome.parent.parent as TextInputLayout).isErrorEnabled = false

                // cspJob, cspState and cspCity are spinners with their own error fields, cleared
                // directly instead of through a parent layout.
                binding.cspJob.error = null
                binding.cspJob.isErrorEnabled = false

                (binding.edtPhone.parent.parent as TextInputLayout).error = null
                (binding.edtPhone.parent.parent as TextInputLayout).isErrorEnabled = false

                (binding.edtCellphone.parent.parent as TextInputLayout).error = null
                (binding.edtCellphone.parent.parent as TextInputLayout).isErrorEnabled = false

                (binding.edtEmail.parent.parent as TextInputLayout).error = null
                (binding.edtEmail.parent.parent as TextInputLayout).isErrorEnabled = false

                (binding.edtCep.parent.parent as TextInputLayout).error = null
                (binding.edtCep.parent.parent as TextInputLayout).isErrorEnabled = false

                (binding.edtAddress.parent.parent as TextInputLayout).error = null
                (binding.edtAddress.parent.parent as TextInputLayout).isErrorEnabled = false

                (binding.edtAddressNumber.parent.parent as TextInputLayout).error = null
                (binding.edtAddressNumber.parent.parent as TextInputLayout).isErrorEnabled = false

                (binding.edtAddressNeighborhood.parent.parent as TextInputLayout).error = null
                (binding.edtAddressNeighborhood.parent.parent as TextInputLayout).isErrorEnabled = false

                binding.cspState.error = null
                binding.cspState.isErrorEnabled = false

                binding.cspCity.error = null
                binding.cspCity.isErrorEnabled = false

                if (FieldValidator.validate(binding.edtMonthlyIncome.text.toString()) != null) {
                    (binding.edtMonthlyIncome.parent.parent as TextInputLayout).error =
                        FieldValidator.validate(binding.edtMonthlyIncome.text.toString())
                    hasError = true
                }

                if (binding.cspJob.selectedItem == null) {
                    binding.cspJob.error = "Confira a ocupação"
                    hasError = true
                }

                // Phone and cellphone use separate validators, validatePhone and
                // validateCellphone; both numbers are later split after their first two
                // characters.
                if (PhoneValidator.validatePhone(binding.edtPhone.text.toString()) != null) {
                    (binding.edtPhone.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(binding.edtPhone.text.toString())
                    hasError = true
                }

                if (PhoneValidator.validateCellphone(binding.edtCellphone.text.toString()) != null) {
                    (binding.edtCellphone.parent.parent as TextInputLayout).error =
                        PhoneValidator.validateCellphone(binding.edtCellphone.text.toString())
                    hasError = true
                }

                if (EmailValidator.validate(binding.edtEmail.text.toString()) != null) {
                    (binding.edtEmail.parent.parent as TextInputLayout).error =
                        EmailValidator.validate(binding.edtEmail.text.toString())
                    hasError = true
                }

                // The CEP must pass FieldValidator and be at least 9 characters long: "12345-678"
                // has 9 and passes the length test, "12345678" has 8 and fails it, so the mask's
                // dash counts. The message is fixed, not taken from the validator.
                if (FieldValidator.validate(binding.edtCep.text.toString()) != null || binding.edtCep.text.toString().length < 9) {
                    (binding.edtCep.parent.parent as TextInputLayout).error =
                        "CEP inválido"
                    hasError = true
                }

                if (FieldValidator.validate(binding.edtAddress.text.toString()) != null) {
                    (binding.edtAddress.parent.parent as TextInputLayout).error =
                        FieldValidator.validate(binding.edtAddress.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(binding.edtAddressNumber.text.toString()) != null) {
                    (binding.edtAddressNumber.parent.parent as TextInputLayout).error =
                        FieldValidator.validate(binding.edtAddressNumber.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(binding.edtAddressNeighborhood.text.toString()) != null) {
                    (binding.edtAddressNeighborhood.parent.parent as TextInputLayout).error =
                        FieldValidator.validate(binding.edtAddressNeighborhood.text.toString())
                    hasError = true
                }

                // State and city are required as spinner selections; the city is later cast to
                // City for its id.
                if (binding.cspState.selectedItem == null) {
                    binding.cspState.error = "Confira o estado do seu endereço"
                    hasError = true
                }

                if (binding.cspCity.selectedItem == null) {
                    binding.cspCity.error = "Confira a cidade do seu endereço"
                    hasError = true
                }

                if (!hasError) {
                    // RootDetector needs a Context, taken from requireContext, which throws
                    // IllegalStateException if the fragment is not attached; the alert is shown
                    // through AppUtils on the activity.
                    if (RootDetector(bmpRalveRenFormFragment.requireContext()).isDeviceRooted) {
                        AppUtils.showAlertWithButton(
                            bmpRalveRenFormFragment.requireActivity(),
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            "Voltar"
                        )
                    } else {
                        // The progress indicator is shown before the client is built and the
                        // request enqueued.
                        AppUtils.showProgress(bmpRalveRenFormFragment.requireActivity())
                        val context = bmpRalveRenFormFragment.requireContext()
                        // A new HTTP client and Retrofit instance are built on every valid submit,
                        // with AuthInterceptor built from the fragment's context added to the
                        // client's interceptors.
                        val clientBuilder = HttpClient.HttpClientBuilder()
                        clientBuilder.interceptors.add(AuthInterceptor(context))
                        val unit = TimeUnit.SECONDS
                        // Connect timeout 60 seconds, read timeout 10 seconds, both created under
                        // the "timeout" name given to TimeoutConfig.create.
                        clientBuilder.connectTimeout = TimeoutConfig.create("timeout", 60L, unit)
                        clientBuilder.readTimeout = TimeoutConfig.create("timeout", 10L, unit)
                        // Retrofit requires the base URL to end with "/". The relative paths in
                        // BmpRalveRenApi are resolved under /v4/.
                        val retrofit = Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://api.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClient(clientBuilder))
                            .build()
                        // Retrofit generates the BmpRalveRenApi implementation from the
                        // interface's annotations.
                        val api = retrofit.create(BmpRalveRenApi::class.java)

                        // For an unmasked phone "1133334444", substring(0, 2) gives "11" and
                        // substring(2, length) gives "33334444" in the EstablishmentData below; a
                        // result shorter than two characters makes substring throw.
                        val phone = MaskUtils.unmask(binding.edtPhone.text.toString())
                        val mobile = MaskUtils.unmask(binding.edtCellphone.text.toString())
                        // These casts rely on the spinner null checks above, because this block
                        // runs only when hasError stayed false.
                        val fetchCity = binding.cspCity.selectedItem as City
                        val job = binding.cspJob.selectedItem as Job
                        val monthlyIncome =
                            MaskUtils.unmaskMoney(binding.edtMonthlyIncome.text.toString())
                                .toDouble()

                        // The first two digits of each number are the area code

                        val establishmentData = EstablishmentData(
                            monthlyIncome,
                            job.id,
                            phone.substring(0, 2),
                            phone.substring(2, phone.length),
                            mobile.substring(0, 2),
                            mobile.substring(2, mobile.length),
                            binding.edtEmail.text.toString(),
                            MaskUtils.unmask(binding.edtCep.text.toString()),
                            binding.edtAddress.text.toString(),
                            binding.edtAddressNumber.text.toString(),
                            binding.edtAddressComplement.text.toString(),
                            binding.edtAddressNeighborhood.text.toString(),
                            null,
                            fetchCity.id.toInt(),
                            null,
                            SessionPrefs.getAccountId(bmpRalveRenFormFragment.requireContext()),
                            SessionPrefs.getUserId(bmpRalveRenFormFragment.requireContext()),
                            SessionPrefs.getEstablishmentId(bmpRalveRenFormFragment.requireContext())
                        )

                        // updateUserInfo is enqueued asynchronously; NavigateToAttachmentsCallback
                        // receives the response together with the form fragment.
                        api.updateUserInfo(establishmentData)
                            .enqueue(NavigateToAttachmentsCallback(bmpRalveRenFormFragment))
                    }
                }
            }
            11 -> {
                val bmpTransferConfirmationFragment = fragment as BmpTransferConfirmationFragment
                // CallbackDispatcher2 built around the same fragment is handed to requestLocation
                // as the receiver of the location result; this branch does nothing else.
                bmpTransferConfirmationFragment.requestLocation(
                    CallbackDispatcher2(
                        bmpTransferConfirmationFragment
                    )
                )
            }
            12 -> {
                // Handlers too long to inline live in private methods; each recasts fragment
                // itself, so caseId and the target's type must still agree.
                onTransferSubmitClick(v)
            }
            13 -> {
                onCreditCardSubmitClick(v)
            }
            14 -> {
                val callback = fragment as PdfLoadCallback
                // PdfLoadCallback reaches the fragment through parent.fragment; otherwise this is
                // the same existence check and share as branch 8, with a different chooser title.
                val boletoFragment = callback.parent.fragment

                if (boletoFragment.pdfFile.exists()) {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "application/pdf"
                        putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                boletoFragment.context!!,
                                "com.eltevik.app.cobranca.provider",
                                boletoFragment.pdfFile
                            )
                        )
                    }

                    boletoFragment.startActivity(Intent.createChooser(shareIntent, "Share File"))
                }
            }
            15 -> {
                val digitalAccountFragment = fragment as DigitalAccountFragment

                // The timeline opens with withUserId false in its extras, using the fragment's
                // activity as context.
                val intent = Intent(digitalAccountFragment.activity, TimeLineActivity::class.java)
                intent.putExtra("withUserId", false)

                digitalAccountFragment.startActivity(intent)
            }
            16 -> {
                val zenviMexDateFilterFragment = fragment as ZenviMexDateFilterFragment
                // validateDates returns null when the dates are acceptable and a message
                // otherwise. On success both date fields' text is written onto the host activity,
                // which must be a ZenviMexActivity or the cast throws; view!! throws when the
                // fragment has no view.
                if (zenviMexDateFilterFragment.validateDates() == null) {
                    (zenviMexDateFilterFragment.activity as ZenviMexActivity).planCode =
                        zenviMexDateFilterFragment.view!!.findViewById<EditText>(
                            R.id.edt_from_date
                        ).text.toString()
                    (zenviMexDateFilterFragment.activity as ZenviMexActivity).planName =
                        zenviMexDateFilterFragment.view!!.findViewById<EditText>(
                            R.id.edt_til_date
                        ).text.toString()

                    // The values are stored on the host ZenviMexActivity before navigating,
                    // so they are set by the time the dashboard opens.
                    NavHostFragment.findNavController(zenviMexDateFilterFragment).navigate(
                        R.id.action_zenviMexDateFilterFragment_to_zenviMexDashboardFragment,
                        null,
                        null
                    )

                } else {
                    // On failure validateDates is called again for the message, with ?: "" turning
                    // a null second result into an empty message; no navigation happens.
                    zenviMexDateFilterFragment.showSimpleDialog(
                        "Oops",
                        zenviMexDateFilterFragment.validateDates() ?: "",
                        zenviMexDateFilterFragment.activity
                    )
                }
            }
            17 -> {
                validateAndSaveAdditionalInfo(v)
            }
            18 -> {
                validateAndSaveAddress(v)
            }
            19 -> {
                // viewModel may be null; then the click does nothing at all.
                val installmentCreditAttachmentFragment = fragment as InstallmentCreditAttachmentFragment
                val viewModel = installmentCreditAttachmentFragment.viewModel


                if (viewModel != null) {
                    // requiredDocs collects, one per line, the type of every mandatory attachment
                    // whose locations are null or empty. Example: mandatory A without locations,
                    // mandatory B with one, optional C without any give "A\n".
                    var requiredDocs = ""
                    for (item in viewModel.attachmentsData) {
                        if (item.mandatory) {
                            if (item.locations == null || item.locations!!.isEmpty()) {
                                requiredDocs += item.type + "\n"
                            }
                        }
                    }

                    // Any missing mandatory attachment opens a confirm dialog; with none missing
                    // the flow goes straight to confirmation.
                    if (requiredDocs.isNotEmpty()) {
                        val dialog =
                            "Para aprovação da sua proposta os anexos listados são necessários, gostaria de continuar e enviar depois?\n$requiredDocs"
                        // The dialog is a plain Dialog inflated from
                        // attachment_empty_alert_dialog, untitled, and dismissable by back or by
                        // touching outside.
                        val activity = installmentCreditAttachmentFragment.requireActivity()
                        val listener = ToConfirmationAction(installmentCreditAttachmentFragment)

                        val alertDialog = Dialog(activity)
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        alertDialog.setCancelable(true)
                        alertDialog.setCanceledOnTouchOutside(true)
                        alertDialog.setContentView(R.layout.attachment_empty_alert_dialog)
                        // window!! throws if the dialog has no window; the layout fills the
                        // screen's width and wraps its height.
                        alertDialog.window!!.setBackgroundDrawableResource(R.color.transparent)
                        alertDialog.window!!.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val titleView = alertDialog.findViewById<TextView>(R.id.txt_title)
                        val messageView = alertDialog.findViewById<TextView>(R.id.txv_message)
                        val confirmButton = alertDialog.findViewById<Button>(R.id.btn_confirm)
                        val cancelButton = alertDialog.findViewById<Button>(R.id.btn_cancel)
                        titleView.text = "Oops"
                        messageView.text = dialog
                        confirmButton.text = "Continuar"
                        if (dialog.isBlank()) {
                            messageView.visibility = View.GONE
                        } else {
                            messageView.visibility = View.VISIBLE
                        }
                        // Confirm goes to DialogCaseClickListener with ToConfirmationAction, the
                        // dialog and 0; cancel goes to the other DialogDismissListener with the
                        // dialog and 8. Both classes share one simple name in different packages
                        // and are told apart only by their import aliases.
                        confirmButton.setOnClickListener(DialogCaseClickListener(listener, alertDialog, 0))
                        cancelButton.setOnClickListener(CaseClickListener(alertDialog, 8))
                        alertDialog.show()
                    } else {
                        (installmentCreditAttachmentFragment.activity as InstallmentCreditActivity).installments =
                            viewModel.attachmentsData
                        // The attachment list is first stored on the host
                        // InstallmentCreditActivity, and the cast throws for any other host; the
                        // draft id from mDraft then goes under "draftId".
                        val draftId = installmentCreditAttachmentFragment.mDraft.draftId
                        NavHostFragment.findNavController(installmentCreditAttachmentFragment).navigate(
                            R.id.action_installmentCreditAttachmentFragment_to_installmentCreditConfirmationFragment,
                            Bundle().also {
                                it.putInt("draftId", draftId)
                            },
                            null
                        )
                    }
                }
            }
            20 -> {
                saveDraft(v)
            }
            21 -> {
                validateAndSaveDraft(v)
            }
            22 -> {
                onContinueClicked(v)
            }
            23 -> {
                proceedInstallmentCredit(v)
            }
            24 -> {
                val paymentsConfirmationFragment = fragment as PaymentsConfirmationFragment

                // The password dialog gets a title, an empty second text and a confirm label;
                // ConfirmationLambda built around the fragment receives the outcome.
                PasswordDialog.showPasswordDialog(
                    "Confirmação de senha", "", "Confirmar",
                    paymentsConfirmationFragment.requireActivity(),
                    ConfirmationLambda(paymentsConfirmationFragment)
                )
            }
            25 -> {
                confirmBarcode(v)
            }
            26 -> {
                val cameraActivity = fragment as CameraFragment

                // Toggle the lens facing between 0 and 1
                when (cameraActivity.lensFacing) {
                    0 -> {
                        cameraActivity.lensFacing = 1
                    }
                    1 -> {
                        cameraActivity.lensFacing = 0
                    }
                }

                // startCamera runs whatever lensFacing held; a value other than 0 or 1 is left
                // unchanged and the camera restarts with it.
                cameraActivity.startCamera()
            }
            27 -> {
                onContactClick(v)
            }
            28 -> {
                onScanClick(v)
            }
            else -> {
                // ReceiveFragment's id 29 lands here, as does any id passed to the general
                // constructor that no branch matches.
                onReceiveClick(v)
            }
        }
    }

    /*
     * Handles the submit clicks of the bank transfer form and of the credit card
     * client data form.
     */

    private fun onTransferSubmitClick(v: View) {
        // Shadows the field with the cast value; binding!! is dereferenced on every access and
        // throws if the fragment's binding has been cleared.
        val fragment =  fragment as TransferBankAccountFormFragment
        val NO_POSITION = TransferBankAccountFormFragment.NO_POSITION
        var isFormError = false

        // All six fields are cleared before any check, the two spinners directly and the four text
        // fields through their layouts.
        fragment.binding!!.cspBanks.error = null
        fragment.binding!!.cspBanks.isErrorEnabled = false
        (fragment.binding!!.edtDocument.parent.parent as TextInputLayout).error = null
        (fragment.binding!!.edtDocument.parent.parent as TextInputLayout).isErrorEnabled = false
        (fragment.binding!!.edtName.parent.parent as TextInputLayout).error = null
        (fragment.binding!!.edtName.parent.parent as TextInputLayout).isErrorEnabled = false
        fragment.binding!!.cspAccountType.error = null
        fragment.binding!!.cspAccountType.isErrorEnabled = false
        (fragment.binding!!.edtAgency.parent.parent as TextInputLayout).error = null
        (fragment.binding!!.edtAgency.parent.parent as TextInputLayout).isErrorEnabled = false
        (fragment.binding!!.edtAccountNumber.parent.parent as TextInputLayout).error = null
        (fragment.binding!!.edtAccountNumber.parent.parent as TextInputLayout).isErrorEnabled = false
        (fragment.binding!!.edtAccountDigit.parent.parent as TextInputLayout).error = null
        (fragment.binding!!.edtAccountDigit.parent.parent as TextInputLayout).isErrorEnabled = false

        // A bank selection is required; the selected item must be a BankInfo, imported here under
        // the alias Banks.
        if (fragment.binding!!.cspBanks.selectedItem == null) {
            fragment.binding!!.cspBanks.error = "O banco é obrigatório"
            isFormError = true
        }

        if (fragment.binding!!.cspBanks.selectedItem != null) {
            val banks = fragment.binding!!.cspBanks.selectedItem as Banks
            val bankName = banks.bankName

            // Bank 274 skips the document and account type checks
            if (!bankName.contains("274")) {
                // contains matches the characters anywhere in bankName, so any name holding that
                // substring skips both checks. DocumentFieldFormatter is FieldTextFormatterG and
                // DocumentErrorBinder is FifthFieldErrorBinder under aliases: a non-null
                // formatText result marks an error, and bindError writes it onto the layout.
                if (DocumentFieldFormatter.formatText(fragment.binding!!.edtDocument) != null) {
                    val textInputLayout = fragment.binding!!.edtDocument.parent.parent as TextInputLayout
                    DocumentErrorBinder.bindError(fragment.binding!!.edtDocument, textInputLayout)
                    isFormError = true
                }

                // The account type is required only on the same non-skipped path as the document.
                if (fragment.binding!!.cspAccountType.selectedItem == null) {
                    fragment.binding!!.cspAccountType.error = "O tipo de conta é obrigatório"
                    isFormError = true
                }
            }
        } else {
            fragment.binding!!.cspBanks.error = "O banco é obrigatório"
            isFormError = true
        }

        // Name, agency, account number and digit are required for every bank and use
        // FieldTextFormatterA with FieldErrorBinderB, the classes behind the
        // RequiredFieldFormatter and RequiredErrorBinder aliases.
        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtName) != null) {
            val textInputLayout = fragment.binding!!.edtName.parent.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtName, textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtAgency) != null) {
            val textInputLayout = fragment.binding!!.edtAgency.parent.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtAgency, textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtAccountNumber) != null) {
            val textInputLayout = fragment.binding!!.edtAccountNumber.parent.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtAccountNumber, textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtAccountDigit) != null) {
            val textInputLayout = fragment.binding!!.edtAccountDigit.parent.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtAccountDigit, textInputLayout)
            isFormError = true
        }

        // Nothing below runs unless every check passed.
        if (!isFormError) {

            // With the form valid the path splits three ways: save unchecked goes straight to
            // confirmation, save checked with an existing contact id calls saveContact, and save
            // checked with no id first creates the contact on the server.
            if (fragment.binding!!.ckbSaveAccount.isChecked) {
                if (fragment.contact?.id == null) {
                    // checkRootAndAlert must return false for the request to start; when it
                    // returns true no progress is shown and no call is made.
                    if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                        AppUtils.showProgress(fragment.requireActivity())

                        // The BaseAPI service is built per click from the base URL given by
                        // BaseUrlProvider.resolve, a client with AuthInterceptor, and the same
                        // 60-second connect and 10-second read timeouts as branch 10.
                        val apiService = RetrofitFactory.create(
                                BaseUrlProvider.resolve("https://api.billing.example/v4/"),
                                HttpClient.HttpClientBuilder().apply {
                                    interceptors.add(AuthInterceptor(fragment.requireContext()))
                                    connectTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
                                    readTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)
                                }.build(),
                                BaseAPI::class.java)

                        val request = CreateContactRequest().apply {
                            // userId and accountId come from SessionPrefs with the fragment's
                            // activity as context; pj is always false and the only form value sent
                            // is the typed name.
                            userId = SessionPrefs.getUserId(fragment.activity)
                            accountId = SessionPrefs.getAccountId(fragment.activity)
                            pj = false
                            name = fragment.binding!!.edtName.text.toString()
                        }

                        val call = apiService.createContact(request)
                        // ContactFetchCallback receives the transfer form fragment together with
                        // the create-contact response.
                        call.enqueue(ContactFetchCallback(fragment))
                    }
                }else{
                    // contact!! cannot meet null here, because the outer check found contact?.id
                    // non-null, which needs contact itself to be non-null.
                    fragment.saveContact(fragment.contact!! )
                }
            }else{
                // buildBankAccount supplies the destination under the same key that branch 5 uses
                // for the same destination.
                val bundle = bundleOf("destinationAccount" to fragment.buildBankAccount())
                val navController = NavHostFragment.findNavController(fragment)
                navController.navigate(R.id.bmpTransferConfirmationFragment, bundle, null)
            }
        }
    }

    /**
     * Every field is looked up again with findViewById on each use; view?. followed by !! throws
     * NullPointerException when the fragment has no view.
     */
    private fun onCreditCardSubmitClick(v: View) {
        val fragment = fragment as CreditCardClientDataFragment
        var isFormError = false

        (fragment.view?.findViewById<EditText>(R.id.edt_document)!!.parent.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_document)!!.parent.parent as TextInputLayout).isErrorEnabled =
                false
        (fragment.view?.findViewById<EditText>(R.id.edt_name)!!.parent.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_name)!!.parent.parent as TextInputLayout).isErrorEnabled =
                false
        (fragment.view?.findViewById<EditText>(R.id.edt_birthday)!!.parent.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_birthday)!!.parent.parent as TextInputLayout).isErrorEnabled =
                false
        (fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)!!.parent.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)!!.parent.parent as TextInputLayout).isErrorEnabled =
                false

        // Document, name, birthday and phone are checked with FieldTextFormatterG, A, E and B and
        // bound with FifthFieldErrorBinder, FieldErrorBinderB, FourthFieldErrorBinder and
        // FieldErrorBinderC respectively, all through their aliases.
        if (DocumentFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_document)) != null) {
            val textInputLayout = fragment.view?.findViewById<EditText>(R.id.edt_document)
                    ?.parent?.parent as TextInputLayout
            DocumentErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_document), textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_name)) != null) {
            val textInputLayout =
                    fragment.view?.findViewById<EditText>(R.id.edt_name)!!.parent.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_name), textInputLayout)
            isFormError = true
        }

        if (BirthdayFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_birthday)) != null) {
            val textInputLayout = fragment.view?.findViewById<EditText>(R.id.edt_birthday)
                    ?.parent?.parent as TextInputLayout
            BirthdayErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_birthday), textInputLayout)
            isFormError = true
        }

        if (PhoneFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)) != null) {
            val textInputLayout = fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)
                    ?.parent?.parent as TextInputLayout
            PhoneErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_cell_phone), textInputLayout)
            isFormError = true
        }

        // The five values, observation included though it has no check, are put into the bundle
        // owned by CreditCardActivity, and that same bundle is then passed as the navigation
        // arguments.
        if (!isFormError) {
            (fragment.activity as CreditCardActivity).bundle
                    .putString("document", fragment.view?.findViewById<EditText>(R.id.edt_document)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("name", fragment.view?.findViewById<EditText>(R.id.edt_name)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("birthday", fragment.view?.findViewById<EditText>(R.id.edt_birthday)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("phone", fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("observation", fragment.view?.findViewById<EditText>(R.id.edt_observations)!!.text.toString())

             NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_creditCardClientDataFragment_to_creditCardConfirmationFragment,
                    (fragment.activity as CreditCardActivity).bundle,
                    null
            )

        }
    }

    // Click handlers of the installment credit flow: they validate the additional-information
    // form and the address form, save the draft and move on to the next screen.

    // Validates the additional phone and both references; when nothing is wrong the draft is
    // saved and the confirmation screen is opened.
    private fun validateAndSaveAdditionalInfo(view: View?) {
        // ParentResolver.requireParent receives the EditText and a message for a failed cast; its
        // result is cast to TextInputLayout to reach each field's error, the same role
        // parent.parent plays elsewhere.
        val infoFragment = fragment as InstallmentCreditAdditionalInformationFragment
        (ParentResolver.requireParent(
            infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.requireParent(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.requireParent(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        // TextLengthUtil.getTextLength tests for emptiness; the additional phone is optional and
        // validated only when something was typed.
        var hasError = false
        if (TextLengthUtil.getTextLength(
                infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!,
                "edt_additional_phone.text"
            ) > 0
        ) {
            if (PhoneValidator.validatePhone(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!.text.toString()
                ) != null
            ) {
                (ParentResolver.requireParent(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error = PhoneValidator.validatePhone(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!.text.toString()
                )
                hasError = true
            }
        }
        // Each reference pairs a name with a phone: a typed name requires a valid phone, a phone
        // without a name puts the error on the name, and both empty pass. Example: an empty name
        // with a typed phone gives "A referência deve ter um nome" on the name field whatever the
        // phone holds.
        if (TextLengthUtil.getTextLength(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_one)!!,
                "edt_reference_name_one.text"
            ) > 0
        ) {
            if (PhoneValidator.validatePhone(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!.text.toString()
                ) != null
            ) {
                (ParentResolver.requireParent(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error = PhoneValidator.validatePhone(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!.text.toString()
                )
                hasError = true
            }
        } else if (TextLengthUtil.getTextLength(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!,
                "edt_reference_phone_one.text"
            ) > 0
        ) {
            (ParentResolver.requireParent(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_one),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).error = "A referência deve ter um nome"
            hasError = true
        }
        // The second reference follows the same rules as the first, on its own pair of fields.
        if (TextLengthUtil.getTextLength(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_two)!!,
                "edt_reference_name_two.text"
            ) > 0
        ) {
            if (PhoneValidator.validatePhone(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!.text.toString()
                ) != null
            ) {
                (ParentResolver.requireParent(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error = PhoneValidator.validatePhone(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!.text.toString()
                )
                hasError = true
            }
        } else if (TextLengthUtil.getTextLength(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!,
                "edt_reference_phone_two.text"
            ) > 0
        ) {
            (ParentResolver.requireParent(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_two),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).error = "A referência deve ter um nome"
            hasError = true
        }
        if (!hasError) {
            // All six texts are stored as typed, empty ones included, so clearing a field clears
            // it in the draft too.
            infoFragment.mDraft.additionalPhone =
                infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!.text.toString()
            infoFragment.mDraft.referenceOneName =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_one)!!.text.toString()
            infoFragment.mDraft.referenceOnePhone =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!.text.toString()
            infoFragment.mDraft.referenceTwoName =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_two)!!.text.toString()
            infoFragment.mDraft.referenceTwoPhone =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!.text.toString()
            infoFragment.mDraft.observation =
                infoFragment.view?.findViewById<EditText>(R.id.edt_observation)!!.text.toString()
            infoFragment.mDraft.date = DateUtils.currentTimestamp
            // With database null the ?. chain skips the update and navigation still runs; the
            // address handler uses !! and throws in that case instead.
            MyApplication.database?.draftDao()?.updateAll(infoFragment.mDraft)
            // navigateWithArg passes the draft id under "draftId" to the confirmation action.
            NavigationHelper.navigateWithArg(
                "draftId",
                infoFragment.mDraft.draftId,
                FragmentNavigation.findNavController(infoFragment),
                R.id.action_installmentCreditAdditionalInformationFragment_to_installmentCreditConfirmationFragment,
                null
            )
        }
    }

    // Validates the address fields and the state and city pickers; when nothing is wrong the
    // draft is saved and either the confirmation or the professional screen is opened.
    private fun validateAndSaveAddress(view: View?) {
        // The four text fields and both pickers are cleared before any check.
        val addressFragment = fragment as InstallmentCreditAddressFragment
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.requireParent(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.setError(null)
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.setErrorEnabled(false)
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.setError(null)
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.setErrorEnabled(false)
        var hasError = false
        // The postal code uses FieldTextFormatterF, alias PostalCodeTextFormatter, with
        // SecondFieldErrorBinder; address, number and neighborhood use FieldTextFormatterA with
        // FieldErrorBinderB.
        if (null != PostalCodeTextFormatter.formatText(
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code)
            )
        ) {
            val layout = ParentResolver.requireParent(
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            SecondFieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
                layout
            )
            hasError = true
        }
        if (null != FieldTextFormatter.formatText(addressFragment.view?.findViewById<EditText>(R.id.edt_address))) {
            val layout = ParentResolver.requireParent(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            FieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address),
                layout
            )
            hasError = true
        }
        if (null != FieldTextFormatter.formatText(addressFragment.view?.findViewById<EditText>(R.id.edt_address_number))) {
            val layout = ParentResolver.requireParent(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            FieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
                layout
            )
            hasError = true
        }
        if (null != FieldTextFormatter.formatText(addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood))) {
            val layout = ParentResolver.requireParent(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            FieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
                layout
            )
            hasError = true
        }
        // State and city fail on a null selectedItem; the complement field has no check.
        if (null == addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem) {
            addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!
                .setError("Confira o estado do seu endereço")
            hasError = true
        }
        if (null == addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem) {
            addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!
                .setError("Confira a cidade do seu endereço")
            hasError = true
        }
        if (!hasError) {
            addressFragment.mDraft.zipCode =
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code)!!.text.toString()
            addressFragment.mDraft.address =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address)!!.text.toString()
            addressFragment.mDraft.addressNumber =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_number)!!.text.toString()
            addressFragment.mDraft.addressComplement =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_complement)!!.text.toString()
            addressFragment.mDraft.addressNeighborhood =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)!!.text.toString()
            // State and city are stored as selectedItem.toString(), the text form of whatever
            // object the spinner holds, not an id.
            addressFragment.mDraft.state =
                addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem.toString()
            addressFragment.mDraft.city =
                addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem.toString()
            addressFragment.mDraft.date = DateUtils.currentTimestamp
            // database!! throws NullPointerException when the database is missing, before any
            // navigation happens.
            MyApplication.database!!.draftDao().updateAll(addressFragment.mDraft)
            // isConfirmation picks the destination: true returns to confirmation with just the
            // draft id, false goes on to the professional screen with isConfirmation false.
            if (addressFragment.isConfirmation) {
                NavigationHelper.navigateWithArg(
                    "draftId",
                    addressFragment.mDraft.draftId,
                    FragmentNavigation.findNavController(addressFragment),
                    R.id.action_installmentCreditAddressFragment_to_installmentCreditConfirmationFragment2,
                    null
                )
            } else {
                val draftId = addressFragment.mDraft.draftId
                FragmentNavigation.findNavController(addressFragment).navigate(
                    R.id.action_installmentCreditAddressFragment_to_installmentCreditProfessionalFragment,
                    BundleFactory.createBundle(
                        "draftId",
                        draftId,
                        "isConfirmation",
                        false
                    ),
                    null
                )
            }
        }
    }


    /**
     * Validates the vehicle fields of the guarantees form; when they are valid, stores the
     * form data in the draft and opens the confirmation screen.
     */
    private fun saveDraft(view: View) {

        // The nested functions below capture fragment and anyErrors from this scope, so showErrors
        // reports through the same flag it sets.
        val fragment = fragment as InstallmentCreditGuaranteesFragment

        var anyErrors = false

        // A patrimony whose unmasked text equals "0.00" counts as not filled and is stored as
        // null.
        val initialValue = "0.00"

        // Fields Clean Errors
        fun cleanErrors() {

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_plate), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_plate), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_year), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_year), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_renavan), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_renavan), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false
        }

        // All vehicle checks apply only while ckb_do_you_have_car is checked; with it unchecked
        // showErrors returns false and the form always saves.
        fun showErrors(): Boolean {

            if (fragment.view!!.findViewById<CheckBox>(R.id.ckb_do_you_have_car)!!.isChecked) {

                if (PlateValidator.validate(fragment.view!!.findViewById<EditText>(R.id.edt_car_plate)!!.text.toString()) != null) {
                    (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_plate), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = PlateValidator.validate(fragment.view!!.findViewById<EditText>(R.id.edt_car_plate)!!.text.toString())
                    anyErrors = true
                }

                // Brand and model need only a non-null-free result from FieldTextFormatterA; the
                // message shown is fixed rather than the formatter's.
                if (FieldTextFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model)) != null) {

                    (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error =
                        "O modelo e marca do carro s\u00e3o obrigat\u00f3rios"
                    anyErrors = true
                }

                if (DateValidator.validateYear(fragment.view!!.findViewById<EditText>(R.id.edt_car_year)!!.text.toString()) != null) {
                    (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_year), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = DateValidator.validateYear(fragment.view!!.findViewById<EditText>(R.id.edt_car_year)!!.text.toString())
                    anyErrors = true
                }

                // The fuel type sits on a plain Spinner with no error slot, so its absence is
                // reported through a dialog.
                if (fragment.view!!.findViewById<Spinner>(R.id.spn_fuel_type)!!.selectedItem == null) {

                    fragment.showSimpleDialog(
                        "Oops",
                        "O tipo de combust\u00edvel \u00e9 obrigat\u00f3rio",
                        fragment.requireActivity()
                    )
                    anyErrors = true
                }

                if (RenavamValidator.validate(fragment.view!!.findViewById<EditText>(R.id.edt_renavan)!!.text.toString()) != null) {
                    (ParentResolver.requireParent(
                        fragment.view?.findViewById<EditText>(R.id.edt_renavan), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                    ) as TextInputLayout).error = RenavamValidator.validate(fragment.view!!.findViewById<EditText>(R.id.edt_renavan)!!.text.toString())
                    anyErrors = true
                }

            }

            return anyErrors
        }

        fun saveData() {

            // Example: an unmasked "0.00" sets patrimony to null; any other unmasked result stores
            // the field's text as typed.
            if (MaskUtils.unmask(fragment.view!!.findViewById<EditText>(R.id.edt_patrimony)!!.text.toString()) != initialValue) {

                fragment.mDraft.patrimony = fragment.view!!.findViewById<EditText>(R.id.edt_patrimony)!!.text.toString()
            } else {
                fragment.mDraft.patrimony = null
            }

            // Unchecking the car box nulls all five car fields, so car data saved on an earlier
            // visit does not survive.
            if (fragment.view!!.findViewById<CheckBox>(R.id.ckb_do_you_have_car)!!.isChecked) {

                fragment.mDraft.carLicensePlate = fragment.view!!.findViewById<EditText>(R.id.edt_car_plate)!!.text.toString()
                fragment.mDraft.carModel = fragment.view!!.findViewById<EditText>(R.id.edt_car_brand_model)!!.text.toString()
                fragment.mDraft.carYear = fragment.view!!.findViewById<EditText>(R.id.edt_car_year)!!.text.toString()
                fragment.mDraft.carFuelType = fragment.view!!.findViewById<Spinner>(R.id.spn_fuel_type)!!.selectedItem.toString()
                fragment.mDraft.carRenavan = fragment.view!!.findViewById<EditText>(R.id.edt_renavan)!!.text.toString()

            } else {

                fragment.mDraft.carLicensePlate = null
                fragment.mDraft.carModel = null
                fragment.mDraft.carYear = null
                fragment.mDraft.carFuelType = null
                fragment.mDraft.carRenavan = null
            }

            fragment.mDraft.date = DateUtils.currentTimestamp

            // With database null the ?. chain skips the update silently, and navigate still runs
            // afterwards.
            MyApplication.database?.draftDao()?.updateAll(fragment.mDraft)
        }

        fun navigate() {
            NavigationHelper.navigateWithArg(
                "draftId",
                fragment.mDraft.draftId,
                NavHostFragment.findNavController(fragment),
                R.id.action_installmentCreditGuaranteesFragment_to_installmentCreditConfirmationFragment,
                null
            )
        }

        // Order matters: errors are cleared before showErrors sets new ones, and saveData and
        // navigate run only when showErrors returned false.
        cleanErrors()

        if (!showErrors()) {
            saveData()
            navigate()
        }
    }



    private fun validateAndSaveDraft(v: View) {

        // The cast target is the personal data fragment; view!! throws when it has no view.
        val context = (fragment) as InstallmentCreditPersonalDataFragment

        // Clear the errors left by a previous validation
        (context.view!!.findViewById<EditText>(Id.edt_name)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!.findViewById<EditText>(Id.edt_name)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!
            .findViewById<EditText>(Id.edt_client_email)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_client_email)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_rg)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!.findViewById<EditText>(Id.edt_rg)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_issuer)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!.findViewById<EditText>(Id.edt_issuer)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        // Spinner errors are cleared directly on the CustomSpinner views for issuer state,
        // nationality and both birth pickers.
        context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer).error =
            null
        context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer).isErrorEnabled =
            false
        context.view!!.findViewById<CustomSpinner>(Id.csp_nationality).error =
            null
        context.view!!
            .findViewById<CustomSpinner>(Id.csp_nationality).isErrorEnabled =
            false
        context.view!!.findViewById<CustomSpinner>(Id.csp_birth_state).error =
            null
        context.view!!
            .findViewById<CustomSpinner>(Id.csp_birth_state).isErrorEnabled =
            false
        context.view!!.findViewById<CustomSpinner>(Id.csp_birth_city).error =
            null
        context.view!!
            .findViewById<CustomSpinner>(Id.csp_birth_city).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_mothers_name)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_mothers_name)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_spouses_name)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_spouses_name)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_spouses_document)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_spouses_document)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_spouses_income)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_spouses_income)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false

        var hasErrors = false

        // Each check stores its result and uses ?.let, so the block runs only for a non-null
        // error; the binder then writes the message onto the layout.
        val nameError = RequiredFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_name)
        )

        nameError?.let {
            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_name)
                .getParent()
                .getParent() as TextInputLayout
            RequiredFieldErrorBinder.bindError(
                context.view!!.findViewById(Id.edt_name),
                fieldError
            )
            hasErrors = true
        }

        // The email uses FieldTextFormatterC, alias EmailFieldFormatter, with
        // ThirdFieldErrorBinder.
        val emailError = EmailFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_client_email)
        )

        if (emailError != null) {

            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_client_email)
                .getParent()
                .getParent() as TextInputLayout
            EmailFieldErrorBinder.bindError(
                context.view!!.findViewById(Id.edt_client_email),
                fieldError
            )
            hasErrors = true
        }

        val rgError = RgValidator.validate(
            context.view!!.findViewById<EditText>(Id.edt_rg)
                .text.toString()
        )

        // RgValidator is called a second time for the message shown.
        rgError?.let {
            (context.view!!
                .findViewById<EditText>(Id.edt_rg).parent.parent as TextInputLayout)
                .error = RgValidator.validate(context.view!!.findViewById<EditText>(Id.edt_rg).text.toString())
            hasErrors = true
        }

        val issuerError = RequiredFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_issuer)
        )
        issuerError?.let {
            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_issuer)
                .getParent()
                .getParent() as TextInputLayout
            RequiredFieldErrorBinder.bindError(
                context.view!!.findViewById(Id.edt_issuer),
                fieldError
            )
            hasErrors = true
        }

        // The issuer state spinner must have a selection; its message is set through the error
        // property.
        val cspIssuer = context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer)
        if (cspIssuer.getSelectedItem() == null) {
            val ce = "O estado do documento \u00e9 obrigat\u00f3rio"
            cspIssuer.error = ce
            hasErrors = true
        }

        val cspNationality = context.view!!.findViewById<CustomSpinner>(Id.csp_nationality)

        // Nationality is compared by its text with "Brasil", ignoring case, and only a match
        // requires birth state and city. Example: "BRASIL" matches; any other country skips both
        // checks.
        if (cspNationality.getSelectedItem() == null) {
            cspNationality.setError("A nacionalidade \u00e9 obrigat\u00f3ria")
            hasErrors = true
        } else if (cspNationality.getSelectedItem().toString()
                .equals("Brasil", ignoreCase = true)
        ) {
            val cspBirthState = context.view!!
                .findViewById<CustomSpinner>(Id.csp_birth_state)
            if (cspBirthState.getSelectedItem() == null) {
                context.view!!.findViewById<CustomSpinner>(Id.csp_birth_state)
                    .setError("O Estado de nascimento \u00e9 obrigat\u00f3rio")
                hasErrors = true
            }

            val cspBirthCity = context.view!!
                .findViewById<CustomSpinner>(Id.csp_birth_city)
            if (cspBirthCity.getSelectedItem() == null) {
                val cspBirthCityError = "A cidade de nascimento \u00e9 obrigat\u00f3ria"
                cspBirthCity.setError(cspBirthCityError)
                hasErrors = true
            }
        }

        val mothersNameError = RequiredFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_mothers_name)
        )

        mothersNameError?.let {
            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_mothers_name)
                .getParent()
                .getParent() as TextInputLayout
            RequiredFieldErrorBinder.bindError(
                context.view!!
                    .findViewById(Id.edt_mothers_name), fieldError
            )

            hasErrors = true
        }

        // Position 0 of the marital state spinner counts as nothing chosen and fails through a
        // dialog; position 1 requires spouse name and document, plus spouse income when
        // ckb_add_complementary_income is checked; any other position requires no spouse fields.
        if (context.view!!.findViewById<Spinner>(Id.spn_marital_state).getSelectedItemPosition() != 0) {

            if (context.view!!.findViewById<Spinner>(Id.spn_marital_state).getSelectedItemPosition() == 1) {

                val spousesNameError = RequiredFieldFormatter.formatText(
                    context.view!!.findViewById<EditText>(Id.edt_spouses_name)
                )

                spousesNameError?.let {
                    val fieldError = context.view!!
                        .findViewById<EditText>(Id.edt_spouses_name)
                        .getParent()
                        .getParent() as TextInputLayout

                    RequiredFieldErrorBinder.bindError(
                        context.view!!
                            .findViewById(Id.edt_spouses_name), fieldError
                    )

                    hasErrors = true
                }

                val spousesDocumentError = DocumentFieldFormatter.formatText(
                    context.view!!.findViewById<EditText>(Id.edt_spouses_document)
                )

                spousesDocumentError?.let {
                    val fieldError = context.view!!
                        .findViewById<EditText>(Id.edt_spouses_document)
                        .getParent()
                        .getParent() as TextInputLayout
                    DocumentFieldErrorBinder.bindError(
                        context.view!!
                            .findViewById(Id.edt_spouses_document), fieldError
                    )

                    hasErrors = true
                }

                if (context.view!!.findViewById<CheckBox>(Id.ckb_add_complementary_income)
                        .isChecked
                ) {
                    val spousesSIncome = RequiredFieldFormatter.formatText(
                        context.view!!
                            .findViewById<EditText>(Id.edt_spouses_income)
                    )

                    spousesSIncome?.let {
                        val fieldError = context.view!!
                            .findViewById<EditText>(Id.edt_spouses_income)
                            .getParent()
                            .getParent() as TextInputLayout
                        RequiredFieldErrorBinder.bindError(
                            context.view!!
                                .findViewById(Id.edt_spouses_income), fieldError
                        )

                        hasErrors = true
                    }
                }
            }
        } else {

            context.showSimpleDialog(
                "Oops",
                "\u00c9 necess\u00e1rio escolher o estado civil",
                context.requireActivity())

            hasErrors = true
        }

        if (!hasErrors) {

            // Saving copies every field, spouse fields included whatever the marital state.
            context.mDraft.name = context.view!!.findViewById<EditText>(Id.edt_name).text
                .toString()
            // rdb_female_option checked gives FEMININO; any other state gives MASCULINO.
            context.mDraft.gender = if(
                        context.view!!.findViewById<RadioButton>(Id.rdb_female_option)
                    .isChecked
            ) "FEMININO" else "MASCULINO"
            context.mDraft.email = context.view!!
                .findViewById<EditText>(Id.edt_client_email).text.toString()
            context.mDraft.rg = context.view!!.findViewById<EditText>(Id.edt_rg).text
                .toString()
            context.mDraft.issuer = context.view!!.findViewById<EditText>(Id.edt_issuer).text
                .toString()
            context.mDraft.issuerUf = context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer)
                .selectedItem.toString()

            // The nationality item is cast to Country and its code stored; a selection that is not
            // a Country throws ClassCastException.
            context.mDraft.nationality =
                (context.view!!.findViewById<CustomSpinner>(Id.csp_nationality)
                    .selectedItem as Country).code

            // Birth place is only stored for nationality 1000 or when none is set
            if (context.mDraft.nationality == 1000 || context.mDraft.nationality == null) {
                context.mDraft.birthState =
                    context.view!!.findViewById<CustomSpinner>(Id.csp_birth_state)
                        .selectedItem.toString()
                context.mDraft.birthCity =
                    context.view!!.findViewById<CustomSpinner>(Id.csp_birth_city)
                        .selectedItem.toString()
            }

            context.mDraft.mothersName =
                context.view!!.findViewById<EditText>(Id.edt_mothers_name).text.toString()
            // maritalState stores the item's text, not the position used during validation.
            context.mDraft.maritalState =
                context.view!!.findViewById<Spinner>(Id.spn_marital_state)
                    .selectedItem.toString()
            context.mDraft.spousesName =
                context.view!!.findViewById<EditText>(Id.edt_spouses_name).text.toString()
            context.mDraft.spousesDocument =
                context.view!!.findViewById<EditText>(Id.edt_spouses_document).text
                    .toString()
            context.mDraft.spousesIncome =
                context.view!!.findViewById<EditText>(Id.edt_spouses_income).text.toString()

            context.mDraft.date = DateUtils.currentTimestamp


            // !! here: a null database throws before any navigation.
            MyApplication.database!!.draftDao().updateAll(context.mDraft)


            // isConfirmation false continues to the address screen with isConfirmation false; true
            // returns to confirmation with just the draft id.
            if (!context.isConfirmation) {

                // Read after the save, so the next screen receives the id the draft holds once
                // stored.
                val draftId = context.mDraft.draftId
                context.findNavController()
                    .navigate(
                        Id.action_installmentCreditPersonalDataFragment_to_installmentCreditAddressFragment,
                        BundleFactory.createBundle(
                            "draftId", draftId,
                            "isConfirmation", false),
                        null)

            } else NavigationHelper.navigateWithArg("draftId",
                context.mDraft.draftId, context.findNavController(),
                Id.action_installmentCreditPersonalDataFragment_to_installmentCreditConfirmationFragment, null)
        }
    }

    // Continue action of the installment credit professional form: clears the field errors,
    // validates the job and address choices, saves them into the draft and navigates on.

    private fun onContinueClicked(view: View?) {
        // Both pickers and the six text fields are cleared before the checks; view?. with !! or a
        // cast to TextInputLayout throws when the fragment has no view.
        val fragment = fragment as InstallmentCreditProfessionalFragment
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.isErrorEnabled = false
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_profession)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_profession)!!.isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_establishment_name)
                ?.parent?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_establishment_name)
                ?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_admission_date)
                ?.parent?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_admission_date)
                ?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_postal_code)
                ?.parent?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_postal_code)
                ?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_address)
                ?.parent?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_address)
                ?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_address_number)
                ?.parent?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_address_number)
                ?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)
                ?.parent?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)
                ?.parent?.parent as TextInputLayout).isErrorEnabled = false
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.isErrorEnabled = false
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.isErrorEnabled = false

        // hasErrors is a val assigned on exactly one path: from the when result, or true when no
        // class is chosen.
        val hasErrors: Boolean

        if (fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.selectedItem != null) {
            // Checks depend on the class label: Autônomo checks the profession only; CLT and
            // Funcionário Público check the work address and pass that result into
            // validateProfession; Empresário checks the work address only; any other label,
            // Aposentado included, passes with no checks.
            hasErrors = when(fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.selectedItem.toString()) {
                "Autônomo" -> {
                    fragment.validateProfession(false)
                }
                "CLT" -> {
                    fragment.validateProfession(fragment.validateWorkAddress(false))
                }
                "Funcionário Público" -> {
                    fragment.validateProfession(fragment.validateWorkAddress(false))
                }
                "Empresário" -> {
                    fragment.validateWorkAddress(false)
                }
                else -> {
                    false
                }
            }
        }
        else {
            fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.error =
                "Confira sua classe profissional"

            hasErrors = true
        }

        if (!hasErrors) {
            fragment.mDraft.jobClass = fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.selectedItem.toString()

            // professionId is read for every class except Aposentado and Empresário; the item is
            // cast to Jobs, the alias of Job.
            if (fragment.mDraft.jobClass?.equals("Aposentado") != true && fragment.mDraft.jobClass?.equals("Empresário") != true) {
                fragment.mDraft.professionId = (fragment.view?.findViewById<CustomSpinner>(R.id.csp_profession)!!.selectedItem as Jobs).id
            }

            fragment.mDraft.establishmentName = fragment.view?.findViewById<EditText>(R.id.edt_establishment_name)!!.text.toString()
            fragment.mDraft.admissionDate = fragment.view?.findViewById<EditText>(R.id.edt_admission_date)!!.text.toString()
            // jobSameAddress records the checkbox; when it is checked the work address fields are
            // all set to null instead of copied.
            fragment.mDraft.jobSameAddress = fragment.view?.findViewById<CheckBox>(R.id.ckb_same_as_residential_address)!!.isChecked

            if (!fragment.view?.findViewById<CheckBox>(R.id.ckb_same_as_residential_address)!!.isChecked) {
                fragment.mDraft.jobPostalCode = fragment.view?.findViewById<EditText>(R.id.edt_postal_code)!!.text.toString()
                fragment.mDraft.jobAddress = fragment.view?.findViewById<EditText>(R.id.edt_address)!!.text.toString()
                fragment.mDraft.jobAddressNumber = fragment.view?.findViewById<EditText>(R.id.edt_address_number)!!.text.toString()
                fragment.mDraft.jobAddressComplement = fragment.view?.findViewById<EditText>(R.id.edt_address_complement)!!.text.toString()
                fragment.mDraft.jobAddressNeighborhood = fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)!!.text.toString()

                // State and city are written only when selected, so an empty picker leaves the
                // value already in the draft.
                if (fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem != null) {
                    fragment.mDraft.jobState = fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem.toString()
                }

                if (fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem != null) {
                    fragment.mDraft.jobCity = fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem.toString()
                }
            }
            else {
                fragment.mDraft.jobPostalCode = null
                fragment.mDraft.jobAddress = null
                fragment.mDraft.jobAddressNumber = null
                fragment.mDraft.jobAddressComplement = null
                fragment.mDraft.jobAddressNeighborhood = null
                fragment.mDraft.jobState = null
                fragment.mDraft.jobCity = null
            }

            fragment.mDraft.date = DateUtils.currentTimestamp

            val database = MyApplication.database

            // The ?. chain skips the update when database is null, and navigation below still
            // runs.
            database?.draftDao()?.updateAll(fragment.mDraft)

            // isConfirmation true returns to confirmation, false continues to the attachments
            // screen; both pass only the draft id under "draftId".
            if (fragment.isConfirmation) {
                NavHostFragment.findNavController(fragment)!!.navigate(
                    R.id.action_installmentCreditProfessionalFragment_to_installmentCreditConfirmationFragment,
                    Bundle().apply {
                        // The draft id is read after the save and passed under the "draftId" key
                        // the next screen reads.
                        val value = fragment.mDraft.draftId
                        putInt("draftId", value)
                    },
                    null
                )
            }
            else {
                NavHostFragment.findNavController(fragment)!!.navigate(
                    R.id.action_installmentCreditProfessionalFragment_to_installmentCreditAttachmentFragment,
                    Bundle().apply {
                        val value = fragment.mDraft.draftId
                        putInt("draftId", value)
                    },
                    null
                )
            }
        }
    }

    private fun proceedInstallmentCredit(view: View) {
        val fragment = fragment as InstallmentCreditProposeFragment
        // v is the fragment's root view and may be null; casting a null lookup result to
        // TextInputLayout throws, so a missing view fails at the first clearing line.
        val v = fragment.view
        (v?.findViewById<EditText>(R.id.edt_document)?.parent?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_document)?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_birthday)?.parent?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_birthday)?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_cellphone)?.parent?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_cellphone)?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_postal_code)?.parent?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_postal_code)?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_monthly_income)?.parent?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_monthly_income)?.parent?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_best_hour_to_call)?.parent?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_best_hour_to_call)?.parent?.parent as TextInputLayout).isErrorEnabled = false
        var error = false
        // Same classes as the aliases used elsewhere, written here under their own names:
        // FieldTextFormatterG is DocumentFieldFormatter, E is BirthdayFieldFormatter, B is
        // PhoneFieldFormatter, F is PostalCodeTextFormatter and A is RequiredFieldFormatter.
        if (FieldTextFormatterG.formatText(v?.findViewById<EditText>(R.id.edt_document)) != null) {
            FifthFieldErrorBinder.bindError(v?.findViewById(R.id.edt_document), v?.findViewById<EditText>(R.id.edt_document)?.parent?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterE.formatText(v?.findViewById<EditText>(R.id.edt_birthday)) != null) {
            FourthFieldErrorBinder.bindError(v?.findViewById(R.id.edt_birthday), v?.findViewById<EditText>(R.id.edt_birthday)?.parent?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterB.formatText(v?.findViewById<EditText>(R.id.edt_cellphone)) != null) {
            FieldErrorBinderC.bindError(v?.findViewById(R.id.edt_cellphone), v?.findViewById<EditText>(R.id.edt_cellphone)?.parent?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterF.formatText(v?.findViewById<EditText>(R.id.edt_postal_code)) != null) {
            SecondFieldErrorBinder.bindError(v?.findViewById(R.id.edt_postal_code), v?.findViewById<EditText>(R.id.edt_postal_code)?.parent?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterA.formatText(v?.findViewById<EditText>(R.id.edt_monthly_income)) != null) {
            FieldErrorBinderB.bindError(v?.findViewById(R.id.edt_monthly_income), v?.findViewById<EditText>(R.id.edt_monthly_income)?.parent?.parent as TextInputLayout)
            error = true
        }
        // validateBestHour follows the validator convention of null for valid input and a message
        // otherwise.
        if (DateValidator.validateBestHour(v?.findViewById<EditText>(R.id.edt_best_hour_to_call)!!.text.toString()) != null) {
            (v?.findViewById<EditText>(R.id.edt_best_hour_to_call)?.parent?.parent as TextInputLayout).error = DateValidator.validateBestHour(v?.findViewById<EditText>(R.id.edt_best_hour_to_call)!!.text.toString())
            error = true
        }
        // dateError is kept apart from error, but both must be false before anything is saved.
        var dateError = false
        // The pattern dd/MM/yyyy parses to midnight of the chosen day, while now and both bounds
        // keep the current time of day.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val now = Date()
        val calendarDue = Calendar.getInstance()
        calendarDue.time = Date()
        // minDueDate is one calendar month from now and maxDueDate two; Calendar.add clamps a day
        // beyond the target month's length to that month's last day.
        calendarDue.add(Calendar.MONTH, 1)
        val calendarMaxDue = Calendar.getInstance()
        calendarMaxDue.time = Date()
        calendarMaxDue.add(Calendar.MONTH, 2)
        val minDueDate = calendarDue.time
        val maxDueDate = calendarMaxDue.time
        try {
            // The text from getFirstPaymentDate is parsed; text that does not match the pattern
            // makes parse throw ParseException, which the catch below turns into the "Verifique a
            // data" dialog.
            val firstPaymentDate = sdf.parse(fragment.getFirstPaymentDate())
            if (firstPaymentDate == null) {
                dateError = true
                fragment.showSimpleDialog("Oops", "Data inválida", fragment.activity)
            } else if (firstPaymentDate.before(now)) {
                dateError = true
                fragment.showSimpleDialog("Oops", "Você deve selecionar uma data futura", fragment.activity)
            } else {
                // Worked example: the parsed date sits at midnight and minDueDate carries the
                // current time, so the day exactly one month ahead is rejected and the next day is
                // the earliest accepted; the day exactly two months ahead, at midnight, is not
                // after maxDueDate and passes.
                if (firstPaymentDate.after(minDueDate) == false) {
                    dateError = true
                    fragment.showSimpleDialog("Oops", "A data selecionada deve ser no mínimo em 30 dias", fragment.activity)
                }
                if (firstPaymentDate.after(maxDueDate)) {
                    dateError = true
                    fragment.showSimpleDialog("Oops", "A data selecionada deve ser no máximo em 60 dias", fragment.activity)
                }
            }
        } catch (e: Exception) {
            // Any exception, not only ParseException, lands here; the stack trace goes to the log
            // and the date counts as invalid.
            e.printStackTrace()
            dateError = true
            fragment.showSimpleDialog("Oops", "Verifique a data", fragment.activity)
        }

        if (!error && !dateError) {
            // The selected tab's page must be a BundleHolder; a null saveState stops everything
            // with no message, and it is called again below to read the amounts.
            if ((fragment.pagerAdapter!!.getItem(v?.findViewById<TabLayout>(R.id.tab_installment_credit)?.selectedTabPosition!!) as AmountPagerAdapter.BundleHolder).saveState() != null) {
                // A new Draft is created only when the fragment has none yet, tagged
                // TRANSACAO_CREDITO_PARCELADO with the current timestamp; later clicks update the
                // same object.
                if (fragment.proposal == null) {
                    fragment.proposal = Draft(date = DateUtils.currentTimestamp, transactionType = "TRANSACAO_CREDITO_PARCELADO", document = v?.findViewById<EditText>(R.id.edt_document)!!.text.toString())
                }
                // The document is written again so an existing proposal picks up an edited
                // document; the other five fields are copied as typed.
                fragment.proposal?.document = v?.findViewById<EditText>(R.id.edt_document)!!.text.toString()
                fragment.proposal?.birthday = v?.findViewById<EditText>(R.id.edt_birthday)!!.text.toString()
                fragment.proposal?.cellphone = v?.findViewById<EditText>(R.id.edt_cellphone)!!.text.toString()
                fragment.proposal?.zipCode = v?.findViewById<EditText>(R.id.edt_postal_code)!!.text.toString()
                fragment.proposal?.monthlyIncome = v?.findViewById<EditText>(R.id.edt_monthly_income)!!.text.toString()
                fragment.proposal?.bestHourToCall = v?.findViewById<EditText>(R.id.edt_best_hour_to_call)!!.text.toString()
                val amountData = (fragment.pagerAdapter!!.getItem(v?.findViewById<TabLayout>(R.id.tab_installment_credit)?.selectedTabPosition!!) as AmountPagerAdapter.BundleHolder).saveState()!!
                // The amount page's bundle supplies installment_amount, installments_number and
                // total_amount as strings.
                fragment.proposal?.installmentAmount = amountData.getString("installment_amount")
                fragment.proposal?.installmentNumber = amountData.getString("installments_number")
                fragment.proposal?.totalAmountValue = amountData.getString("total_amount")
                // firstDueDate stores the raw text from getFirstPaymentDate, not the parsed Date.
                fragment.proposal?.firstDueDate = fragment.getFirstPaymentDate()
                fragment.proposal?.date = DateUtils.currentTimestamp
                // draftLoaded decides update versus insert; after an insert getLast reloads the
                // last stored row, so proposal and draftId carry that row's id from then on.
                if (fragment.draftLoaded) {
                    MyApplication.database!!.draftDao().updateAll(fragment.proposal!!)
                } else {
                    MyApplication.database!!.draftDao().insertAll(fragment.proposal!!)
                    fragment.proposal = MyApplication.database!!.draftDao().getLast()
                    // draftId!! throws if the reloaded row or its id is null.
                    fragment.draftId = fragment.proposal?.draftId!!
                }
                // navigateOnBack true returns to confirmation; false continues to personal data
                // with isConfirmation false.
                if (fragment.navigateOnBack) {
                    NavHostFragment.findNavController(fragment).navigate(
                            R.id.action_installmentCreditProposeFragment_to_installmentCreditConfirmationFragment,
                            Bundle().apply { putInt("draftId", fragment.draftId) }, null)
                } else {
                    NavHostFragment.findNavController(fragment).navigate(
                            R.id.action_installmentCreditProposeFragment_to_installmentCreditPersonalDataFragment,
                            BundleFactory.createBundle("draftId", fragment.draftId, "isConfirmation", false), null)
                }
            }
        }
    }

    private fun confirmBarcode(view: View) {
        val fragment = fragment as PaymentsInsertCodeFragment
        (fragment.insertCodeBinding!!.edtCode.parent.parent as TextInputLayout).error = null
        (fragment.insertCodeBinding!!.edtCode.parent.parent as TextInputLayout).isErrorEnabled = false
        // isBarcodeValid decides: on success fetchPaymentByCode takes over, on failure only the
        // field error is set.
        if (fragment.isBarcodeValid()) {
            fragment.fetchPaymentByCode()
        } else {
            (fragment.insertCodeBinding!!.edtCode.parent.parent as TextInputLayout).error = "Código de barras inválido"
        }
    }

    private fun onContactClick(view: View) {
        val fragment = fragment as PPagContactFragment
        // transferenceValue is read from the fragment's viewModel and forwarded as a string
        // argument to the new-contact screen.
        val transferenceValue = fragment.viewModel.transferenceValue
        NavHostFragment.findNavController(fragment).navigate(
                R.id.action_contactFragment_to_PPagNewContactFragment,
                Bundle().apply { putString("transferenceValue", transferenceValue) }, null)
    }

    private fun onScanClick(view: View) {
        val fragment = fragment as PayFragment
        // The QR code scan destination opens with no arguments.
        NavHostFragment.findNavController(fragment).navigate(
                R.id.action_payFragment_to_qrCodeScanFragment, null, null)
    }

    private fun onReceiveClick(view: View) {
        val fragment = fragment as ReceiveFragment
        // Two conditions, short-circuited: the field must not be empty, then the amount parsed by
        // MoneyFieldParser must be at least 1.0. Example: a parsed 0.5 shows the dialog, 1.0
        // passes.
        if (fragment.view?.findViewById<EditText>(R.id.value_field)!!.text.length > 0 &&
            MoneyFieldParser.parseAmount(fragment.view?.findViewById<TextInputEditText>(R.id.value_field)!!, "unmaskMoney(value_field.text.toString())") >= 1.0) {
            // The field's text, mask included, is passed as transferenceValue to the contact
            // screen.
            NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_receiveFragment_to_contactFragment, 
                    Bundle().apply { putString("transferenceValue", fragment.view?.findViewById<EditText>(R.id.value_field)!!.text.toString()) }, null)
        } else {
            // The minimum is reported in a dialog rather than as a field error.
            fragment.showSimpleDialog("Oops!", "Valor deve ser maior do que R$1,00", fragment.activity)
        }
    }
}
