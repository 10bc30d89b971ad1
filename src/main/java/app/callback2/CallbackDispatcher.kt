/*
 * Defers three location-dependent server actions until a location fix arrives. Each constructor
 * stores a target screen and three values in untyped fields and sets a branch code, and
 * onLocationFound casts them back and runs that branch. Code 3 sends a multipart upload of
 * replacement attachment files with the fix's coordinates. Code 4 sends a status-change request
 * that cancels the selected schedules. Any other code passes the selection and field texts to the
 * pending fragment's own sendStatusChange. The casts hold only when an instance comes from the
 * matching constructor, because first, second and third mean different things in each branch.
 */
package app.callback2

import android.location.Location
import android.text.TextUtils
import android.widget.EditText
import app.attachment.model.Attachment
import app.transfer.model.TransferDetail
import app.transfer.model.TransferRequest
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.attachments.ResendAttachmentActivity
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import network.AuthInterceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import resend.ui.ResendUploadCallback
import schedule.CancelScheduleCallback
import java.io.File
import java.text.Normalizer
import java.util.concurrent.TimeUnit

/**
 * Callback dispatcher; [type] selects which captured callback runs.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher : BaseActivity.LocationFoundListener {

    /**
     * Selects the branch: 3 attachment resend, 4 authorized-schedule cancel, 5 pending-schedule
     * cancel.
     */
    val type: Int

    /**
     * Screen the chosen branch works on, cast to ResendAttachmentActivity,
     * ScheduledAuthorizedFragment or ScheduledPendingFragment according to type.
     */
    val target: Any

    /**
     * Holds the file path list for code 3 and the selected schedules for codes 4 and 5.
     */
    val first: Any

    /**
     * Holds the Attachment for code 3 and the reason EditText otherwise.
     */
    val second: Any

    /**
     * Holds the String listener for code 3 and the password EditText otherwise.
     */
    val third: Any

    // <editor-fold desc="overrides">
    override fun onLocationFound(location: Location) {
        // Branches on the code set by the constructor; if the stored objects do not match the
        // code, the casts below throw ClassCastException.
        when (type) {
            3 -> {
                val activity = target as ResendAttachmentActivity
                val attachmentData = second as Attachment
                val filesPath = first as List<String>
                val listener = third as Function1<String, Unit>
                // Each upload builds its own OkHttp client with the auth interceptor, a 10 second
                // connect timeout and a 60 second read timeout.
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(AuthInterceptor(activity))
                builder.readTimeout(60L, TimeUnit.SECONDS)
                builder.connectTimeout(10L, TimeUnit.SECONDS)
                val client = builder.build()
                val formType = MultipartBody.FORM
                // Each text value becomes a form-typed part. Because of the !! asserts, a null
                // attachment type, buyer id, type id, location id or transaction id throws
                // NullPointerException before any request is built.
                val attachmentTypeRequestBody = RequestBody.create(formType, activity.attachmentType!!)
                val buyerIdRequestBody = RequestBody.create(formType, activity.buyerId!!)
                val attachmentTypeIdRequestBody = RequestBody.create(formType, attachmentData.typeId!!)
                // When the attachment id is null or empty, this part is passed as null instead of
                // an empty value.
                val attachmentIdRequestBody = if (TextUtils.isEmpty(attachmentData.id)) null
                        else RequestBody.create(formType, attachmentData.id!!)
                // Coordinates come from the fix just delivered, written as decimal strings by
                // Double.toString.
                val latitudeTypeRequestBody = RequestBody.create(formType, location.latitude.toString())
                val longitudeTypeRequestBody = RequestBody.create(formType, location.longitude.toString())
                val replacedFileIdRequestBody = RequestBody.create(formType, activity.mLocation.id!!)
                val attachmentsRequestBody = ArrayList<MultipartBody.Part>()
                val serviceRequestBody = RequestBody.create(formType, "TRANSACTION")
                val transactionIdRequestBody = RequestBody.create(formType, activity.transactionId!!)
                // Adds one part per path, all under the field name attachments, in filesPath
                // order; an empty list adds none.
                for (path in filesPath) {
                    val file = File(path)
                    // Picks the media type from the extension: any extension containing pdf
                    // becomes application/pdf, and any other becomes image/ plus the extension, so
                    // photo.jpg gives image/jpg.
                    val requestFile = RequestBody.create((
                            if (file.extension.contains("pdf")) "application/pdf"
                            else "image/" + file.extension).toMediaTypeOrNull(), file)
                    // NFD splits an accented letter into its base letter and a combining mark, so
                    // the removal below turns ação.jpg into acao.jpg rather than dropping those
                    // letters.
                    val filename = Normalizer.normalize(file.name, Normalizer.Form.NFD)
                    // Strip non-ASCII characters left by the decomposition
                    val part = MultipartBody.Part.createFormData("attachments",
                            Regex("[^\\p{ASCII}]").replace(filename, ""), requestFile)
                    attachmentsRequestBody.add(part)
                }
                // Creates the API proxy for each call against the fixed v4 base URL and sends all
                // parts in one upload.
                val call = (RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://api.collections.example/v4/"),
                        client, BaseAPI::class.java) as BaseAPI)
                        .uploadResendImageTransactions(attachmentTypeRequestBody, buyerIdRequestBody,
                                attachmentTypeIdRequestBody, transactionIdRequestBody, attachmentIdRequestBody,
                                serviceRequestBody, latitudeTypeRequestBody, longitudeTypeRequestBody,
                                replacedFileIdRequestBody, attachmentsRequestBody)
                // enqueue returns at once; the result reaches the activity and listener only
                // through ResendUploadCallback.
                call.enqueue(ResendUploadCallback(activity, listener))
            }
            4 -> {
                val fragment = target as ScheduledAuthorizedFragment
                val selected = first as List<Schedule>
                val reasonField = second as EditText
                val passwordField = third as EditText
                ScheduledAuthorizedFragment.DEFAULT_POSITION
                // Reads the field texts when the fix arrives, not when the dispatcher was built,
                // so edits made in between are included.
                val reason = reasonField.text.toString()
                val password = passwordField.text.toString()
                val longitude = location.longitude
                val latitude = location.latitude
                // requireActivity throws if the fragment has been detached by the time the fix
                // arrives. While a progress indicator is already showing, no second cancel request
                // is sent.
                if (!AppUtils.isLoading(fragment.requireActivity())) {
                    AppUtils.showProgress(fragment.requireActivity())
                    val details = ArrayList<TransferDetail>()
                    // Creates one detail per selected schedule, carrying its id, its type and the
                    // fixed cancellation status; an empty selection sends an empty transfer list.
                    for (schedule in selected) {
                        val detail = TransferDetail()
                        detail.setId(schedule.id)
                        detail.setType(schedule.type)
                        detail.setStatus("CANCELADO_ESTABELECIMENTO")
                        details.add(detail)
                    }
                    val request = TransferRequest()
                    // Reads user, establishment and document from SessionPrefs through the
                    // fragment's context, which also requires the fragment to be attached.
                    request.setUserId(SessionPrefs.getUserId(fragment.requireContext()))
                    request.setEstablishmentId(SessionPrefs.getEstablishmentId(fragment.requireContext()))
                    request.setDocument(SessionPrefs.getUserDocument(fragment.requireContext()))
                    request.setTransfers(details)
                    if (reason != null) {
                        request.setReason(reason)
                    }
                    // Sets the password and coordinates every time, even when the password field
                    // is empty.
                    request.setPassword(password)
                    request.setLongitude(longitude)
                    request.setLatitude(latitude)
                    val activity = fragment.requireActivity()
                    // Uses the same client settings as the upload branch: auth interceptor, 10
                    // second connect and 60 second read timeouts.
                    val builder = OkHttpClient.Builder()
                    builder.addInterceptor(AuthInterceptor(activity))
                    builder.readTimeout(60L, TimeUnit.SECONDS)
                    builder.connectTimeout(10L, TimeUnit.SECONDS)
                    val client = builder.build()
                    (RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://api.collections.example/v4/"),
                            client, TransferApi::class.java) as TransferApi)
                            .putTransferStatusChange(request).enqueue(CancelScheduleCallback(fragment))
                }
            }
            else -> {
                // Reached for code 5 and any code other than 3 or 4. The fragment builds and sends
                // the request itself, with status CANCELADO, the field texts and the fix's
                // coordinates.
                val fragment = target as ScheduledPendingFragment
                val selected = first as List<Schedule>
                val reasonField = second as EditText
                val passwordField = third as EditText
                ScheduledPendingFragment.DEFAULT_POSITION
                fragment.sendStatusChange(selected, reasonField.text.toString(), passwordField.text.toString(),
                        "CANCELADO", location.longitude, location.latitude)
            }
        }
    }

    /**
     * Here too filesPath goes to first and attachmentData to second, as the casts in
     * onLocationFound expect.
     */
    constructor(activity: ResendAttachmentActivity, attachmentData: Attachment,
                filesPath: List<String>,
                listener: Function1<String, Unit>) {
        // type is a val, so the branch stays fixed for the dispatcher's whole life.
        type = 3
        this.target = activity
        this.second = attachmentData
        this.first = filesPath
        this.third = listener
    }

    /**
     * Stores the field views rather than their texts, so onLocationFound reads whatever they hold
     * when the fix comes.
     */
    constructor(fragment: ScheduledAuthorizedFragment,
                selected: List<Schedule>,
                reasonField: EditText,
                passwordField: EditText) {
        type = 4
        this.target = fragment
        this.first = selected
        this.second = reasonField
        this.third = passwordField
    }

    /**
     * Same slot layout as the authorized constructor; code 5 sends the call to the else branch.
     */
    constructor(fragment: ScheduledPendingFragment,
                selected: List<Schedule>,
                reasonField: EditText,
                passwordField: EditText) {
        type = 5
        this.target = fragment
        this.first = selected
        this.second = reasonField
        this.third = passwordField
    }
}
