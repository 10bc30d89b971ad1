package app.callback2

import android.location.Location
import android.text.TextUtils
import android.widget.EditText
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.CaptureStage
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.attachment.model.Attachment
import app.camera.AnalysisCallback
import app.camera.CaptureRequestCallback
import app.camera.ImageAnalysis
import app.camera.ImageAnalyzer
import app.transfer.model.TransferDetail
import app.transfer.model.TransferRequest
import app.util.AppUtils
import app.util.SessionPrefs
import capture.CompleterHolder
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.attachments.ResendAttachmentActivity
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import androidx.core.util.Preconditions
import network.AuthInterceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import resend.ui.ResendUploadCallback
import schedule.CancelScheduleCallback
import session.SessionState
import java.io.File
import java.text.Normalizer
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Callback dispatcher; [type] selects which captured callback runs.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher : CallbackToFutureAdapter.Resolver<Any?>, BaseActivity.LocationFoundListener {

    /**
     * Selects the branch in both callbacks: 0 capture session, 1 image analysis, 2 picture
     * request, 3 attachment resend, 4 authorized-schedule cancel, 5 pending-schedule cancel.
     */
    val type: Int

    /**
     * The meaning of target, first, second and third depends on type; each constructor fills them,
     * and the casts in the callbacks must match that layout.
     */
    val target: Any

    val first: Any

    val second: Any

    val third: Any

    // <editor-fold desc="overrides">
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Only types 0 to 2 belong here; any other type reaches the last branch and its casts.
        when (type) {
            0 -> {
                val session = target as CameraSession
                val surfaces = first as List<Any?>
                val holder = second as CompleterHolder
                val state = third as SessionState
                // Configuring and storing the completer happen under session.lock as one step;
                // checkState throws if a completer is already set, so this runs once per session.
                synchronized(session.lock) {
                    session.configure(surfaces)
                    Preconditions.checkState(
                            session.openCaptureSessionCompleter == null,
                            "The openCaptureSessionCompleter can only set once!")
                    session.openCaptureSessionCompleter = completer
                    // The holder is completed with the state before the lock is released.
                    holder.completer.complete(state)
                    return "openCaptureSession[session=$session]"
                }
            }
            1 -> {
                val analyzer = target as ImageAnalyzer
                val executor = first as Executor
                val callback = second as AnalysisCallback
                val listener = third as ImageAnalysis.Listener
                // Analysis runs on the given executor, not on the thread that delivered the
                // completer.
                executor.execute(AnalyzeImageRunnable(analyzer, callback, listener, completer))
                return "analyzeImage"
            }
            else -> {
                val pictureTaker = target as ImageCapture
                val builder = second as CaptureConfig.Builder
                val configs = first as MutableList<Any?>
                val stage = third as CaptureStage
                ImageCapture.DEFAULT_CONFIG
                builder.addCameraCaptureCallback(CaptureRequestCallback(pictureTaker, completer))
                configs.add(builder.build())
                return "issueTakePicture[stage=" + stage.getId() + "]"
            }
        }
    }

    override fun onLocationUpdate(location: Location) {
        // Types 3 and 4 have branches; every other type is handled as 5. The location's latitude
        // and longitude go into each request.
        when (type) {
            3 -> {
                val activity = target as ResendAttachmentActivity
                val attachmentData = second as Attachment
                val filesPath = first as List<String>
                val listener = third as Function1<Any?, Unit>
                ResendAttachmentActivity.DEFAULT_INT3
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(AuthInterceptor(activity))
                // A read may wait 60 seconds, a connection 10.
                builder.readTimeout(60L, TimeUnit.SECONDS)
                builder.connectTimeout(10L, TimeUnit.SECONDS)
                val client = builder.build()
                val formType = MultipartBody.FORM
                val attachmentTypeRequestBody = RequestBody.create(formType, activity.attachmentType)
                val buyerIdRequestBody = RequestBody.create(formType, activity.buyerId)
                val attachmentTypeIdRequestBody = RequestBody.create(formType, attachmentData.attachmentTypeId)
                // The attachment id part is left out (null) when the id is null or empty.
                val attachmentIdRequestBody = if (TextUtils.isEmpty(attachmentData.attachmentId)) null
                        else RequestBody.create(formType, attachmentData.attachmentId)
                val latitudeTypeRequestBody = RequestBody.create(formType, location.latitude.toString())
                val longitudeTypeRequestBody = RequestBody.create(formType, location.longitude.toString())
                val replacedFileIdRequestBody = RequestBody.create(formType, activity.mLocation.fileId)
                val attachmentsRequestBody = ArrayList<MultipartBody.Part>()
                val serviceRequestBody = RequestBody.create(formType, "TRANSACTION")
                val transactionIdRequestBody = RequestBody.create(formType, activity.transactionId)
                // Each path becomes one part named attachments; an empty list sends the form
                // fields with no files.
                for (path in filesPath) {
                    val file = File(path)
                    // Any extension containing pdf maps to application/pdf; others become
                    // image/<extension>, so scan.png gives image/png.
                    val requestFile = RequestBody.create(MediaType.parse(
                            if (file.extension.contains("pdf")) "application/pdf"
                            else "image/" + file.extension), file)
                    // NFD splits an accented letter into its base letter and a combining mark, so
                    // the strip below keeps the base: ação.jpg becomes acao.jpg.
                    val filename = Normalizer.normalize(file.name, Normalizer.Form.NFD)
                    // Strip non-ASCII characters left by the decomposition
                    val part = MultipartBody.Part.createFormData("attachments",
                            Regex("[^\\p{ASCII}]").replace(filename, ""), requestFile)
                    attachmentsRequestBody.add(part)
                }
                val call = (RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://api.collections.example/v4/"),
                        client, BaseAPI::class.java) as BaseAPI)
                        .uploadResendImageTransactions(attachmentTypeRequestBody, buyerIdRequestBody,
                                attachmentTypeIdRequestBody, transactionIdRequestBody, attachmentIdRequestBody,
                                serviceRequestBody, latitudeTypeRequestBody, longitudeTypeRequestBody,
                                replacedFileIdRequestBody, attachmentsRequestBody)
                // The upload runs asynchronously; its result goes to ResendUploadCallback with the
                // listener.
                call.enqueue(ResendUploadCallback(activity, listener))
            }
            4 -> {
                val fragment = target as ScheduledAuthorizedFragment
                val selected = first as List<Schedule>
                val reasonField = second as EditText
                val passwordField = third as EditText
                ScheduledAuthorizedFragment.DEFAULT_POSITION
                val reason = reasonField.text.toString()
                val password = passwordField.text.toString()
                val longitude = location.longitude
                val latitude = location.latitude
                // While a loading indicator is showing, the update is ignored, so repeated
                // location updates do not send a second cancel request.
                if (!AppUtils.isLoading(fragment.requireActivity())) {
                    AppUtils.showLoading(fragment.requireActivity())
                    val details = ArrayList<TransferDetail>()
                    // Each selected schedule becomes one detail marked CANCELADO_ESTABELECIMENTO;
                    // an empty selection sends an empty transfer list.
                    for (schedule in selected) {
                        val detail = TransferDetail()
                        detail.setId(schedule.id)
                        detail.setType(schedule.type)
                        detail.setStatus("CANCELADO_ESTABELECIMENTO")
                        details.add(detail)
                    }
                    val request = TransferRequest()
                    request.setUserId(SessionPrefs.getUserId(fragment.requireContext()))
                    request.setEstablishmentId(SessionPrefs.getEstablishmentId(fragment.requireContext()))
                    request.setDocument(SessionPrefs.getDocument(fragment.requireContext()))
                    request.setTransfers(details)
                    if (reason != null) {
                        request.setReason(reason)
                    }
                    request.setPassword(password)
                    request.setLongitude(longitude)
                    request.setLatitude(latitude)
                    val activity = fragment.requireActivity()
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
                // Type 5 leaves the request to the fragment, with status CANCELADO instead of the
                // authorized branch's CANCELADO_ESTABELECIMENTO.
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

    constructor(analyzer: ImageAnalyzer,
                executor: Executor, callback: AnalysisCallback,
                listener: ImageAnalysis.Listener) {
        type = 1
        this.target = analyzer
        this.first = executor
        this.second = callback
        this.third = listener
    }

    /**
     * Slots do not follow parameter order: configs goes to first and builder to second, as the
     * casts in attachCompleter expect.
     */
    constructor(pictureTaker: ImageCapture, builder: CaptureConfig.Builder,
                configs: MutableList<Any?>,
                stage: CaptureStage) {
        type = 2
        this.target = pictureTaker
        this.second = builder
        this.first = configs
        this.third = stage
    }

    /**
     * Here too filesPath goes to first and attachmentData to second, as the casts in
     * onLocationUpdate expect.
     */
    constructor(activity: ResendAttachmentActivity, attachmentData: Attachment,
                filesPath: List<String>,
                listener: Function1<Any?, Unit>) {
        type = 3
        this.target = activity
        this.second = attachmentData
        this.first = filesPath
        this.third = listener
    }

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

    constructor(
        session: CameraSession, surfaces: List<Any?>,
        holder: CompleterHolder, state: SessionState) {
        type = 0
        this.target = session
        this.first = surfaces
        this.second = holder
        this.third = state
    }
}
