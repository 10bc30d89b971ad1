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
import ai.RootDetector
import app.bill.BillPdfCallback
import app.photos.CameraFragment
import app.charges.ui.DigitalAccountFragment
import common.CaseClickListener
import app.concurrent.TimeoutConfig
import app.account.adapter.ContactAccountsAdapter
import creditcard.callbacks.PdfLoadCallback
import dates.DateValidator
import app.callback2.CallbackDispatcher2
import app.di.util.DocumentValidator
import helpers.NavigationHelper
import app.installment.credit.ToConfirmationAction
import interceptors.AuthInterceptor
import app.account.model.Address
import app.account.model.City
import app.account.model.DeviceInfo
import model.Job
import app.account.model.MerchantAccount
import app.account.model.State
import navigation.NavControllerFinder
import rest.payload.PayerDetails
import app.account.EstablishmentData
import app.payments.ui.ConfirmationLambda
import ppag.ActionManageFragmentToPPagReceiptFragment
import app.registration.SmsValidationRequest
import ui.HttpClient
import app.util.AppUtils
import util.DialogCaseClickListener
import app.util.MaskUtils
import app.util.PasswordDialog
import app.util.SessionPrefs
import validation.EmailValidator
import validation.FieldValidator
import validation.PhoneValidator
import validation.RgValidator
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Click listener that keeps its target object in [fragment] and runs the action
 * selected by [caseId].
 */
class ActionClickListener(val caseId: Int, val fragment: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each case casts fragment to the one type it expects. If a caseId is paired with any
        // other object, the cast throws ClassCastException on click.
        when (caseId) {
            0 -> {
                // Text fields are reached through parent.parent because the EditText sits two
                // levels below its TextInputLayout, so changing that nesting breaks these casts.
                // Every error is cleared first so messages from an earlier click do not remain on
                // fields that are now valid.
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

                // jobField, stateField and cityField carry error themselves, so they are cleared
                // directly rather than through a parent layout.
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

                // Every check runs even after one fails, so all invalid fields show their message
                // in the same pass. hasError alone decides whether anything is sent.
                var hasError = false

                // A validator returns null when the text is valid and the message to show
                // otherwise. It is called a second time to get that message.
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

                // The document field is checked only for legal-person establishments. For any
                // other establishmentType it is neither validated nor sent.
                if (signupFormFragment.establishmentType == "ESTABELECIMENTO_PESSOA_JURIDICA" && DocumentValidator.validate(signupFormFragment.cpfField.text.toString()) != null) {
                    (signupFormFragment.cpfField.parent.parent as TextInputLayout).error = DocumentValidator.validate(signupFormFragment.cpfField.text.toString())
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.mothersNameField.text.toString()) != null) {
                    (signupFormFragment.mothersNameField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.mothersNameField.text.toString())
                    hasError = true
                }

                // A null selection means nothing was picked. This check is what keeps the Job cast
                // further down from receiving null.
                if (signupFormFragment.jobField.selectedItem == null) {
                    signupFormFragment.jobField.error = "O campo é obrigatório"
                    hasError = true
                }

                if (FieldValidator.validate(signupFormFragment.monthlyIncomeField.text.toString()) != null) {
                    (signupFormFragment.monthlyIncomeField.parent.parent as TextInputLayout).error = FieldValidator.validate(signupFormFragment.monthlyIncomeField.text.toString())
                    hasError = true
                }

                if (EmailValidator.validate(signupFormFragment.postalCodeField.text.toString()) != null) {
                    (signupFormFragment.postalCodeField.parent.parent as TextInputLayout).error = EmailValidator.validate(signupFormFragment.postalCodeField.text.toString())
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

                // The terms alert is shown alongside any field errors, and it also blocks sending.
                if (!signupFormFragment.termsCheckbox.isChecked) {
                    signupFormFragment.showAlert("Oops!", "Você precisa aceitar os termos antes de prosseguir")
                    hasError = true
                }

                if (!hasError) {
                    // The root check runs only after every field passes, so a rooted device still
                    // sees field errors but never sends the form.
                    if (RootDetector(signupFormFragment).isDeviceRooted) {
                        signupFormFragment.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
                    } else {

                        // Build signup request
                        val request = SmsValidationRequest()

                        // Set data
                        request.document = signupFormFragment.document
                        request.establishmentType = signupFormFragment.establishmentType
                        request.invitation = signupFormFragment.invitation

                        // Set name
                        request.name = signupFormFragment.nameField.text.toString()

                        // Set company name for establishment of type legal person
                        if (signupFormFragment.establishmentType == "ESTABELECIMENTO_PESSOA_JURIDICA") {
                            // For legal-person establishments, the text of cpfField is sent as
                            // establishmentName.
                            request.establishmentName = signupFormFragment.cpfField.text.toString()
                        }

                        // Set up device information
                        val deviceInfo = DeviceInfo()
                        // ANDROID_ID is scoped to the app signing key and user on Android 8 and
                        // later, and it changes after a factory reset.
                        deviceInfo.deviceId = Settings.Secure.getString(signupFormFragment.context.contentResolver, Settings.Secure.ANDROID_ID)
                        deviceInfo.deviceVersion = Build.VERSION.RELEASE
                        deviceInfo.profileType = signupFormFragment.establishmentType
                        request.deviceInfo = deviceInfo

                        //Full data
                        request.gender = if (signupFormFragment.maleOption.isChecked) "MASCULINO" else "FEMININO"
                        request.birthday = signupFormFragment.birthdayField.text.toString()
                        request.rg = signupFormFragment.rgField.text.toString()
                        request.mothersName = signupFormFragment.mothersNameField.text.toString()
                        request.jobId = (signupFormFragment.jobField.selectedItem as Job).id
                        request.monthlyIncome = signupFormFragment.monthlyIncomeField.text.toString()

                        val fetchState = signupFormFragment.stateField.selectedItem as State
                        // A new State is built so that only uf and name come from the selection,
                        // while id comes from the city below.
                        val state = State()
                        state.uf = fetchState.uf
                        state.name = fetchState.name

                        val fetchCity = signupFormFragment.cityField.selectedItem as City

                        // The state id is the first two digits of the city id
                        state.id = fetchCity.id.toString().substring(0, 2).toInt()

                        val address = Address()
                        address.recordId = "0"
                        address.zipCode = signupFormFragment.postalCodeField.text.toString()
                        address.street = signupFormFragment.addressField.text.toString()
                        address.houseNumber = signupFormFragment.addressNumberField.text.toString()
                        address.complement = signupFormFragment.addressComplementField.text.toString()
                        address.neighborhood = signupFormFragment.addressNeighborhoodField.text.toString()
                        address.state = state
                        address.city = fetchCity

                        request.address = address

                        // sendSignupForm is enqueued asynchronously, and its reply is handled by
                        // SignupFormCallback.
                        signupFormFragment.showProgress(signupFormFragment)
                        signupFormFragment.apiManager.api().sendSignupForm(request).enqueue(SignupFormCallback(signupFormFragment))
                    }
                }
            }
            1 -> {
                val signupSmsCodeActivity = fragment as SignupSmsCodeActivity

                // The resend countdown starts before the root check, so it runs even when the
                // request is refused.
                signupSmsCodeActivity.startResendCountdown()
                if (RootDetector(signupSmsCodeActivity).isDeviceRooted) {
                    signupSmsCodeActivity.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
                } else {

                    // Build SMS request
                    val request = SmsValidationRequest()

                    // Set data
                    request.document = signupSmsCodeActivity.document
                    request.establishmentType = signupSmsCodeActivity.establishmentType
                    request.invitation = signupSmsCodeActivity.invitation

                    signupSmsCodeActivity.showProgress(signupSmsCodeActivity)
                    signupSmsCodeActivity.apiManager.api().resendSms(request).enqueue(SmsRequestCallback(signupSmsCodeActivity))
                }
            }
            2 -> {
                val cadastroClienteSuccessFragment = fragment as SignupSuccessActivity
                val intent = Intent(cadastroClienteSuccessFragment, SignInActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK.
                // Together they empty the task, so Back from sign-in cannot return to the signup
                // screens.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                cadastroClienteSuccessFragment.startActivity(intent)
            }
            3 -> {
                val timelineActivity = fragment as TimeLineActivity

                val intent = Intent(timelineActivity, TimeLineFilterActivity::class.java)
                // The current filters are passed in so the filter screen opens with them. Its
                // result comes back to TimeLineActivity under request code 0.
                intent.putExtra("operator_name", timelineActivity.operatorName)
                intent.putExtra("situation_filter", timelineActivity.situationFilter)
                intent.putExtra("operation_type", timelineActivity.operationType)
                intent.putExtra("period", timelineActivity.period)
                timelineActivity.startActivityForResult(intent, 0)

            }
            4 -> {
                val contactAccountsAdapter = fragment as ContactAccountsAdapter
                val args = NavigationHelper.toBundle(
                    "contact" to contactAccountsAdapter.getContact()
                )
                NavControllerFinder.findNavController(v).navigate(
                    R.id.transferBankAccountFormFragment,
                    args,
                    null
                )
            }
            5 -> {
                val contactAccountsAdapter = fragment as MerchantAccount
                val args = NavigationHelper.toBundle(
                    "destinationAccount" to contactAccountsAdapter
                )
                NavControllerFinder.findNavController(v).navigate(R.id.bmpTransferConfirmationFragment, args, null)
            }
            6 -> {
                val retrieveScheduledDetailFragment = fragment as Request
                val documentId = retrieveScheduledDetailFragment.document
                val payer = PayerDetails(
                    retrieveScheduledDetailFragment.account,
                    documentId,
                    retrieveScheduledDetailFragment.name
                )
                val ppagReceiptArgs = Request(
                    retrieveScheduledDetailFragment.value,
                    retrieveScheduledDetailFragment.requestDate,
                    null,
                    payer
                )
                // The null date is replaced on the Request object itself, so the empty string
                // stays on that object after this click.
                if (retrieveScheduledDetailFragment.paymentDate == null) {
                    retrieveScheduledDetailFragment.paymentDate = ""
                }
                val action = ActionManageFragmentToPPagReceiptFragment(
                    ppagReceiptArgs,
                    null,
                    retrieveScheduledDetailFragment.paymentDate
                )
                // v!! throws NullPointerException if the click is delivered with a null view.
                NavControllerFinder.findNavController(v!!).navigate(action)
            }
            7 -> {
                val retrieveScheduledDetailFragment = fragment as Schedule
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
                val callback = fragment as BillPdfCallback
                val boletoFragment = callback.fragment

                // If the PDF file does not exist yet, the click does nothing.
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

                    boletoFragment.startActivity(Intent.createChooser(shareIntent, "Compartilhar Boleto"))
                }
            }
            9 -> {
                val bmpRalveRenAttachmentsFragment =
                    fragment as BmpRalveRenAttachmentsFragment

                NavigationHelper.findNavController(bmpRalveRenAttachmentsFragment).navigate(
                    R.id.action_bmpRalveRenAttachmentsFragment_to_bmpRalveRenTermsFragment,
                    null, null
                )
            }
            10 -> {
                val bmpRalveRenFormFragment = fragment as BmpRalveRenFormFragment

                val binding = bmpRalveRenFormFragment.binding

                var hasError = false

                (binding.edtMonthlyIncome.parent.parent as TextInputLayout).error = null
                (binding.edtMonthlyIncome.parent.parent as TextInputLayout).isErrorEnabled = false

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

                if (PhoneValidator.validatePhone(binding.edtPhone.text.toString()) != null) {
                    (binding.edtPhone.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(binding.edtPhone.text.toString())
                    hasError = true
                }

                if (PhoneValidator.validateMobile(binding.edtCellphone.text.toString()) != null) {
                    (binding.edtCellphone.parent.parent as TextInputLayout).error =
                        PhoneValidator.validateMobile(binding.edtCellphone.text.toString())
                    hasError = true
                }

                if (NavigationHelper.validateEmail(binding.edtEmail.text.toString()) != null) {
                    (binding.edtEmail.parent.parent as TextInputLayout).error =
                        NavigationHelper.validateEmail(binding.edtEmail.text.toString())
                    hasError = true
                }

                // The length check counts mask characters too. A nine-character value such as
                // 12345-678 passes, while a value that is not empty but shorter still gets "CEP
                // inválido".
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

                if (binding.cspState.selectedItem == null) {
                    binding.cspState.error = "Confira o estado do seu endereço"
                    hasError = true
                }

                if (binding.cspCity.selectedItem == null) {
                    binding.cspCity.error = "Confira a cidade do seu endereço"
                    hasError = true
                }

                if (!hasError) {
                    if (RootDetector(bmpRalveRenFormFragment.requireContext()).isDeviceRooted) {
                        AppUtils.showAlertWithButton(
                            bmpRalveRenFormFragment.requireActivity(),
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            "Voltar"
                        )
                    } else {
                        AppUtils.showProgress(bmpRalveRenFormFragment.requireActivity())
                        val context = bmpRalveRenFormFragment.requireContext()
                        // This click builds its own OkHttp-style client and Retrofit instance.
                        // AuthInterceptor is added before the builder is handed to HttpClient, so
                        // every call made through this api carries it.
                        val clientBuilder = HttpClient.HttpClientBuilder()
                        clientBuilder.interceptors.add(AuthInterceptor(context))
                        val unit = TimeUnit.SECONDS
                        // The connect timeout is 60 seconds but the read timeout is only 10, so a
                        // slow server reply fails sooner than a slow connection.
                        clientBuilder.connectTimeout = TimeoutConfig.create("timeout", 60L, unit)
                        clientBuilder.readTimeout = TimeoutConfig.create("timeout", 10L, unit)
                        // Retrofit requires the base URL to end with "/". The relative paths in
                        // BmpRalveRenApi are resolved under /v4/.
                        val retrofit = Retrofit.Builder()
                            .baseUrl("https://api.example/v4/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClient(clientBuilder))
                            .build()
                        val api = retrofit.create(BmpRalveRenApi::class.java)

                        // The area code and number sent below are split from the unmasked text by
                        // position. For an unmasked phone of 1133334444 the area code is 11 and
                        // the number 33334444. This relies on the PhoneValidator checks above
                        // having accepted both fields, because fewer than two characters would
                        // make substring throw.
                        val phone = MaskUtils.unmask(binding.edtPhone.text.toString())
                        val mobile = MaskUtils.unmask(binding.edtCellphone.text.toString())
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

                        // The call is asynchronous. The progress shown above stays up until
                        // NavigateToAttachmentsCallback handles the reply.
                        api.updateUserInfo(establishmentData)
                            .enqueue(NavigateToAttachmentsCallback(bmpRalveRenFormFragment))
                    }
                }
            }
            11 -> {
                val bmpTransferConfirmationFragment = fragment as BmpTransferConfirmationFragment
                // The transfer waits for requestLocation, and CallbackDispatcher2 receives the
                // location result for this fragment.
                bmpTransferConfirmationFragment.requestLocation(
                    CallbackDispatcher2(
                        bmpTransferConfirmationFragment
                    )
                )
            }
            12 -> {
                onTransferSubmitClick(v)
            }
            13 -> {
                onCreditCardSubmitClick(v)
            }
            14 -> {
                val callback = fragment as PdfLoadCallback
                val boletoFragment = callback.fragment

                // As in case 8, the share chooser opens only when the file exists.
                if (boletoFragment.pdfFile.exists()) {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "application/pdf"
                        putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.parse(boletoFragment.pdfFile.absolutePath)
                        )
                    }

                    boletoFragment.startActivity(Intent.createChooser(shareIntent, "Share File"))
                }
            }
            15 -> {
                val digitalAccountFragment = fragment as DigitalAccountFragment

                val intent = Intent(digitalAccountFragment.activity, TimeLineActivity::class.java)
                // withUserId is passed as false when the timeline is opened from the digital
                // account screen.
                intent.putExtra("withUserId", false)

                digitalAccountFragment.startActivity(intent)
            }
            16 -> {
                val zenviMexDateFilterFragment = fragment as ZenviMexDateFilterFragment
                // validateDates returns null when the dates are valid and a message otherwise. The
                // else branch calls it again to show that message, falling back to an empty
                // string.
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
                    NavigationHelper.findNavController(zenviMexDateFilterFragment).navigate(
                        R.id.action_zenviMexDateFilterFragment_to_zenviMexDashboardFragment,
                        null,
                        null
                    )

                } else {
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
                val installmentCreditAttachmentFragment = fragment as InstallmentCreditAttachmentFragment
                val viewModel = installmentCreditAttachmentFragment.viewModel


                // If viewModel is null, the click does nothing.
                if (viewModel != null) {
                    var requiredDocs = ""
                    // Each mandatory attachment with no locations adds its type followed by a
                    // newline. With two such items of types A and B the result is "A\nB\n". An
                    // empty result means every mandatory attachment has at least one location.
                    for (item in viewModel.getAttachmentsData()) {
                        if (item.isMandatory) {
                            if (item.locations == null || item.locations.isEmpty()) {
                                requiredDocs += item.type + "\n"
                            }
                        }
                    }

                    if (requiredDocs.isNotEmpty()) {
                        val dialog =
                            "Para aprovação da sua proposta os anexos listados são necessários, gostaria de continuar e enviar depois?\n$requiredDocs"
                        val activity = installmentCreditAttachmentFragment.requireActivity()
                        val listener = ToConfirmationAction(installmentCreditAttachmentFragment)

                        // The dialog can be dismissed with Back or by touching outside it, and
                        // dismissing it neither sends anything nor navigates.
                        val alertDialog = Dialog(activity)
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        alertDialog.setCancelable(true)
                        alertDialog.setCanceledOnTouchOutside(true)
                        alertDialog.setContentView(R.layout.attachment_empty_alert_dialog)
                        // window is non-null once the Dialog is constructed with an activity. The
                        // transparent background lets the layout's own shape show. setLayout runs
                        // after setContentView so the full-width size applies to the inflated
                        // content.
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
                        // Confirm moves on through ToConfirmationAction even though attachments
                        // are missing.
                        confirmButton.setOnClickListener(DialogCaseClickListener(listener, alertDialog, 0))
                        cancelButton.setOnClickListener(CaseClickListener(alertDialog, 8))
                        alertDialog.show()
                    } else {
                        (installmentCreditAttachmentFragment.activity as InstallmentCreditActivity).installments =
                            viewModel.getAttachmentsData()
                        val draftId = installmentCreditAttachmentFragment.mDraft.draftId
                        NavigationHelper.findNavController(installmentCreditAttachmentFragment).navigate(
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

                // The password dialog has an empty message. The entered password goes to
                // ConfirmationLambda for this fragment.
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

                // The camera is restarted after lensFacing changes so that the new lens value
                // takes effect.
                cameraActivity.startCamera()
            }
            27 -> {
                onContactClick(v)
            }
            28 -> {
                onScanClick(v)
            }
            else -> {
                // Every caseId not listed above, including negative values and values above 28,
                // falls through to onReceiveClick.
                onReceiveClick(v)
            }
        }
    }
}
