/*
 * Each secondary constructor stores a fixed kind code together with the object to act on (target)
 * and the job's input (arg), and each callback dispatches on that code. onLocationFound handles
 * kinds 0, 1, 3, 6 and 7, invoke handles kind 2, and onAction handles kinds 4 and 5.
 * onLocationFound and onAction do nothing for a kind they have no branch for. Every network call
 * is enqueued, so its answer is handled in the named callback class, not here.
 */
package app.callback

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import api.ApiClient
import app.account.listener.PhotosRedirectCallback
import app.account.model.Applicant
import app.cobranca.viewmodel.AttachmentFragment
import app.cobranca.viewmodel.CountingUploadCallback
import app.installment.credit.DocumentUploadCallback
import app.util.AppUtils
import app.payment.model.CreditCardEnvelope
import app.registration.ApiResponse
import app.terms.AcceptedTermsRequest
import app.ui.DebitRequestAdapter
import app.ui.RemoveRequestCallback
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity
import com.eltevik.app.cobranca.fragments.bill.BillReceiptFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardConfirmationFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditConfirmationFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import dialogs.ChatEvents
import java.io.File
import java.text.Normalizer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import payment.SimulationRequest
import payroll.PayrollLoanSimulation
import response.CreateBillResponse
import rest.payload.PaymentRequestBody
import security.RootDetector

/**
 * The last step of the jobs that send only once the device's location (handed to requestLocation), the password
 * (handed to PasswordConfirmListener) or the last answer (a dialog's button) is in. One class serves them all: the
 * constructor used fixes kind, and the callbacks cast target and arg back according to it:
 * 0 pays the bill on the payments confirmation with the password typed;
 * 1 authorizes the one schedule selected on the pending list with the password typed;
 * 2 refuses the payment request of a row of the requests to pay, with the password typed;
 * 3 sends the installment-credit proposal of the confirmation ("Enviar para análise");
 * 4 a bill was created: its detail opens and the bill flow closes;
 * 5 a card charge went through but its attachments did not: its detail opens and the card flow closes;
 * 6 the signup form was accepted: the terms read on the form are accepted where the user stands;
 * 7 the attachments of every slot with files are uploaded, and listener hears the outcome.
 */
class ActionDispatcher private constructor(
    private val kind: Int,
    private val target: Any,
    private val arg: Any?
) : BaseActivity.LocationFoundListener, (String) -> Unit, ChatEvents.DialogCallback {

    /**
     * Kind 0: arg is the password typed, which goes to pay once the location arrives.
     */
    constructor(fragment: PaymentsConfirmationFragment, password: String) : this(0, fragment, password)

    /**
     * Kind 1: arg is the password. The selection is read from the adapter only when the location
     * arrives, not at construction.
     */
    constructor(fragment: ScheduledPendingFragment, password: String) : this(1, fragment, password)

    /**
     * Kind 2 keeps the row's holder rather than its position, so the position is read only when
     * the password comes in.
     */
    constructor(adapter: DebitRequestAdapter, holder: DebitRequestAdapter.RequestViewHolder) : this(2, adapter, holder)

    /**
     * "Enviar para análise" of the installment-credit confirmation: the proposal of the draft for
     * buyer, which NavigationClickListener built from it.
     */
    constructor(fragment: InstallmentCreditConfirmationFragment, buyer: Applicant) : this(3, fragment, buyer)

    /**
     * Kind 4: the answer comes first among the parameters, but it is stored as arg and the
     * fragment as target; a null answer is accepted.
     */
    constructor(response: CreateBillResponse?, fragment: BillReceiptFragment) : this(4, fragment, response)

    /**
     * Kind 5: likewise, the fragment becomes target and the envelope becomes arg.
     */
    constructor(envelope: CreditCardEnvelope, fragment: CreditCardConfirmationFragment) : this(5, fragment, envelope)

    /** Signup form accepted: the terms read on the form are accepted where the user stands. */
    constructor(activity: SignupFormActivity, response: ApiResponse) : this(6, activity, response)

    /** Attachments to send: every slot with files is uploaded, listener hears the outcome. */
    constructor(fragment: AttachmentFragment, listener: (Boolean, String?) -> Unit) : this(7, fragment, listener)

    /**
     * location is nullable here. Only kind 3 handles a null location, by sending the proposal
     * without coordinates.
     */
    override fun onLocationFound(location: Location?) {
        when (kind) {
            0 -> {
                val fragment = target as PaymentsConfirmationFragment
                fragment.pay(arg as String, location!!)
            }
            // Kind 1 sends the schedules the adapter marks as selected when the location arrives,
            // with status APROVADA and the typed password.
            1 -> {
                val fragment = target as ScheduledPendingFragment
                // The location goes in the last two places, longitude first, as the other
                // status-change callers send it.
                fragment.sendStatusChange(
                    fragment.scheduledAdapter.getSelectedSchedules(),
                    null,
                    arg as String,
                    "APROVADA",
                    location!!.longitude,
                    location.latitude
                )
            }
            3 -> {
                val fragment = target as InstallmentCreditConfirmationFragment
                // The draft holds what the earlier steps entered. Each value is copied into the
                // request unchanged.
                val draft = fragment.mDraft
                val request = SimulationRequest()
                // Profile, user and account come from the session stored on the device, not from
                // the draft.
                request.setProfileId(SessionPrefs.getProfileId(fragment.activity))
                request.setUserId(SessionPrefs.getUserId(fragment.activity))
                request.setAccountId(SessionPrefs.getAccountId(fragment.activity))
                request.setBuyer(arg as Applicant)
                request.setBestHourToCall(draft.bestHourToCall)
                request.setDueDate(draft.firstDueDate)
                request.setNumberInstallments(draft.installmentNumber)
                request.setValueInstallment(draft.installmentAmount)
                request.setTotalAmount(draft.totalAmountValue)
                request.setObservation(draft.observation)
                request.setSimulationId(draft.simulationId)
                // A proposal started from a margin result carries that query.
                (fragment.activity as InstallmentCreditActivity).bundle
                    ?.getParcelable<PayrollLoanSimulation>("consult_margin_data")
                    ?.let { request.setMarginQueryId(it.marginQueryId) }
                // Without a location, the coordinates stay unset and the request is still sent.
                location?.let {
                    request.setLat(it.latitude)
                    request.setLongitude(it.longitude)
                }
                // DocumentUploadCallback saves the draft, sends the attachments and opens the
                // detail; it also hides the progress that NavigationClickListener showed.
                ApiClient(fragment.requireContext()).api().createInstallmentCredit(request).enqueue(DocumentUploadCallback(fragment))
            }
            // Both helpers take the location as non-null and put its coordinates in their
            // requests.
            6 -> acceptSignupTerms(location!!)
            7 -> uploadAttachments(location!!)
        }
    }

    /** Kind 2: the password typed for refusing a payment request. */
    override fun invoke(password: String) {
        // target and arg are read back as kind 2's adapter and row holder.
        val adapter = target as DebitRequestAdapter
        val holder = arg as DebitRequestAdapter.RequestViewHolder
        // The adapter's context must be a BaseActivity, which supplies the root check, progress
        // and alerts.
        val activity = adapter.mContext as BaseActivity
        // On a rooted device only the alert is shown and nothing is sent.
        if (RootDetector(activity).isRooted()) {
            activity.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
            return
        }
        // Progress is shown only after the root check passes, so a rooted device never sees it.
        activity.showProgress(activity)
        // The position is read now; RemoveRequestCallback takes the row out once the server agrees.
        val position = holder.adapterPosition
        // Only the status, password, request id and the three session ids are filled; the other
        // positional arguments are null or 0.
        val body = PaymentRequestBody(
            null, null, null, null, null, null, null, null, null, null,
            "RECUSADA",
            password,
            adapter.mRequests[position].request?.id,
            SessionPrefs.getProfileId(activity),
            SessionPrefs.getUserId(activity),
            SessionPrefs.getAccountId(activity), 0
        )
        // Each refusal builds its own ApiClient, and the position read above goes with the answer
        // to the callback.
        ApiClient(activity).api().changeRequestStatus(body).enqueue(RemoveRequestCallback(adapter, position))
    }

    /** Kinds 4 and 5: the button of the dialog that the job's last answer shows. */
    override fun onAction() {
        when (kind) {
            4 -> {
                val fragment = target as BillReceiptFragment
                // The body may be null: then there is no bill to show and only the flow closes.
                val contractId = (arg as CreateBillResponse?)?.data?.loanContract?.contractId
                if (contractId != null) {
                    val bundle = Bundle()
                    // The detail screen takes the id as transaction_id inside a bundle extra, the
                    // same keys that kind 5 uses.
                    bundle.putString("transaction_id", contractId)
                    val intent = Intent(fragment.activity, BillDetailActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    // The detail starts while the flow's activity is still alive. Finishing that
                    // activity afterwards removes the flow, so going back from the detail skips
                    // it.
                    fragment.startActivity(intent)
                }
                (fragment.activity as BillManagementActivity).finish()
            }
            5 -> {
                val fragment = target as CreditCardConfirmationFragment
                val bundle = Bundle()
                // If the envelope lacks a card id, null is stored and the detail opens anyway.
                bundle.putString("transaction_id", (arg as CreditCardEnvelope).payload?.creditCard?.id)
                val intent = Intent(fragment.activity, CreditCardDetailActivity::class.java)
                intent.putExtra("bundle", bundle)
                fragment.startActivity(intent)
                (fragment.activity as CreditCardActivity).finish()
            }
        }
    }

    /**
     * Kind 6: builds the accepted-terms request from the document and terms the form holds, with
     * the location's coordinates.
     */
    private fun acceptSignupTerms(location: Location) {
        val activity = target as SignupFormActivity
        val request = AcceptedTermsRequest()
        request.setDocument(activity.document)
        request.setTerms(activity.acceptedTerms)
        request.setLat(location.latitude)
        request.setLongitude(location.longitude)
        // Uses the form's own apiManager rather than a new ApiClient, and shows progress before
        // the request is enqueued.
        activity.showProgress(activity)
        // PhotosRedirectCallback reads the establishment and profile of the form's answer.
        activity.apiManager.api().acceptTerms(request)
            .enqueue(PhotosRedirectCallback(activity, arg as ApiResponse))
    }

    /**
     * The unchecked cast recovers kind 7's listener. The primary constructor is private, so only
     * the kind 7 constructor can have stored arg here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun uploadAttachments(location: Location) {
        val fragment = target as AttachmentFragment
        val listener = arg as (Boolean, String?) -> Unit
        // With no file in any slot there is nothing to send: the job goes on as when the last upload ends
        if (fragment.pendingCount == 0) {
            AppUtils.dismissProgress(fragment.requireActivity())
            listener(true, "")
            return
        }
        // One ApiClient serves every slot's request. The coordinates become form parts once, and
        // all the requests reuse them.
        val api = ApiClient(fragment.requireContext()).api()
        val latitude = location.latitude.toString().toRequestBody(MultipartBody.FORM)
        val longitude = location.longitude.toString().toRequestBody(MultipartBody.FORM)

        for (attachment in fragment.attachmentsData) {
            val locations = attachment.locations
            // A slot whose locations are null or empty sends no request.
            if (locations.isNullOrEmpty()) continue

            // All of a slot's files go in one request, each as a part named attachments.
            val files = locations.map { item ->
                val file = File(item.location!!)
                // extension is the text after the last dot. An extension containing "pdf" is sent
                // as application/pdf, and any other becomes image/<extension>, so photo.jpg gives
                // image/jpg. An unparsable type gives null, and the file then goes without a
                // content type.
                val mediaType = (if (file.extension.contains("pdf")) "application/pdf" else "image/" + file.extension)
                    .toMediaTypeOrNull()
                // Accents are stripped so the part's file name stays plain ASCII.
                val name = Normalizer.normalize(file.name, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "")
                // Example of the name cleanup: Relatório.pdf becomes Relatorio.pdf, because NFD
                // splits ó into o plus a combining mark that the regex removes; characters with no
                // ASCII base vanish entirely.
                MultipartBody.Part.createFormData("attachments", name, file.asRequestBody(mediaType))
            }
            // A slot without an id gets a null part, which Retrofit leaves out of the request.
            val attachmentId: RequestBody? =
                if (TextUtils.isEmpty(attachment.id)) null else attachment.id!!.toRequestBody(MultipartBody.FORM)
            // These values are the same for every slot but are built again for each request; null
            // ones are left out in the same way.
            val transactionType = fragment.attachmentType?.toRequestBody(MultipartBody.FORM)
            val buyerId = fragment.buyerId?.toRequestBody(MultipartBody.FORM)
            val typeId = attachment.typeId?.toRequestBody(MultipartBody.FORM)
            // Each request gets its own CountingUploadCallback, and all of them share the same
            // fragment and listener.
            val callback = CountingUploadCallback(fragment, listener, attachment)

            // The financing contract belongs to the proposal; every other file to the transaction.
            if (attachment.type == "Contrato de Financiamento") {
                // The proposal upload carries propositionId and the PROPOSAL type; all its other
                // parts match the transaction upload.
                api.uploadImagesProposal(transactionType, buyerId, typeId,
                    fragment.propositionId?.toRequestBody(MultipartBody.FORM), attachmentId,
                    "PROPOSAL".toRequestBody(MultipartBody.FORM), latitude, longitude, files).enqueue(callback)
            } else {
                // Every other slot goes to the transaction upload, with transactionId and the
                // TRANSACTION type.
                api.uploadImagesTransactions(transactionType, buyerId, typeId,
                    fragment.transactionId?.toRequestBody(MultipartBody.FORM), attachmentId,
                    "TRANSACTION".toRequestBody(MultipartBody.FORM), latitude, longitude, files).enqueue(callback)
            }
        }
    }
}
