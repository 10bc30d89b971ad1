package app.callback

import android.location.Location
import android.text.TextUtils
import api.ApiClient
import app.account.listener.PhotosRedirectCallback
import app.cobranca.viewmodel.AttachmentFragment
import app.cobranca.viewmodel.CountingUploadCallback
import app.registration.ApiResponse
import app.terms.AcceptedTermsRequest
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.Normalizer

/**
 * The step that waits for a location fix and then sends what its screen prepared. One object
 * serves several screens: the constructor used sets kind, which onLocationFound uses to cast
 * target back.
 */
class ActionDispatcher private constructor(
    val kind: Int,
    val target: Any,
    val arg: Any?
) : BaseActivity.LocationFoundListener {

    /** Signup form accepted: the terms read on the form are accepted where the user stands. */
    constructor(activity: SignupFormActivity, response: ApiResponse) : this(0, activity, response)

    /** Attachments to send: every slot with files is uploaded, listener hears the outcome. */
    constructor(fragment: AttachmentFragment, listener: (Boolean, String?) -> Unit) : this(1, fragment, listener)

    /** The location is kept by the screen's location request; both branches need a fix. */
    override fun onLocationFound(location: Location?) {
        when (kind) {
            0 -> acceptSignupTerms(location!!)
            else -> uploadAttachments(location!!)
        }
    }

    private fun acceptSignupTerms(location: Location) {
        val activity = target as SignupFormActivity
        val request = AcceptedTermsRequest()
        request.setDocument(activity.document)
        request.setTerms(activity.acceptedTerms)
        request.setLat(location.latitude)
        request.setLongitude(location.longitude)
        activity.showProgress(activity)
        // PhotosRedirectCallback reads the establishment and profile of the form's answer.
        activity.apiManager.api().acceptTerms(request)
            .enqueue(PhotosRedirectCallback(activity, arg as ApiResponse))
    }

    @Suppress("UNCHECKED_CAST")
    private fun uploadAttachments(location: Location) {
        val fragment = target as AttachmentFragment
        val listener = arg as (Boolean, String?) -> Unit
        val api = ApiClient(fragment.requireContext()).api()
        val latitude = location.latitude.toString().toRequestBody(MultipartBody.FORM)
        val longitude = location.longitude.toString().toRequestBody(MultipartBody.FORM)

        for (attachment in fragment.attachmentsData) {
            val locations = attachment.locations
            if (locations.isNullOrEmpty()) continue

            val files = locations.map { item ->
                val file = File(item.location!!)
                val mediaType = (if (file.extension.contains("pdf")) "application/pdf" else "image/" + file.extension)
                    .toMediaTypeOrNull()
                // Accents are stripped so the part's file name stays plain ASCII.
                val name = Normalizer.normalize(file.name, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "")
                MultipartBody.Part.createFormData("attachments", name, file.asRequestBody(mediaType))
            }
            val attachmentId: RequestBody? =
                if (TextUtils.isEmpty(attachment.id)) null else attachment.id!!.toRequestBody(MultipartBody.FORM)
            val transactionType = fragment.attachmentType?.toRequestBody(MultipartBody.FORM)
            val buyerId = fragment.buyerId?.toRequestBody(MultipartBody.FORM)
            val typeId = attachment.typeId?.toRequestBody(MultipartBody.FORM)
            val callback = CountingUploadCallback(fragment, listener, attachment)

            // The financing contract belongs to the proposal; every other file to the transaction.
            if (attachment.type == "Contrato de Financiamento") {
                api.uploadImagesProposal(transactionType, buyerId, typeId,
                    fragment.propositionId?.toRequestBody(MultipartBody.FORM), attachmentId,
                    "PROPOSAL".toRequestBody(MultipartBody.FORM), latitude, longitude, files).enqueue(callback)
            } else {
                api.uploadImagesTransactions(transactionType, buyerId, typeId,
                    fragment.transactionId?.toRequestBody(MultipartBody.FORM), attachmentId,
                    "TRANSACTION".toRequestBody(MultipartBody.FORM), latitude, longitude, files).enqueue(callback)
            }
        }
    }
}
