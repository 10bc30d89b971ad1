/*
 * Routes button clicks from many screens through one View.OnClickListener. Each public constructor
 * stores its screen or callback as target together with a fixed kind number. onClick switches on
 * that number, casts target back to the matching type and runs that screen's action. Actions fall
 * into three groups: navigation or finish calls, share intents, and form submits. A form submit
 * first clears every field error, then runs every check so all bad fields are flagged in one pass.
 * Only when none failed does it check RootDetector, show progress and enqueue a request whose
 * callback carries the flow on.
 */
package app.forms

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.DashboardActivity
import com.eltevik.app.cobranca.activity.SuccessActivity
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity
import com.eltevik.app.cobranca.activity.bill.BillDateForPaymentActivity
import com.eltevik.app.cobranca.activity.bill.BillLegalEntityPayerDataActivity
import com.eltevik.app.cobranca.activity.bill.BillListActivity
import com.eltevik.app.cobranca.activity.bill.BillPayerAdditionalDataActivity
import com.eltevik.app.cobranca.activity.bill.BillPdfLoadCallback
import com.eltevik.app.cobranca.activity.bill.BillPrivateIndividualPayerDataActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardPayerDataActivity
import com.eltevik.app.cobranca.activity.extract.ExtractActivity
import com.eltevik.app.cobranca.activity.extract.ExtractFilterActivity
import com.eltevik.app.cobranca.activity.extract.ExtractReceiptActivity
import com.eltevik.app.cobranca.activity.faq.FaqActivity
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordCodeActivity
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordEmailActivity
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordNewActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditProposesActivity
import com.eltevik.app.cobranca.activity.my_profile.ChangePasswordActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkExpiredActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginSuccessActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginApprovedActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginRefusedActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import com.eltevik.app.cobranca.activity.signup.ChangeEmailActivity
import com.eltevik.app.cobranca.activity.signup.SignupConfirmationActivity
import com.eltevik.app.cobranca.activity.signup.SignupContactActivity
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.camera.DateValidator
import app.util.SessionPrefs
import app.util.MaskUtils
import app.di.util.DocumentValidator
import validation.FieldValidator as RequiredValidator
import validation.PhoneValidator
import app.validation.PostalCodeValidator
import app.validation.EmailValidator
import app.validation.EmailValidator as EmailAddressValidator
import installment.InstallmentValidator
import app.util.helpers.AppUtils
import security.RootDetector
import app.recovery.RecoveryRequest
import app.forgotpassword.ForgotPasswordCodeCallback
import app.forgotpassword.ForgotPasswordEmailCallback
import app.forgotpassword.ForgotPasswordNewCallback
import app.model.PasswordRequest
import app.model.Profile as PersonalDataRequest
import app.profile.ChangePasswordCallback
import app.profile.PersonalSaveCallback
import app.account.listener.ChangeEmailCallback
import app.account.listener.ContactCallback
import app.account.model.Address
import app.account.model.Applicant
import app.account.model.City
import app.account.model.Covenant
import app.account.model.PhoneNumber
import app.account.model.State
import app.model.billet.BilletRequest
import app.email.EmailChangeRequest
import app.registration.SmsValidationRequest as ContactRequest
import app.paymentlink.model.PaymentLinkRequest
import app.request.PayrollLoanMarginRequest
import app.paymentlink.PaymentLinkSubmitCallback
import app.payroll.ConsultMarginSubmitCallback
import network.AuthInterceptor
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.callback2.CallbackDispatcher2
import app.ui.listener.RememberCheckListener
import app.ui.listener.PasswordConfirmListener
import app.password.PasswordPolicy
import okhttp3.OkHttpClient
import retrofit2.Callback
import app.auth.model.TokenResponse
import app.account.model.SuccessResponse
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The primary constructor is private, so kind and target are only ever set together by the typed
 * secondary constructors. Because of that, each branch's cast of target matches the type its
 * constructor took. A new screen needs a new constructor with an unused kind and a matching branch
 * in onClick. A kind with no branch of its own would land in the else branch and fail that
 * branch's cast.
 */
class ActivityClickListener private constructor(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * The kind numbers are the branch keys in onClick. Changing one here means changing its branch
     * too. Kind 6 belongs to BillPdfLoadCallback and kind 0 to ReferCallback.
     */
    constructor(activity: SuccessActivity) : this(1, activity)
    constructor(activity: TransactionAttachmentsActivity) : this(2, activity)
    constructor(activity: BillDateForPaymentActivity) : this(3, activity)
    constructor(activity: BillLegalEntityPayerDataActivity) : this(4, activity)
    constructor(activity: BillListActivity) : this(5, activity)
    constructor(activity: BillPayerAdditionalDataActivity) : this(7, activity)
    constructor(activity: BillPrivateIndividualPayerDataActivity) : this(8, activity)
    constructor(callback: BillPdfLoadCallback) : this(6, callback)
    constructor(activity: CreditCardPayerDataActivity) : this(9, activity)
    constructor(activity: ExtractActivity) : this(10, activity)
    constructor(activity: ExtractReceiptActivity) : this(11, activity)
    constructor(activity: FaqActivity) : this(12, activity)
    constructor(activity: ForgotPasswordCodeActivity) : this(13, activity)
    constructor(activity: ForgotPasswordEmailActivity) : this(14, activity)
    constructor(activity: ForgotPasswordNewActivity) : this(15, activity)
    constructor(activity: InstallmentCreditProposesActivity) : this(16, activity)
    constructor(activity: ChangePasswordActivity) : this(17, activity)
    constructor(activity: ProfilePersonalDataActivity) : this(18, activity)
    constructor(activity: PaymentLinkExpiredActivity) : this(19, activity)
    constructor(activity: PaymentLinkFormActivity) : this(20, activity)
    constructor(activity: PaymentLinkSuccessActivity) : this(21, activity)
    constructor(activity: PayrollLoanConsultMarginActivity) : this(22, activity)
    constructor(activity: PayrollLoanConsultMarginSuccessActivity) : this(23, activity)
    constructor(activity: PayrollLoanMarginApprovedActivity) : this(24, activity)
    constructor(activity: PayrollLoanMarginRefusedActivity) : this(25, activity)
    constructor(activity: PayrollLoanSendProposeActivity) : this(26, activity)
    constructor(activity: ChangeEmailActivity) : this(27, activity)
    constructor(activity: SignupConfirmationActivity) : this(28, activity)
    constructor(activity: SignupContactActivity) : this(29, activity)
    constructor(holder: ReferCallback) : this(0, holder)

    /**
     * Each branch ends in return, so exactly one action runs per click. The else branch serves
     * kind 29, the only value the constructors can set that is not matched by an earlier branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 builds an invite message from the stored user name, the invite code text
                // shown on screen and the activity's shareUrl. It hands that text to any app that
                // accepts a plain-text ACTION_SEND.
                val holder = target as ReferCallback
                val string = "A Finvia chegou para revolucionar a maneira como você lida com o seu dinheiro." +
                        " Você acaba de receber um convite de " + SessionPrefs.getUserName(holder.activity) +
                        ", para instalar o aplicativo.\n\nRealize seu cadastro e  insira o código de convite para seu cadastro ter mais chances de ser aprovado: " +
                        holder.activity.inviteCodeText.text + "\n" + holder.activity.shareUrl + "\nAbraços,\nEquipe Finvia"
                val intent = Intent().apply {
                    this.action = "android.intent.action.SEND"
                    this.putExtra("android.intent.extra.TEXT", string)
                    this.type = "text/plain"
                }
                // Going through createChooser makes the system picker appear even when the user
                // has set a default app for this action. The null title leaves the chooser's own
                // default heading.
                holder.activity.startActivity(Intent.createChooser(intent, null))
                return
            }
            1 -> {
                // Kinds 1 and 5 both start DashboardActivity with the same flag value. A change to
                // how one of them treats the existing back stack should go to the other as well.
                val successActivity = target as SuccessActivity
                val intent = Intent(successActivity, DashboardActivity::class.java).apply {
                    this.flags = 268468224
                }
                successActivity.startActivity(intent)
                return
            }
            2 -> {
                val activity = target as TransactionAttachmentsActivity
                // loadingDialog holds the attachment list and performs the upload. When it is
                // null, the click does nothing.
                val attachmentsFragment = activity.loadingDialog
                if (attachmentsFragment != null) {
                    // Scans the attachments in list order and stops at the first mandatory one
                    // with no stored locations. The alert names that attachment's type, so only
                    // one missing attachment is reported per click. Optional attachments are never
                    // checked. Mandatory entries need a non-null locations list, because the !!
                    // throws otherwise.
                    for (attachment in attachmentsFragment.attachmentsData) {
                        if (attachment.mandatory) {
                            val locations = attachment.locations
                            if (locations!!.isEmpty()) {
                                activity.showAlert("Oops", "Você precisa enviar o anexo de " + attachment.type)
                                return
                            }
                        }
                    }
                    // isLoading is cleared before sendAttachments starts. The outcome of the
                    // upload goes to a new AttachmentSendHandler built on this activity.
                    activity.isLoading = false
                    activity.loadingDialog!!.sendAttachments(AttachmentSendHandler(activity))
                    return
                }
                return
            }
            3 -> {
                val activity = target as BillDateForPaymentActivity
                // Kind 3 picks the payment date. Errors from the previous click are cleared first,
                // so only current problems stay on screen. The day, month and year checks each run
                // without returning early, so every missing part is flagged on the same click.
                activity.monthSpinner.setError(null)
                activity.monthSpinner.setErrorEnabled(false)
                (activity.yearField.parent.parent as TextInputLayout).error = null
                (activity.yearField.parent.parent as TextInputLayout).setErrorEnabled(false)
                var hasError = false
                // A radio group has no error slot, so a missing day is reported through a dialog
                // instead of a field error.
                if (activity.dayGroup.checkedRadioButtonId == -1) {
                    activity.showAlert("Oops", "Selecione um dia")
                    hasError = true
                }
                // A null selectedItem means no month was chosen. The month picker shows its own
                // error text.
                if (activity.monthSpinner.selectedItem == null) {
                    activity.monthSpinner.setError("O mês é obrigatório")
                    hasError = true
                }
                // validateYear returns an error message or null. It is called a second time to
                // obtain the message shown on the year's layout, so it must give the same answer
                // for the same text.
                if (DateValidator.validateYear(activity.yearField.text.toString()) != null) {
                    (activity.yearField.parent.parent as TextInputLayout).error =
                        DateValidator.validateYear(activity.yearField.text.toString())
                    hasError = true
                }
                if (!hasError) {
                    // SimpleDateFormat is lenient by default, so a day that does not exist in its
                    // month rolls over instead of failing. For example, 31/04/2030 parses as
                    // 01/05/2030. Only text the dd/MM/yyyy pattern cannot read at all reaches the
                    // catch and ends in the 'Data inválida' alert.
                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
                    val currentDate = Date()
                    val calendar = Calendar.getInstance()
                    calendar.setTime(Date())
                    calendar.add(2, 2)
                    calendar.getTime()
                    var parsed: Date?
                    try {
                        // The same getPaymentDate string is parsed here and stored below as the
                        // due date, so the checked value and the sent value are identical.
                        parsed = simpleDateFormat.parse(activity.getPaymentDate())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        parsed = null
                    }
                    val errorMessage: String
                    if (parsed != null) {
                        // parsed holds midnight of the chosen day, while currentDate holds the
                        // current time. A date equal to today is therefore before now and is
                        // rejected with the future-date message. The earliest day accepted is
                        // tomorrow.
                        if (!parsed.before(currentDate)) {
                            // The bill request built on a payer screen (kind 4 or 8) arrives in
                            // extras under 'bill_request'. The due date is written into it and the
                            // same bundle travels on under 'bundle' to
                            // BillPayerAdditionalDataActivity. Every later step therefore sees the
                            // whole request.
                            val request = activity.extras.getSerializable("bill_request") as BilletRequest
                            request.setDueDate(activity.getPaymentDate())
                            activity.extras.putSerializable("bill_request", request)
                            val intent = Intent(activity, BillPayerAdditionalDataActivity::class.java)
                            intent.putExtra("bundle", activity.extras)
                            activity.startActivity(intent)
                            return
                        }
                        errorMessage = "Você deve selecionar uma data futura"
                    } else {
                        errorMessage = "Data inválida"
                    }
                    activity.showAlert("Oops", errorMessage)
                }
                return
            }
            4 -> {
                // Kind 4 is the legal-entity payer form. Each text field's TextInputLayout is
                // reached as the parent.parent of its EditText. If a layout stops nesting its edit
                // text that way, these casts throw a ClassCastException before any validation
                // runs.
                val activity = target as BillLegalEntityPayerDataActivity
                (activity.cnpjField.parent.parent as TextInputLayout).error = null
                (activity.cnpjField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.companyNameField.parent.parent as TextInputLayout).error = null
                (activity.companyNameField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.commercialPhoneField.parent.parent as TextInputLayout).error = null
                (activity.commercialPhoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.cellphoneField.parent.parent as TextInputLayout).error = null
                (activity.cellphoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.emailField.parent.parent as TextInputLayout).error = null
                (activity.emailField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.postalCodeField.parent.parent as TextInputLayout).error = null
                (activity.postalCodeField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.addressField.parent.parent as TextInputLayout).error = null
                (activity.addressField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.addressNumberField.parent.parent as TextInputLayout).error = null
                (activity.addressNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.addressNeighborhoodField.parent.parent as TextInputLayout).error = null
                (activity.addressNeighborhoodField.parent.parent as TextInputLayout).setErrorEnabled(false)
                // The state and city pickers expose setError and setErrorEnabled themselves, so
                // they are cleared directly rather than through a parent layout.
                activity.residenceStateField.setError(null)
                activity.residenceStateField.setErrorEnabled(false)
                activity.residenceCityField.setError(null)
                activity.residenceCityField.setErrorEnabled(false)
                (activity.installmentsNumberField.parent.parent as TextInputLayout).error = null
                (activity.installmentsNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.installmentsValueField.parent.parent as TextInputLayout).error = null
                (activity.installmentsValueField.parent.parent as TextInputLayout).setErrorEnabled(false)
                var hasError = false
                // Each validator returns a message on failure and null on success. The same call
                // is repeated to put that message on the field's layout. hasError only ever turns
                // true, so one failing field blocks the submit while the other fields are still
                // checked.
                if (DocumentValidator.validate(activity.cnpjField.text.toString()) != null) {
                    (activity.cnpjField.parent.parent as TextInputLayout).error =
                        DocumentValidator.validate(activity.cnpjField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.companyNameField.text.toString()) != null) {
                    (activity.companyNameField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.companyNameField.text.toString())
                    hasError = true
                }
                // The commercial number goes through the landline check and the cellphone through
                // the mobile check. Each check sets its error only on its own field.
                if (PhoneValidator.validatePhone(activity.commercialPhoneField.text.toString()) != null) {
                    (activity.commercialPhoneField.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(activity.commercialPhoneField.text.toString())
                    hasError = true
                }
                if (PhoneValidator.validateCellphone(activity.cellphoneField.text.toString()) != null) {
                    (activity.cellphoneField.parent.parent as TextInputLayout).error =
                        PhoneValidator.validateCellphone(activity.cellphoneField.text.toString())
                    hasError = true
                }
                if (EmailAddressValidator.validate(activity.emailField.text.toString()) != null) {
                    (activity.emailField.parent.parent as TextInputLayout).error =
                        EmailAddressValidator.validate(activity.emailField.text.toString())
                    hasError = true
                }
                if (PostalCodeValidator.validate(activity.postalCodeField.text.toString()) != null) {
                    (activity.postalCodeField.parent.parent as TextInputLayout).error =
                        PostalCodeValidator.validate(activity.postalCodeField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.addressField.text.toString()) != null) {
                    (activity.addressField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.addressField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.addressNumberField.text.toString()) != null) {
                    (activity.addressNumberField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.addressNumberField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.addressNeighborhoodField.text.toString()) != null) {
                    (activity.addressNeighborhoodField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.addressNeighborhoodField.text.toString())
                    hasError = true
                }
                // Null state or city selections are caught here. This keeps the casts to State and
                // City in the build step below from ever seeing a null.
                if (activity.residenceStateField.selectedItem == null) {
                    activity.residenceStateField.setError("Confira o estado do seu endereço")
                    hasError = true
                }
                if (activity.residenceCityField.selectedItem == null) {
                    activity.residenceCityField.setError("Confira a cidade do seu endereço")
                    hasError = true
                }
                // The installment count must pass InstallmentValidator with 1 and 36 as its
                // bounds.
                if (InstallmentValidator.validate(activity.installmentsNumberField.text.toString(), 1, 36) != null) {
                    (activity.installmentsNumberField.parent.parent as TextInputLayout).error =
                        InstallmentValidator.validate(activity.installmentsNumberField.text.toString(), 1, 36)
                    hasError = true
                }
                if (RequiredValidator.validate(activity.installmentsValueField.text.toString()) != null) {
                    (activity.installmentsValueField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.installmentsValueField.text.toString())
                    hasError = true
                }
                if (!hasError) {
                    // This block is reached only when every check passed, so both spinners have
                    // selections and the installment text passed its validator.
                    val buyer = Applicant()
                    buyer.setBuyerType("LEGAL_PERSON")
                    buyer.setDocument(activity.cnpjField.text.toString())
                    buyer.setName(activity.companyNameField.text.toString())
                    val phones = ArrayList<PhoneNumber>()
                    // The commercial line is added first with the label PHONE and the mobile line
                    // second with CELPHONE. The list order follows the order of these add calls.
                    phones.add(activity.createPayer(activity.commercialPhoneField.text.toString(), "PHONE"))
                    phones.add(activity.createPayer(activity.cellphoneField.text.toString(), "CELPHONE"))
                    buyer.setPhones(phones)
                    buyer.setEmail(activity.emailField.text.toString())
                    val address = Address()
                    // The postal code text is stored in the address's locality field, and the
                    // complement is copied even though it is never validated.
                    address.setLocality(activity.postalCodeField.text.toString())
                    address.setStreet(activity.addressField.text.toString())
                    address.setHouseNumber(activity.addressNumberField.text.toString())
                    address.setComplement(activity.addressComplementField.text.toString())
                    address.setNeighborhood(activity.addressNeighborhoodField.text.toString())
                    val city = activity.residenceCityField.selectedItem as City
                    // A new State copies uf and name from the selected item and takes its id from
                    // the first two characters of the city code. For example, a city code of
                    // 3550308 gives the text "35" and the id 35. A code shorter than two
                    // characters makes substring throw, and a non-digit prefix makes parseInt
                    // throw.
                    val state = State()
                    state.uf = (activity.residenceStateField.selectedItem as State).uf
                    state.name = (activity.residenceStateField.selectedItem as State).name
                    state.id = Integer.parseInt(city.code.toString().substring(0, 2))
                    address.setState(state)
                    address.setCity(city)
                    buyer.setAddress(address)
                    val billRequest = BilletRequest()
                    // The profile, user and account ids come from the stored session, not from the
                    // form.
                    billRequest.setProfileId(SessionPrefs.getEstablishmentId(activity))
                    billRequest.setUserId(SessionPrefs.getUserId(activity))
                    billRequest.setAccountId(SessionPrefs.getAccountId(activity))
                    billRequest.setValueInstallment(activity.installmentsValueField.text.toString())
                    billRequest.setNumberInstallments(activity.installmentsNumberField.text.toString())
                    // The total is the unmasked installment value times the count, formatted with
                    // at most two decimals and the dot replaced by a comma. If unmaskMoney yields
                    // 150.5 and the count is 3, the product 451.5 formats as "451.5" where the
                    // default locale uses a dot, and it is sent as "451,5". parseInt throws on
                    // installment text that is not a plain integer.
                    billRequest.setTotalAmount(
                        DecimalFormat("#.##").format(
                            MaskUtils.unmaskMoney(activity.installmentsValueField.text.toString()).toDouble() *
                                    Integer.parseInt(activity.installmentsNumberField.text.toString())
                        ).replace(".", ",")
                    )
                    billRequest.setBuyer(buyer)
                    // A fresh bundle starts the bill flow here. Kind 3 later reads the request
                    // back from activity.extras under the same 'bill_request' key.
                    val bundle0 = Bundle()
                    bundle0.putSerializable("bill_request", billRequest)
                    val intent2 = Intent(activity, BillDateForPaymentActivity::class.java)
                    intent2.putExtra("bundle", bundle0)
                    activity.startActivity(intent2)
                }
                return
            }
            5 -> {
                // Kind 5 is the same dashboard return as kind 1, with the same flags.
                val activity = target as BillListActivity
                val intent3 = Intent(activity, DashboardActivity::class.java).apply {
                    this.flags = 268468224
                }
                activity.startActivity(intent3)
                return
            }
            6 -> {
                // Kind 6 shares the bill PDF held by the task's activity. When the file does not
                // exist, the click does nothing.
                val pdfCallback = target as BillPdfLoadCallback
                if (pdfCallback.task.activity.pdfFile.exists()) {
                    val intent5 = Intent().apply {
                        this.action = "android.intent.action.SEND"
                        this.type = "application/pdf"
                        // The file goes out as a content URI from FileProvider. The authority
                        // string must match a provider declared in the manifest, and the file must
                        // lie inside one of that provider's configured paths. Otherwise
                        // getUriForFile throws.
                        this.putExtra(
                            "android.intent.extra.STREAM",
                            FileProvider.getUriForFile(pdfCallback.task.activity, "com.eltevik.app.cobranca.provider", pdfCallback.task.activity.pdfFile)
                        )
                        // This flag lets the app chosen in the share sheet read the content URI.
                        // Without it, that app cannot open the file.
                        this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    pdfCallback.task.activity.startActivity(Intent.createChooser(intent5, "Share File"))
                }
                return
            }
            7 -> {
                // Kind 7 checks additional payer data, and every field here is optional. The extra
                // phone is checked only when something is typed in it. A reference phone is
                // checked only when its reference name is filled, so a name with an empty phone
                // fails, while a phone with no name is not checked.
                val activity = target as BillPayerAdditionalDataActivity
                (activity.referenceName1Field.parent.parent as TextInputLayout).error = null
                (activity.referenceName1Field.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.referencePhone1Field.parent.parent as TextInputLayout).error = null
                (activity.referencePhone1Field.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.referenceName2Field.parent.parent as TextInputLayout).error = null
                (activity.referenceName2Field.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.referencePhone2Field.parent.parent as TextInputLayout).error = null
                (activity.referencePhone2Field.parent.parent as TextInputLayout).setErrorEnabled(false)
                var hasError = false
                if (!activity.additionalPhoneField.text.toString().isEmpty() && PhoneValidator.validatePhone(activity.additionalPhoneField.text.toString()) != null) {
                    (activity.additionalPhoneField.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(activity.additionalPhoneField.text.toString())
                    hasError = true
                }
                // Reference 1's phone is judged by the landline check, and any error goes on that
                // phone's layout, not on the name.
                if (!activity.referenceName1Field.text.toString().isEmpty() && PhoneValidator.validatePhone(activity.referencePhone1Field.text.toString()) != null) {
                    (activity.referencePhone1Field.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(activity.referencePhone1Field.text.toString())
                    hasError = true
                }
                if (!activity.referenceName2Field.text.toString().isEmpty() && PhoneValidator.validatePhone(activity.referencePhone2Field.text.toString()) != null) {
                    (activity.referencePhone2Field.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(activity.referencePhone2Field.text.toString())
                    hasError = true
                }
                // On success the activity shows progress and asks for the device location, handing
                // CallbackDispatcher2 the activity. Nothing further is sent from this branch.
                if (!hasError && activity.intent != null) {
                    activity.showProgress(activity)
                    activity.requestLocation(CallbackDispatcher2(activity))
                }
                return
            }
            8 -> {
                // Kind 8 is the private-individual payer form. It parallels kind 4, adding
                // birthday and gender. Two fields differ only in case: cellPhoneField is checked
                // as a landline and sent as PHONE, while cellphoneField is checked as a mobile and
                // sent as CELPHONE.
                val activity = target as BillPrivateIndividualPayerDataActivity
                (activity.cpfField.parent.parent as TextInputLayout).error = null
                (activity.cpfField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.nameField.parent.parent as TextInputLayout).error = null
                (activity.nameField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.birthdayField.parent.parent as TextInputLayout).error = null
                (activity.birthdayField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.cellPhoneField.parent.parent as TextInputLayout).error = null
                (activity.cellPhoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.cellphoneField.parent.parent as TextInputLayout).error = null
                (activity.cellphoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.emailField.parent.parent as TextInputLayout).error = null
                (activity.emailField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.postalCodeField.parent.parent as TextInputLayout).error = null
                (activity.postalCodeField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.addressField.parent.parent as TextInputLayout).error = null
                (activity.addressField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.addressNumberField.parent.parent as TextInputLayout).error = null
                (activity.addressNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.addressNeighborhoodField.parent.parent as TextInputLayout).error = null
                (activity.addressNeighborhoodField.parent.parent as TextInputLayout).setErrorEnabled(false)
                activity.stateSpinner.setError(null)
                activity.stateSpinner.setErrorEnabled(false)
                activity.citySpinner.setError(null)
                activity.citySpinner.setErrorEnabled(false)
                (activity.installmentsNumberField.parent.parent as TextInputLayout).error = null
                (activity.installmentsNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
                (activity.installmentsValueField.parent.parent as TextInputLayout).error = null
                (activity.installmentsValueField.parent.parent as TextInputLayout).setErrorEnabled(false)
                var hasError = false
                // The CPF goes through the same DocumentValidator that kind 4 uses for the CNPJ.
                if (DocumentValidator.validate(activity.cpfField.text.toString()) != null) {
                    (activity.cpfField.parent.parent as TextInputLayout).error =
                        DocumentValidator.validate(activity.cpfField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.nameField.text.toString()) != null) {
                    (activity.nameField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.nameField.text.toString())
                    hasError = true
                }
                // validateBirthday returns a message for bad birthday text and null for good text,
                // and its message is placed on the birthday's layout.
                if (DateValidator.validateBirthday(activity.birthdayField.text.toString()) != null) {
                    (activity.birthdayField.parent.parent as TextInputLayout).error =
                        DateValidator.validateBirthday(activity.birthdayField.text.toString())
                    hasError = true
                }
                if (PhoneValidator.validatePhone(activity.cellPhoneField.text.toString()) != null) {
                    (activity.cellPhoneField.parent.parent as TextInputLayout).error =
                        PhoneValidator.validatePhone(activity.cellPhoneField.text.toString())
                    hasError = true
                }
                if (PhoneValidator.validateCellphone(activity.cellphoneField.text.toString()) != null) {
                    (activity.cellphoneField.parent.parent as TextInputLayout).error =
                        PhoneValidator.validateCellphone(activity.cellphoneField.text.toString())
                    hasError = true
                }
                if (EmailAddressValidator.validate(activity.emailField.text.toString()) != null) {
                    (activity.emailField.parent.parent as TextInputLayout).error =
                        EmailAddressValidator.validate(activity.emailField.text.toString())
                    hasError = true
                }
                if (PostalCodeValidator.validate(activity.postalCodeField.text.toString()) != null) {
                    (activity.postalCodeField.parent.parent as TextInputLayout).error =
                        PostalCodeValidator.validate(activity.postalCodeField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.addressField.text.toString()) != null) {
                    (activity.addressField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.addressField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.addressNumberField.text.toString()) != null) {
                    (activity.addressNumberField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.addressNumberField.text.toString())
                    hasError = true
                }
                if (RequiredValidator.validate(activity.addressNeighborhoodField.text.toString()) != null) {
                    (activity.addressNeighborhoodField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.addressNeighborhoodField.text.toString())
                    hasError = true
                }
                if (activity.stateSpinner.selectedItem == null) {
                    activity.stateSpinner.setError("Confira o estado do seu endereço")
                    hasError = true
                }
                if (activity.citySpinner.selectedItem == null) {
                    activity.citySpinner.setError("Confira a cidade do seu endereço")
                    hasError = true
                }
                if (InstallmentValidator.validate(activity.installmentsNumberField.text.toString(), 1, 36) != null) {
                    (activity.installmentsNumberField.parent.parent as TextInputLayout).error =
                        InstallmentValidator.validate(activity.installmentsNumberField.text.toString(), 1, 36)
                    hasError = true
                }
                if (RequiredValidator.validate(activity.installmentsValueField.text.toString()) != null) {
                    (activity.installmentsValueField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.installmentsValueField.text.toString())
                    hasError = true
                }
                if (!hasError) {
                    val buyer = Applicant()
                    // The buyer type is PHYSICAL_PERSON. Gender is MASCULINO when maleOption is
                    // checked and FEMININO in every other case, including when no gender option is
                    // checked.
                    buyer.setBuyerType("PHYSICAL_PERSON")
                    buyer.setDocument(activity.cpfField.text.toString())
                    buyer.setName(activity.nameField.text.toString())
                    buyer.setBirthday(activity.birthdayField.text.toString())
                    buyer.setGender(if (activity.maleOption.isChecked) "MASCULINO" else "FEMININO")
                    val phones = ArrayList<PhoneNumber>()
                    // buildPhone plays here the role that createPayer plays in kind 4, pairing
                    // each number with its label.
                    phones.add(activity.buildPhone(activity.cellPhoneField.text.toString(), "PHONE"))
                    phones.add(activity.buildPhone(activity.cellphoneField.text.toString(), "CELPHONE"))
                    buyer.setPhones(phones)
                    buyer.setEmail(activity.emailField.text.toString())
                    val address = Address()
                    address.setLocality(activity.postalCodeField.text.toString())
                    address.setStreet(activity.addressField.text.toString())
                    address.setHouseNumber(activity.addressNumberField.text.toString())
                    address.setComplement(activity.addressComplementField.text.toString())
                    address.setNeighborhood(activity.addressNeighborhoodField.text.toString())
                    // As in kind 4, the state id comes from the first two characters of the
                    // selected city's code.
                    val city = activity.citySpinner.selectedItem as City
                    val state = State()
                    state.uf = (activity.stateSpinner.selectedItem as State).uf
                    state.name = (activity.stateSpinner.selectedItem as State).name
                    state.id = Integer.parseInt(city.code.toString().substring(0, 2))
                    address.setState(state)
                    address.setCity(city)
                    buyer.setAddress(address)
                    val billRequest = BilletRequest()
                    billRequest.setProfileId(SessionPrefs.getEstablishmentId(activity))
                    billRequest.setUserId(SessionPrefs.getUserId(activity))
                    billRequest.setAccountId(SessionPrefs.getAccountId(activity))
                    billRequest.setValueInstallment(activity.installmentsValueField.text.toString())
                    billRequest.setNumberInstallments(activity.installmentsNumberField.text.toString())
                    // This uses the same total formula as kind 4. For example, 99.9 from
                    // unmaskMoney and a count of 2 give 199.8, which is formatted "199.8" and sent
                    // as "199,8".
                    billRequest.setTotalAmount(
                        DecimalFormat("#.##").format(
                            MaskUtils.unmaskMoney(activity.installmentsValueField.text.toString()).toDouble() *
                                    Integer.parseInt(activity.installmentsNumberField.text.toString())
                        ).replace(".", ",")
                    )
                    billRequest.setBuyer(buyer)
                    val bundle1 = Bundle()
                    bundle1.putSerializable("bill_request", billRequest)
                    // Both payer forms lead to BillDateForPaymentActivity with the same bundle
                    // layout, so kind 3 handles a request from either.
                    val intent4 = Intent(activity, BillDateForPaymentActivity::class.java)
                    intent4.putExtra("bundle", bundle1)
                    activity.startActivity(intent4)
                }
                return
            }
            9 -> {
                // The longer actions from here on live in private helpers. Each helper casts
                // target to its own screen type.
                submitCreditCardPayerData(view)
                return
            }
            10 -> {
                val activity = target as ExtractActivity
                // Kind 10 opens the filter screen, seeded with the current operation type and
                // period. Any result comes back to ExtractActivity's onActivityResult with request
                // code 0.
                val intent6 = Intent(activity, ExtractFilterActivity::class.java).apply {
                    this.putExtra("operation_type", activity.operationType)
                    this.putExtra("period", activity.period)
                }
                activity.startActivityForResult(intent6, 0)
                return
            }
            11 -> {
                val activity = target as ExtractReceiptActivity
                // Kinds 11, 19, 21 and 24 only finish their screen.
                activity.finish()
                return
            }
            12 -> {
                val activity = target as FaqActivity
                // Kind 12 opens a fixed URI with ACTION_VIEW. startActivity throws
                // ActivityNotFoundException if no installed app can handle it.
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://api.whatsapp.com/send?phone=550000000000")))
                return
            }
            13 -> {
                // Kind 13 is the recovery-code step. The code must pass the required check. The
                // email comes from the intent extra 'email' and is null if the screen was started
                // without it.
                val activity = target as ForgotPasswordCodeActivity
                (activity.codeField.parent.parent as TextInputLayout).error = null
                (activity.codeField.parent.parent as TextInputLayout).setErrorEnabled(false)
                var hasError = false
                if (RequiredValidator.validate(activity.codeField.text.toString()) != null) {
                    (activity.codeField.parent.parent as TextInputLayout).error =
                        RequiredValidator.validate(activity.codeField.text.toString())
                    hasError = true
                }
                if (!hasError) {
                    val code = activity.codeField.text.toString()
                    val email = activity.intent.getStringExtra("email")
                    // A rooted device gets the alert with a 'Voltar' button and no request is
                    // sent. Otherwise progress is shown before the call is enqueued.
                    if (RootDetector(activity).isRooted()) {
                        activity.showAlertWithButton(
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            "Voltar"
                        )
                    } else {
                        activity.showProgress(activity)
                        // Besides the code, the body carries the stored user name, the stored user
                        // document in the device field and the package name as the application id.
                        val body = RecoveryRequest()
                        body.setUserName(SessionPrefs.getUserName(activity))
                        body.setEmail(email)
                        body.setDevice(SessionPrefs.getUserDocument(activity))
                        body.setApplicationId(activity.packageName)
                        body.setCode(code)
                        // The callback is cast to Callback<TokenResponse> to match the call's
                        // response type. Retrofit's enqueue runs the request asynchronously, and
                        // ForgotPasswordCodeCallback also receives the email.
                        activity.api.api.recoveryPasswordSendCode(body).enqueue(ForgotPasswordCodeCallback(activity, email) as Callback<TokenResponse>)
                    }
                }
                return
            }
            14 -> {
                // Kind 14 is the first recovery step. Only the email is validated, and the body
                // matches kind 13's without a code.
                val activity = target as ForgotPasswordEmailActivity
                (activity.emailField.parent.parent as TextInputLayout).error = null
                (activity.emailField.parent.parent as TextInputLayout).setErrorEnabled(false)
                var hasError = false
                if (EmailAddressValidator.validate(activity.emailField.text.toString()) != null) {
                    (activity.emailField.parent.parent as TextInputLayout).error =
                        EmailAddressValidator.validate(activity.emailField.text.toString())
                    hasError = true
                }
                if (!hasError) {
                    val email = activity.emailField.text.toString()
                    if (RootDetector(activity).isRooted()) {
                        activity.showAlertWithButton(
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            "Voltar"
                        )
                    } else {
                        val body = RecoveryRequest()
                        body.setUserName(SessionPrefs.getUserName(activity))
                        body.setEmail(email)
                        body.setDevice(SessionPrefs.getUserDocument(activity))
                        body.setApplicationId(activity.packageName)
                        activity.showProgress(activity)
                        // Progress is shown just before this enqueue. ForgotPasswordEmailCallback
                        // receives the typed email along with the activity.
                        activity.api.api.recoveryPassord(body).enqueue(ForgotPasswordEmailCallback(activity, email) as Callback<TokenResponse>)
                    }
                }
                return
            }
            15 -> {
                submitNewPassword(view)
                return
            }
            16 -> {
                openProposeDialog(view)
                return
            }
            17 -> {
                submitPasswordChange(view)
                return
            }
            18 -> {
                submitPersonalData(view)
                return
            }
            19 -> {
                val activity = target as PaymentLinkExpiredActivity
                activity.finish()
                return
            }
            20 -> {
                submitPaymentLink(view)
                return
            }
            21 -> {
                val activity = target as PaymentLinkSuccessActivity
                activity.finish()
                return
            }
            22 -> {
                submitMarginConsult(view)
                return
            }
            23 -> {
                openTimelineAfterConsult(view)
                return
            }
            24 -> {
                val activity = target as PayrollLoanMarginApprovedActivity
                activity.finish()
                return
            }
            25 -> {
                openTimelineAfterRefusal(view)
                return
            }
            26 -> {
                submitLoanProposal(view)
                return
            }
            27 -> {
                submitEmailChange(view)
                return
            }
            28 -> {
                submitSignupPassword(view)
                return
            }
            else -> {
                submitSignupContact(view)
                return
            }
        }
    }

    /**
     * Credit-card payer form, kind 9. Errors are cleared and each field is checked on its own. For
     * most fields, a formatter object's formatText returning non-null marks the field bad, and a
     * paired binder object writes the error onto the field's layout. Keep each field's formatter
     * and binder pairing together when changing one of them.
     */
    private fun submitCreditCardPayerData(view: View) {
        val activity = target as CreditCardPayerDataActivity
        (activity.documentField.parent.parent as TextInputLayout).error = null
        (activity.documentField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.nameField.parent.parent as TextInputLayout).error = null
        (activity.nameField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.birthdayField.parent.parent as TextInputLayout).error = null
        (activity.birthdayField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.cellPhoneField.parent.parent as TextInputLayout).error = null
        (activity.cellPhoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.emailField.parent.parent as TextInputLayout).error = null
        (activity.emailField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.installmentsNumberField.parent.parent as TextInputLayout).error = null
        (activity.installmentsNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.cardHolderField.parent.parent as TextInputLayout).error = null
        (activity.cardHolderField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.cardNumberField.parent.parent as TextInputLayout).error = null
        (activity.cardNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.dueDateField.parent.parent as TextInputLayout).error = null
        (activity.dueDateField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.securityCodeField.parent.parent as TextInputLayout).error = null
        (activity.securityCodeField.parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterG.formatText(activity.documentField) != null) {
            FifthFieldErrorBinder.bindError(activity.documentField, activity.documentField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.nameField) != null) {
            FieldErrorBinderB.bindError(activity.nameField, activity.nameField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterE.formatText(activity.birthdayField) != null) {
            FourthFieldErrorBinder.bindError(activity.birthdayField, activity.birthdayField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterB.formatText(activity.cellPhoneField) != null) {
            FieldErrorBinderC.bindError(activity.cellPhoneField, activity.cellPhoneField.parent.parent as TextInputLayout)
            hasError = true
        }
        // EmailAddressValidator in the bill forms is this same EmailValidator class under an
        // import alias, so both paths apply the same email rule.
        if (EmailValidator.validate(activity.emailField.text.toString()) != null) {
            (activity.emailField.parent.parent as TextInputLayout).error =
                EmailValidator.validate(activity.emailField.text.toString())
            hasError = true
        }
        // Installments are checked only when creditFlowControl is not CREDITO_A_VISTA, and then
        // the count must pass with bounds 1 and 12. In the cash flow any installments text is
        // accepted.
        if (activity.creditFlowControl != "CREDITO_A_VISTA" && InstallmentValidator.validate(activity.installmentsNumberField.text.toString(), 1, 12) != null) {
            (activity.installmentsNumberField.parent.parent as TextInputLayout).error =
                InstallmentValidator.validate(activity.installmentsNumberField.text.toString(), 1, 12)
            hasError = true
        }
        // The card holder uses the same formatter and binder pair as the name field.
        if (FieldTextFormatterA.formatText(activity.cardHolderField) != null) {
            FieldErrorBinderB.bindError(activity.cardHolderField, activity.cardHolderField.parent.parent as TextInputLayout)
            hasError = true
        }
        // The card number, expiry and security code each use a message-or-null validator called
        // twice, as in the bill forms.
        if (AppUtils.validateCardNumber(activity.cardNumberField.text.toString()) != null) {
            (activity.cardNumberField.parent.parent as TextInputLayout).error =
                AppUtils.validateCardNumber(activity.cardNumberField.text.toString())
            hasError = true
        }
        if (DateValidator.validateExpiry(activity.dueDateField.text.toString()) != null) {
            (activity.dueDateField.parent.parent as TextInputLayout).error =
                DateValidator.validateExpiry(activity.dueDateField.text.toString())
            hasError = true
        }
        if (AppUtils.validateSecurityCode(activity.securityCodeField.text.toString()) != null) {
            (activity.securityCodeField.parent.parent as TextInputLayout).error =
                AppUtils.validateSecurityCode(activity.securityCodeField.text.toString())
            hasError = true
        }
        // As in kind 7, success shows progress and requests the device location through
        // CallbackDispatcher2, and nothing else is sent here.
        if (!hasError) {
            activity.showProgress(activity)
            activity.requestLocation(CallbackDispatcher2(activity))
        }
    }

    /**
     * New-password step of recovery, kind 15. The password must pass its formatter check and equal
     * the confirmation, and a mismatch is shown on the confirmation field.
     */
    private fun submitNewPassword(view: View) {
        val activity = target as ForgotPasswordNewActivity
        (activity.passwordField.parent.parent as TextInputLayout).error = null
        (activity.passwordField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.confirmPasswordField.parent.parent as TextInputLayout).error = null
        (activity.confirmPasswordField.parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterA.formatText(activity.passwordField) != null) {
            FieldErrorBinderB.bindError(activity.passwordField, activity.passwordField.parent.parent as TextInputLayout)
            hasError = true
        }
        // The comparison is exact, so case and spaces count. For example, "abc " and "abc" differ
        // and block the submit.
        if (activity.passwordField.text.toString() != activity.confirmPasswordField.text.toString()) {
            (activity.confirmPasswordField.parent.parent as TextInputLayout).error = "Os campos de senha devem ser iguais"
            hasError = true
        }
        if (!hasError) {
            // The email and token come from the intent extras, so the screen must be started with
            // both. getStringExtra returns null for a missing extra, and that null goes into the
            // body.
            val email = activity.intent.getStringExtra("email")
            val token = activity.intent.getStringExtra("token")
            val password = activity.passwordField.text.toString()
            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar"
                )
            } else {
                activity.showProgress(activity)
                val body = RecoveryRequest()
                body.setEmail(email)
                body.setToken(token)
                body.setPassword(password)
                body.setApplicationId(activity.packageName)
                // This call's callback is typed for SuccessResponse, unlike the two earlier
                // recovery steps that use TokenResponse.
                activity.api.api.recoveryPasswordChangePassword(body).enqueue(ForgotPasswordNewCallback(activity) as Callback<SuccessResponse>)
            }
        }
    }

    /**
     * Kind 16 reads three flags from the 'restrictions' preferences; a missing flag reads as
     * false. restriction_bill true blocks the dialog. Otherwise the dialog is blocked only when
     * restriction_simple_bill and restriction_charge_bill are both true. For example, simple true
     * and charge false still opens it. Each blocked case shows the restriction_message snackbar.
     */
    private fun openProposeDialog(view: View) {
        val activity = target as InstallmentCreditProposesActivity
        val restrictions = activity.getSharedPreferences("restrictions", 0)
        if (!restrictions.getBoolean("restriction_bill", false)) {
            val restrictions1 = activity.getSharedPreferences("restrictions", 0)
            if (restrictions1.getBoolean("restriction_simple_bill", false)) {
                val restrictions2 = activity.getSharedPreferences("restrictions", 0)
                if (restrictions2.getBoolean("restriction_charge_bill", false)) {
                    Snackbar.make(activity.window.decorView.rootView, activity.resources.getString(R.string.restriction_message), 0).show()
                    return
                }
            }
            // The dialog is cancelable. Each checkbox gets a RememberCheckListener holding both
            // boxes plus 0 for the yes box or 1 for the no box. The create button's
            // PasswordConfirmListener receives the activity, the yes box and the dialog.
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(1)
            dialog.setContentView(R.layout.custom_propose_alert_dialog)
            dialog.setCancelable(true)
            val rememberYes = dialog.findViewById<CheckBox>(R.id.cbx_remember_yes)
            val rememberNo = dialog.findViewById<CheckBox>(R.id.cbx_remember_no)
            val createBill = dialog.findViewById<Button>(R.id.btn_create_bill)
            rememberYes.setOnClickListener(RememberCheckListener(rememberYes, rememberNo, 0))
            rememberNo.setOnClickListener(RememberCheckListener(rememberYes, rememberNo, 1))
            createBill.setOnClickListener(PasswordConfirmListener(activity, rememberYes, dialog))
            dialog.show()
            return
        }
        Snackbar.make(activity.window.decorView.rootView, activity.resources.getString(R.string.restriction_message), 0).show()
    }

    /**
     * Password change from the profile, kind 17. It uses the same password and confirmation checks
     * as recovery. The request carries the session's profile, user and account ids along with both
     * password texts.
     */
    private fun submitPasswordChange(view: View) {
        val activity = target as ChangePasswordActivity
        (activity.passwordField.parent.parent as TextInputLayout).error = null
        (activity.passwordField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.confirmPasswordField.parent.parent as TextInputLayout).error = null
        (activity.confirmPasswordField.parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterA.formatText(activity.passwordField) != null) {
            FieldErrorBinderB.bindError(activity.passwordField, activity.passwordField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (activity.passwordField.text.toString() != activity.confirmPasswordField.text.toString()) {
            (activity.confirmPasswordField.parent.parent as TextInputLayout).error = "Os campos de senha devem ser iguais"
            hasError = true
        }
        if (!hasError) {
            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar"
                )
            } else {
                activity.showProgress(activity)
                val body = PasswordRequest()
                body.setProfileId(SessionPrefs.getEstablishmentId(activity))
                body.setUserId(SessionPrefs.getUserId(activity))
                body.setAccountId(SessionPrefs.getAccountId(activity))
                body.setPassword(activity.passwordField.text.toString())
                body.setPasswordConfirmation(activity.confirmPasswordField.text.toString())
                activity.api.api.updatePassword(body).enqueue(ChangePasswordCallback(activity))
            }
        }
    }

    /**
     * Personal-data save, kind 18. The birthday is checked only when SessionPrefs.isPj is false,
     * so that account type can save without one. Both the state and city spinners must have
     * selections.
     */
    private fun submitPersonalData(view: View) {
        val activity = target as ProfilePersonalDataActivity
        (activity.nameField.parent.parent as TextInputLayout).error = null
        (activity.nameField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.birthdayField.parent.parent as TextInputLayout).error = null
        (activity.birthdayField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.phoneField.parent.parent as TextInputLayout).error = null
        (activity.phoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.cellphoneField.parent.parent as TextInputLayout).error = null
        (activity.cellphoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.postalCodeField.parent.parent as TextInputLayout).error = null
        (activity.postalCodeField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.addressField.parent.parent as TextInputLayout).error = null
        (activity.addressField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.addressNumberField.parent.parent as TextInputLayout).error = null
        (activity.addressNumberField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.addressNeighborhoodField.parent.parent as TextInputLayout).error = null
        (activity.addressNeighborhoodField.parent.parent as TextInputLayout).setErrorEnabled(false)
        activity.stateSpinner.setError(null)
        activity.stateSpinner.setErrorEnabled(false)
        activity.citySpinner.setError(null)
        activity.citySpinner.setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterA.formatText(activity.nameField) != null) {
            FieldErrorBinderB.bindError(activity.nameField, activity.nameField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (!SessionPrefs.isPj(activity) && FieldTextFormatterE.formatText(activity.birthdayField) != null) {
            FourthFieldErrorBinder.bindError(activity.birthdayField, activity.birthdayField.parent.parent as TextInputLayout)
            hasError = true
        }
        // The landline and mobile fields use different formatter and binder pairs. The postal code
        // has a pair of its own, and the address text fields share the name field's pair.
        if (FieldTextFormatterD.formatText(activity.phoneField) != null) {
            FirstFieldErrorBinder.bindError(activity.phoneField, activity.phoneField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterB.formatText(activity.cellphoneField) != null) {
            FieldErrorBinderC.bindError(activity.cellphoneField, activity.cellphoneField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterF.formatText(activity.postalCodeField) != null) {
            SecondFieldErrorBinder.bindError(activity.postalCodeField, activity.postalCodeField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.addressField) != null) {
            FieldErrorBinderB.bindError(activity.addressField, activity.addressField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.addressNumberField) != null) {
            FieldErrorBinderB.bindError(activity.addressNumberField, activity.addressNumberField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.addressNeighborhoodField) != null) {
            FieldErrorBinderB.bindError(activity.addressNeighborhoodField, activity.addressNeighborhoodField.parent.parent as TextInputLayout)
            hasError = true
        }
        // Both spinners must have a selection, because the build step below casts them to State
        // and City.
        if (activity.stateSpinner.selectedItem == null) {
            activity.stateSpinner.setError("O estado é obrigatório")
            hasError = true
        }
        if (activity.citySpinner.selectedItem == null) {
            activity.citySpinner.setError("A cidade é obrigatório")
            hasError = true
        }
        if (!hasError) {
            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar"
                )
            } else {
                activity.showProgress(activity)
                val body = PersonalDataRequest()
                body.setProfileId(SessionPrefs.getEstablishmentId(activity))
                body.setUserId(SessionPrefs.getUserId(activity))
                body.setAccountId(SessionPrefs.getAccountId(activity))
                body.setName(activity.nameField.text.toString())
                // The birthday is sent only for non-PJ accounts, and only when its text parses
                // under a strict dd/MM/yyyy. With isLenient false, "31/02/1990" fails and the
                // birthday stays unset, while "28/02/1990" is sent exactly as typed.
                if (!SessionPrefs.isPj(activity) && !TextUtils.isEmpty(activity.birthdayField.text)) {
                    val birthday = activity.birthdayField.text.toString()
                    val format: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                    format.isLenient = false
                    var isValidDate = false
                    try {
                        format.parse(birthday)
                        isValidDate = true
                    } catch (e: ParseException) {
                    }
                    if (isValidDate) {
                        body.setBirthday(activity.birthdayField.text.toString())
                    }
                }
                // A phone is added only when its field has text, so an empty field leaves that
                // phone out of the list entirely.
                val phones = ArrayList<PhoneNumber>()
                if (!TextUtils.isEmpty(activity.phoneField.text)) {
                    // The phone reuses the id of the profile's first stored phone when the profile
                    // has one. Otherwise it goes out with a null id.
                    phones.add(
                        if (activity.personalData.phones.size > 0)
                            activity.buildPersonalData(activity.phoneField.text.toString(), "PHONE", (activity.personalData.phones[0] as PhoneNumber).phoneId)
                        else
                            activity.buildPersonalData(activity.phoneField.text.toString(), "PHONE", null)
                    )
                }
                // The cellphone pairs with the second stored phone. With one stored phone or none,
                // the cellphone goes out with a null id. Its label here is CELLPHONE.
                if (!TextUtils.isEmpty(activity.cellphoneField.text)) {
                    phones.add(
                        if (activity.personalData.phones.size > 1)
                            activity.buildPersonalData(activity.cellphoneField.text.toString(), "CELLPHONE", (activity.personalData.phones[1] as PhoneNumber).phoneId)
                        else
                            activity.buildPersonalData(activity.cellphoneField.text.toString(), "CELLPHONE", null)
                    )
                }
                body.setPhones(phones)
                // The address reuses the addressId of the profile's stored address so that the
                // existing address is the one saved.
                val address = Address()
                address.setLocality(activity.postalCodeField.text.toString())
                address.setStreet(activity.addressField.text.toString())
                address.setHouseNumber(activity.addressNumberField.text.toString())
                address.setComplement(activity.addressComplementField.text.toString())
                address.setNeighborhood(activity.addressNeighborhoodField.text.toString())
                address.setAddressId(activity.personalData.address.addressId)
                val selectedState = activity.stateSpinner.selectedItem as State
                val selectedCity = activity.citySpinner.selectedItem as City
                // The selected State gets its id from the first two characters of the city code,
                // as in the bill forms. The full city code is also sent on its own through
                // setCityCode.
                selectedState.id = Integer.parseInt(selectedCity.code.substring(0, 2))
                address.setState(selectedState)
                address.setCity(selectedCity)
                address.setCityCode(selectedCity.code)
                body.setAddress(address)
                // PersonalSaveCallback receives the activity and handles the response of this
                // call.
                activity.api.api.savePersonalData(body).enqueue(PersonalSaveCallback(activity))
            }
        }
    }

    /**
     * Payment-link form, kind 20. Views are looked up by id at each use instead of being held in
     * fields. The amount field is always checked. The second amount and the installment count are
     * checked only when the charge type is not 'À Vista'.
     */
    private fun submitPaymentLink(view: View) {
        val activity = target as PaymentLinkFormActivity
        (activity.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).error = null
        (activity.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).parent.parent as TextInputLayout).error = null
        (activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).parent.parent as TextInputLayout).error = null
        (activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = null
        (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterA.formatText(activity.findViewById<EditText>(R.id.edt_name)) != null) {
            val layout = activity.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout
            FieldErrorBinderB.bindError(activity.findViewById<EditText>(R.id.edt_name), layout)
            hasError = true
        }
        // The limit test runs only when the amount passed its check, because of the else-if, so
        // invalid text is never unmasked and compared.
        if (FieldTextFormatterH.formatText(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount)) != null) {
            val layout = activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).parent.parent as TextInputLayout
            MaskedFieldErrorBinderB.bindError(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount), layout)
            hasError = true
        } else if (activity.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked) {
            val amount = MaskUtils.unmaskMoney(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()).toDouble()
            val limit = activity.limitInfo
            val maxValue = limit?.limitValue
            if (amount > maxValue!!) {
                val limit1 = activity.limitInfo
                activity.showAlert("Oops!", limit1?.message)
                hasError = true
            }
        }
        // selectedItem is compared with a label string, so this test matches only when the
        // spinner's adapter holds strings with exactly that text.
        if (activity.findViewById<Spinner>(R.id.spn_charge_type).selectedItem != "À Vista") {
            if (FieldTextFormatterH.formatText(activity.findViewById<TextInputEditText>(R.id.edt_fill_amount)) != null) {
                val layout = activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).parent.parent as TextInputLayout
                MaskedFieldErrorBinderB.bindError(activity.findViewById<TextInputEditText>(R.id.edt_fill_amount), layout)
                hasError = true
            }
            // For a split charge, the installment count must pass with bounds 2 and 12.
            if (MaskedFieldFormatter.formatText(activity.findViewById<TextInputEditText>(R.id.edt_installment), 2, 12) != null) {
                val layout = activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout
                MaskedFieldErrorBinder.bindError(activity.findViewById<TextInputEditText>(R.id.edt_installment), 2, 12, layout)
                hasError = true
            }
        }
        if (!hasError) {
            // A rooted device gets a plain alert here, without the 'Voltar' button used on the
            // recovery and profile screens.
            if (RootDetector(activity).isRooted()) {
                activity.showAlert(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
                )
            } else {
                val request = PaymentLinkRequest()
                request.setName(activity.findViewById<EditText>(R.id.edt_name).text.toString())
                val selectedItem = activity.findViewById<Spinner>(R.id.spn_charge_type).selectedItem
                // The spinner label picks the charge type. 'À Vista' sends one installment, with
                // the editable amount as both total and installment. 'Parcelado - valor da venda'
                // sends VALOR_TOTAL, with the editable amount as total and the fill amount as
                // installment. 'Parcelado - valor da parcela' sends VALOR_PARCELA with the two
                // amounts swapped. Any other label leaves the charge type, amounts and
                // installments unset.
                if (selectedItem == "À Vista") {
                    request.setChargeType("CREDITO_A_VISTA")
                    request.setCalculationType(null)
                    request.setTotalAmount(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString())
                    request.setInstallments(1)
                    request.setInstallmentAmount(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString())
                } else if (selectedItem != "Parcelado - valor da parcela") {
                    if (selectedItem == "Parcelado - valor da venda") {
                        request.setChargeType("PARCELADO")
                        request.setCalculationType("VALOR_TOTAL")
                        request.setTotalAmount(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString())
                        request.setInstallments(Integer.parseInt(activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString()))
                        request.setInstallmentAmount(activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).text.toString())
                    }
                } else {
                    request.setChargeType("PARCELADO")
                    request.setCalculationType("VALOR_PARCELA")
                    request.setTotalAmount(activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).text.toString())
                    request.setInstallments(Integer.parseInt(activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString()))
                    request.setInstallmentAmount(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString())
                }
                // Anticipated receipt, observations and the session's establishment, user and
                // account ids are set for every charge type.
                request.setAnticipateReceipt(activity.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked)
                request.setObservations(activity.findViewById<EditText>(R.id.edt_observations).text.toString())
                request.setEstablishmentId(SessionPrefs.getEstablishmentId(activity))
                request.setUserId(SessionPrefs.getUserId(activity))
                request.setAccountId(SessionPrefs.getAccountId(activity))
                // customerId is set only when the activity has customer data. Otherwise the
                // request goes out without one.
                val customerData = activity.customerData
                if (customerData != null) {
                    request.setCustomerId(customerData.customerId)
                }
                // A client is built for each submit, with AuthInterceptor added, a 60-second read
                // timeout and a 10-second connect timeout. A BaseAPI instance is created on that
                // client for this single call.
                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.addInterceptor(AuthInterceptor(activity))
                clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
                val client = clientBuilder.build()
                val call = (RetrofitFactory.create(BaseUrlProvider.forUrl("https://api.billing.example/v4/"), client,
                    BaseAPI::class.java) as BaseAPI).createPaymentLink(request)
                call.enqueue(PaymentLinkSubmitCallback(activity))
            }
        }
    }

    /**
     * Margin consult, kind 22. The document and name use formatter and binder pairs. The requested
     * value must pass the required check and then be greater than zero once unmasked, so a value
     * that unmasks to 0.0 gets the R$0,00 message.
     */
    private fun submitMarginConsult(view: View) {
        val activity = target as PayrollLoanConsultMarginActivity
        (activity.findViewById<EditText>(R.id.edt_document).parent.parent as TextInputLayout).error = null
        (activity.findViewById<EditText>(R.id.edt_document).parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).error = null
        (activity.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.findViewById<EditText>(R.id.edt_requested_value).parent.parent as TextInputLayout).error = null
        (activity.findViewById<EditText>(R.id.edt_requested_value).parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterG.formatText(activity.findViewById<EditText>(R.id.edt_document)) != null) {
            val layout = activity.findViewById<EditText>(R.id.edt_document).parent.parent as TextInputLayout
            FifthFieldErrorBinder.bindError(activity.findViewById<EditText>(R.id.edt_document), layout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.findViewById<EditText>(R.id.edt_name)) != null) {
            val layout = activity.findViewById<EditText>(R.id.edt_name).parent.parent as TextInputLayout
            FieldErrorBinderB.bindError(activity.findViewById<EditText>(R.id.edt_name), layout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.findViewById<EditText>(R.id.edt_requested_value)) != null) {
            val layout = activity.findViewById<EditText>(R.id.edt_requested_value).parent.parent as TextInputLayout
            // Unlike the other fields, this field's formatText message is placed straight onto the
            // layout instead of going through a binder.
            layout.error = FieldTextFormatterA.formatText(activity.findViewById<EditText>(R.id.edt_requested_value))
            hasError = true
        } else if (MaskUtils.unmaskMoney(activity.findViewById<EditText>(R.id.edt_requested_value).text.toString()).toDouble() <= 0.0) {
            val layout = activity.findViewById<EditText>(R.id.edt_requested_value).parent.parent as TextInputLayout
            layout.error = "O valor deve ser maior do que R$0,00"
            hasError = true
        }
        // The covenant spinner has no error slot, so a missing choice is reported through a
        // dialog.
        if (activity.findViewById<Spinner>(R.id.spn_covenant).selectedItem == null) {
            activity.showAlert("Oops!", "Você precisa escolher um convênio")
            hasError = true
        }
        if (!hasError) {
            if (RootDetector(activity).isRooted()) {
                activity.showAlert(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
                )
            } else {
                activity.showProgress(activity)
                val request = PayrollLoanMarginRequest()
                // The request names the establishment by the stored user document and sets the
                // transaction type TRANSACAO_CREDITO_CONSIGNADO. The covenant id comes from the
                // selected Covenant.
                request.setEstablishmentDocument(SessionPrefs.getUserDocument(activity))
                request.setTransactionType("TRANSACAO_CREDITO_CONSIGNADO")
                request.setDocument(activity.findViewById<EditText>(R.id.edt_document).text.toString())
                request.setName(activity.findViewById<EditText>(R.id.edt_name).text.toString())
                val requestedValue = MaskUtils.unmaskMoney(activity.findViewById<EditText>(R.id.edt_requested_value).text.toString())
                request.setRequestedValue(requestedValue.toDouble())
                val selectedItem = activity.findViewById<Spinner>(R.id.spn_covenant).selectedItem
                request.setCovenantId((selectedItem as Covenant).id)
                request.setAccountId(SessionPrefs.getAccountId(activity))
                request.setUserId(SessionPrefs.getUserId(activity))
                // This uses the same per-call client setup as the payment link, with the same
                // interceptor and timeouts.
                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.addInterceptor(AuthInterceptor(activity))
                clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
                val client = clientBuilder.build()
                val call = (RetrofitFactory.create(BaseUrlProvider.forUrl("https://api.billing.example/v4/"), client,
                    BaseAPI::class.java) as BaseAPI).sendMarginData(request)
                call.enqueue(ConsultMarginSubmitCallback(activity))
            }
        }
    }

    private fun openTimelineAfterConsult(view: View) {
        // Kinds 23 and 25 both open TimeLineActivity and then finish the current screen, so Back
        // from the timeline does not return here.
        val activity = target as PayrollLoanConsultMarginSuccessActivity
        activity.startActivity(Intent(activity, TimeLineActivity::class.java))
        activity.finish()
    }

    private fun openTimelineAfterRefusal(view: View) {
        val activity = target as PayrollLoanMarginRefusedActivity
        activity.startActivity(Intent(activity, TimeLineActivity::class.java))
        activity.finish()
    }

    private fun submitLoanProposal(view: View) {
        // Loan proposal, kind 26. Every view property is nullable and forced with !!, so all of
        // them must be bound before a click. The installment inputs depend on consultMarginData.
        // With margin data, spn_installments must have a selection. Without it, the manual amount
        // must pass its check and the count must pass with bounds 6 and 96.
        val activity = target as PayrollLoanSendProposeActivity
        (activity.documentField!!.parent.parent as TextInputLayout).error = null
        (activity.documentField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.nameField!!.parent.parent as TextInputLayout).error = null
        (activity.nameField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.birthdayField!!.parent.parent as TextInputLayout).error = null
        (activity.birthdayField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.cellPhoneField!!.parent.parent as TextInputLayout).error = null
        (activity.cellPhoneField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.phoneField!!.parent.parent as TextInputLayout).error = null
        (activity.phoneField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.postalCodeField!!.parent.parent as TextInputLayout).error = null
        (activity.postalCodeField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.addressField!!.parent.parent as TextInputLayout).error = null
        (activity.addressField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.addressNumberField!!.parent.parent as TextInputLayout).error = null
        (activity.addressNumberField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.addressNeighborhoodField!!.parent.parent as TextInputLayout).error = null
        (activity.addressNeighborhoodField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        activity.stateField!!.setError(null)
        activity.stateField!!.setErrorEnabled(false)
        activity.cityField!!.setError(null)
        activity.cityField!!.setErrorEnabled(false)
        (activity.installmentAmountField!!.parent.parent as TextInputLayout).error = null
        (activity.installmentAmountField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.installmentsNumberField!!.parent.parent as TextInputLayout).error = null
        (activity.installmentsNumberField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.registrationField!!.parent.parent as TextInputLayout).error = null
        (activity.registrationField!!.parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (DocumentValidator.validate(activity.documentField!!.text.toString()) != null) {
            (activity.documentField!!.parent.parent as TextInputLayout).error =
                DocumentValidator.validate(activity.documentField!!.text.toString())
            hasError = true
        }
        // formatText and bindError receive the nullable field directly here; only the layout
        // lookup forces it with !!.
        if (FieldTextFormatterA.formatText(activity.nameField) != null) {
            FieldErrorBinderB.bindError(activity.nameField, activity.nameField!!.parent.parent as TextInputLayout)
            hasError = true
        }
        if (DateValidator.validateBirthday(activity.birthdayField!!.text.toString()) != null) {
            (activity.birthdayField!!.parent.parent as TextInputLayout).error =
                DateValidator.validateBirthday(activity.birthdayField!!.text.toString())
            hasError = true
        }
        if (PhoneValidator.validatePhone(activity.cellPhoneField!!.text.toString()) != null) {
            (activity.cellPhoneField!!.parent.parent as TextInputLayout).error =
                PhoneValidator.validatePhone(activity.cellPhoneField!!.text.toString())
            hasError = true
        }
        if (PhoneValidator.validateCellphone(activity.phoneField!!.text.toString()) != null) {
            (activity.phoneField!!.parent.parent as TextInputLayout).error =
                PhoneValidator.validateCellphone(activity.phoneField!!.text.toString())
            hasError = true
        }
        if (PostalCodeValidator.validate(activity.postalCodeField!!.text.toString()) != null) {
            (activity.postalCodeField!!.parent.parent as TextInputLayout).error =
                PostalCodeValidator.validate(activity.postalCodeField!!.text.toString())
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.addressField) != null) {
            FieldErrorBinderB.bindError(activity.addressField, activity.addressField!!.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.addressNumberField) != null) {
            FieldErrorBinderB.bindError(activity.addressNumberField, activity.addressNumberField!!.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.addressNeighborhoodField) != null) {
            FieldErrorBinderB.bindError(activity.addressNeighborhoodField, activity.addressNeighborhoodField!!.parent.parent as TextInputLayout)
            hasError = true
        }
        if (activity.stateField!!.selectedItem == null) {
            activity.stateField!!.setError("Confira o estado do seu endereço")
            hasError = true
        }
        if (activity.cityField!!.selectedItem == null) {
            activity.cityField!!.setError("Confira a cidade do seu endereço")
            hasError = true
        }
        if (activity.consultMarginData != null && activity.findViewById<Spinner>(R.id.spn_installments).selectedItem == null) {
            activity.showAlert("Oops!", "É preciso selecionar o parcelamento")
            hasError = true
        }
        if (activity.consultMarginData == null) {
            if (FieldTextFormatterA.formatText(activity.installmentAmountField) != null) {
                FieldErrorBinderB.bindError(activity.installmentAmountField, activity.installmentAmountField!!.parent.parent as TextInputLayout)
                hasError = true
            }
            if (InstallmentValidator.validate(activity.installmentsNumberField!!.text.toString(), 6, 96) != null) {
                (activity.installmentsNumberField!!.parent.parent as TextInputLayout).error =
                    InstallmentValidator.validate(activity.installmentsNumberField!!.text.toString(), 6, 96)
                hasError = true
            }
        }
        // The covenant and registration checks run whether or not margin data is present.
        if (activity.covenantField!!.selectedItem == null) {
            activity.showAlert("Oops!", "É preciso selecionar o convênio")
            hasError = true
        }
        if (FieldTextFormatterA.formatText(activity.registrationField) != null) {
            FieldErrorBinderB.bindError(activity.registrationField, activity.registrationField!!.parent.parent as TextInputLayout)
            hasError = true
        }
        if (!hasError) {
            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar"
                )
            } else {
                // On success this method only requests the device location through
                // CallbackDispatcher2, and no request body is built here.
                activity.requestLocation(CallbackDispatcher2(activity))
            }
        }
    }

    /**
     * E-mail change during signup, kind 27. The address must pass its formatter check and match
     * its confirmation exactly. The request carries both texts and signupToken, and it goes
     * through baseClient rather than api.
     */
    private fun submitEmailChange(view: View) {
        val activity = target as ChangeEmailActivity
        (activity.emailField.parent.parent as TextInputLayout).error = null
        (activity.emailField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.confirmEmailField.parent.parent as TextInputLayout).error = null
        (activity.confirmEmailField.parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterC.formatText(activity.emailField) != null) {
            ThirdFieldErrorBinder.bindError(activity.emailField, activity.emailField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (activity.emailField.text.toString() != activity.confirmEmailField.text.toString()) {
            (activity.confirmEmailField.parent.parent as TextInputLayout).error = "Os e-mails devem ser iguais"
            hasError = true
        }
        if (!hasError) {
            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar"
                )
            } else {
                activity.showProgress(activity)
                val request = EmailChangeRequest()
                request.setEmail(activity.emailField.text.toString())
                request.setEmailConfirmation(activity.confirmEmailField.text.toString())
                request.setToken(activity.signupToken)
                activity.baseClient.api.changeEmail(request).enqueue(ChangeEmailCallback(activity))
            }
        }
    }

    private fun submitSignupPassword(view: View) {
        val activity = target as SignupConfirmationActivity
        // Kind 28. In single-password mode only the strength rule applies. Otherwise the two
        // password fields must match first, and a mismatch returns with an error on the repeat
        // field before strength is tested. A password that fails the pattern in either mode falls
        // through to the weak-password alert.
        if (activity.singlePasswordMode) {
            val password = activity.findViewById<EditText>(R.id.edt_password).text.toString()
            // matches() requires the whole password to fit the pattern, not just part of it.
            if (PasswordPolicy.strongPassword.matcher(password).matches()) {
                activity.submitPassword()
                return
            }
        } else {
            if (activity.findViewById<EditText>(R.id.edt_password).text.toString() !=
                activity.findViewById<EditText>(R.id.edt_repeat_password).text.toString()) {
                (activity.findViewById<EditText>(R.id.edt_repeat_password).parent.parent as TextInputLayout).error =
                    "As senhas devem ser iguais"
                return
            }
            val password = activity.findViewById<EditText>(R.id.edt_password).text.toString()
            if (PasswordPolicy.strongPassword.matcher(password).matches()) {
                activity.submitPassword()
                return
            }
        }
        activity.showAlert(
            "Senha fraca",
            "A senha deve conter no mínimo seis caracteres sendo números e letras maiúsculas e minúsculas."
        )
    }

    private fun submitSignupContact(view: View) {
        // Signup contact, kind 29, reached through the else branch. The phone and email must pass
        // their formatter checks.
        val activity = target as SignupContactActivity
        (activity.phoneField.parent.parent as TextInputLayout).error = null
        (activity.phoneField.parent.parent as TextInputLayout).setErrorEnabled(false)
        (activity.emailField.parent.parent as TextInputLayout).error = null
        (activity.emailField.parent.parent as TextInputLayout).setErrorEnabled(false)
        var hasError = false
        if (FieldTextFormatterB.formatText(activity.phoneField) != null) {
            FieldErrorBinderC.bindError(activity.phoneField, activity.phoneField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (FieldTextFormatterC.formatText(activity.emailField) != null) {
            ThirdFieldErrorBinder.bindError(activity.emailField, activity.emailField.parent.parent as TextInputLayout)
            hasError = true
        }
        if (!hasError) {
            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar"
                )
            } else {
                // The document number and full name come from values held by the activity, not
                // from fields on this screen.
                val request = ContactRequest()
                // The masked phone text, without its parentheses and dash, splits on its space: for
                // example, "(11) 91234-5678" gives area "11" and number "912345678".
                val parts = activity.phoneField.text.toString().replace(Regex("[()-]"), "").split(" ")
                val areaCode = parts[0]
                val number = parts[1]
                val phone = PhoneNumber()
                // The country code is fixed at +55, so only the area code and number come from the
                // field. parts[1] exists only when the cleaned text contains a space; without one,
                // this line throws.
                phone.setCountryCode("+55")
                phone.setAreaCode(areaCode)
                phone.setNumber(number)
                request.setDocument(activity.documentNumber)
                request.setName(activity.fullName)
                request.setEmail(activity.emailField.text.toString())
                request.setPhone(phone)
                // The invite code is trimmed, so stray spaces around it are not sent.
                request.setInvitation(activity.inviteCode.trim())
                activity.showProgress(activity)
                // Progress is shown just before the call. ContactCallback also receives the same
                // phone object that was sent in the request.
                activity.baseClient.api.sendInitialInfo(request).enqueue(ContactCallback(activity, phone))
            }
        }
    }
}
