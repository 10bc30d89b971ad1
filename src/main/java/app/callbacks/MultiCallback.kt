/*
 * Uploads attachments or sends status changes once a device location arrives, working as the
 * location listener that BaseActivity calls. Each public constructor stores a fixed type code plus
 * three untyped slots (target, arg, items), and onLocationFound switches on that code and casts
 * the slots back to the types that constructor accepted. Codes 3 and 4 build multipart uploads
 * stamped with latitude and longitude, code 5 hands the two field texts to the detail fragment,
 * and code 6 sends a transfer authorization. No network or UI work happens until the location
 * callback fires.
 */
package app.callbacks

import android.location.Location
import android.text.TextUtils
import android.widget.EditText

import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.photos.PhotosActivity
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleSelectedListFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.TransferApi

import app.forms.AttachmentAction
import app.cobranca.viewmodel.AttachmentFragment
import app.cobranca.viewmodel.AttachmentUploadCallback
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import app.photos2.PhotoStepCallback
import schedule.ScheduleAuthorizeCallback
import app.schedules.ScheduleAdapter
import app.transfer.model.TransferDetail
import app.transfer.model.TransferRequest
import app.util.AppUtils
import app.util.SessionPrefs

import java.io.File
import java.text.Normalizer
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Callback
import app.account.model.SuccessResponse

/**
 * Bundles four unrelated location-gated actions behind one LocationFoundListener, so the caller
 * can hand a single object to BaseActivity whichever action it needs.
 */
class MultiCallback
/**
 * Private, so type is only ever 3, 4, 5 or 6 and always matches the classes stored in target, arg
 * and items; the casts in onLocationFound rely on this pairing.
 */
private constructor(
    val type: Int,
    val target: Any?,
    val arg: Any?,
    val items: Any?,
) : BaseActivity.LocationFoundListener {
    // Type 4: attachment upload from a fragment, handled in onLocationFound.
    constructor(fragment: AttachmentFragment, filesPath: List<String?>, act: AttachmentAction?) : this(4, fragment, act, filesPath)

    // Type 3: the target is a PhotosActivity, arg holds the attachment type and items holds the
    // file paths.
    constructor(activity: PhotosActivity, attachmentType: String?, filesPath: List<String?>) : this(3, activity, attachmentType, filesPath)
    // Type 5: the two EditTexts ride in arg and items and are only read when the location arrives,
    // so their text at that moment is what gets sent.
    constructor(
        fragment: ScheduleDetailFragment,
        firstField: EditText?,
        secondField: EditText?,
    ) : this(5, fragment, firstField, secondField)

    // Type 6: transfer authorization, handled by onLocationFound's else branch.
    constructor(fragment: ScheduleSelectedListFragment, adapter: ScheduleAdapter, password: String) : this(
        6,
        fragment,
        adapter,
        password,
    )

    // Every branch dereferences location with !!, so a null location throws instead of skipping
    // the action; the casts are unchecked and depend on the constructor pairing.
    override fun onLocationFound(location: Location?) {
        when (type) {
            // Onboarding photo upload for PhotosActivity, sent through the activity's own
            // apiClient rather than a client built here.
            3 -> {
                val activity = target as PhotosActivity
                val attachmentType = arg as String?
                val filesPath = items as List<String?>
                // No attachment id exists for this upload, so the id part is passed as null.
                val attachmentIdBody: RequestBody? = null
                // Throws if the constructor received a null attachment type.
                val typeBody = RequestBody.create(MultipartBody.FORM, attachmentType!!)
                val serviceBody = RequestBody.create(MultipartBody.FORM, activity.transactionType)
                val establishmentBody = RequestBody.create(MultipartBody.FORM, activity.establishmentId)
                val latitudeBody = RequestBody.create(MultipartBody.FORM, location!!.latitude.toString())
                val longitudeBody = RequestBody.create(MultipartBody.FORM, location.longitude.toString())

                // Each path becomes one part under the field name "attachments", all sent with the
                // generic form media type whatever the file kind.
                val filesPart: MutableList<MultipartBody.Part?> = ArrayList()
                for (path in filesPath) {
                    val file = File(path)
                    val fileBody = RequestBody.create(MultipartBody.FORM, file)
                    filesPart.add(MultipartBody.Part.createFormData("attachments", file.name, fileBody))
                }

                val call =
                    activity.apiClient.api.uploadImagesOnboarding(
                        typeBody,
                        serviceBody,
                        latitudeBody,
                        longitudeBody,
                        establishmentBody,
                        attachmentIdBody,
                        filesPart,
                    )
                // Enqueue is asynchronous, so this returns before the upload finishes and
                // PhotoStepCallback handles the result.
                call.enqueue(PhotoStepCallback(activity) as Callback<SuccessResponse>)
            }

            // Attachment upload from AttachmentFragment, which goes to one of three endpoints
            // depending on the fragment's ids and the selected attachment's type.
            4 -> {
                val fragment = target as AttachmentFragment
                val act = arg as AttachmentAction?
                val filesPath = items as List<String?>
                val context = fragment.activity
                // A fresh client is built for each upload, carrying the auth interceptor, a 60 s
                // read timeout and a 10 s connect timeout.
                val httpBuilder = OkHttpClient.Builder()
                httpBuilder.addInterceptor(AuthInterceptor(context))
                val unit = TimeUnit.SECONDS
                httpBuilder.readTimeout(60L, unit)
                httpBuilder.connectTimeout(10L, unit)
                val httpClient = httpBuilder.build()
                // selectedIndex must be a valid index into attachmentsData, or this throws.
                val attachment = fragment.attachmentsData[fragment.selectedIndex]
                var attachmentId: RequestBody? = null
                // TextUtils.isEmpty is true for both null and "", so the id part is sent only when
                // the selected attachment already has a non-empty id.
                if (!TextUtils.isEmpty(attachment.id)) {
                    attachmentId = RequestBody.create(
                        MultipartBody.FORM,
                        attachment.id!!,
                    )
                }
                val latFile =
                    RequestBody.create(MultipartBody.FORM, location!!.latitude.toString())
                val longFile =
                    RequestBody.create(MultipartBody.FORM, location.longitude.toString())
                val filesPart: MutableList<MultipartBody.Part?> = ArrayList()
                val iterator = filesPath.iterator()

                while (iterator.hasNext()) {
                    val pathname = iterator.next()
                    val file = File(pathname)
                    // Media type comes from the extension: "scan.pdf" gives application/pdf and
                    // "photo.jpg" gives image/jpg. The check is contains, so any extension
                    // containing "pdf" is also sent as PDF.
                    val imageBody =
                        RequestBody.create(
                            (if (file.extension.contains("pdf")) "application/pdf" else "image/" + file.extension).toMediaTypeOrNull(),
                            file,
                        )
                    // Accents are stripped so the part name stays plain ASCII
                    val filesPart1 =
                        MultipartBody.Part.createFormData(
                            "attachments",
                            Normalizer.normalize(
                                file.name,
                                Normalizer.Form.NFD,
                            ).replace("[^\\p{ASCII}]".toRegex(), ""),
                            imageBody,
                        )
                    // For example, a file named "Procuração.jpg" is sent as "Procuracao.jpg",
                    // because NFD splits ç and ã into a base letter plus a mark and the regex
                    // drops the marks.
                    filesPart.add(filesPart1)
                }

                // A null establishmentId selects the transaction or proposal upload; otherwise the
                // onboarding upload is used. Each path force-unwraps the ids it needs and throws
                // if any is null.
                val call = if (fragment.establishmentId == null) {
                    val attachmentType =
                        RequestBody.create(MultipartBody.FORM, fragment.attachmentType!!)
                    val userId = RequestBody.create(MultipartBody.FORM, fragment.buyerId!!)
                    val docTypeId =
                        RequestBody.create(MultipartBody.FORM, attachment.typeId!!)

                    val transactionOrPropositionId: RequestBody
                    val transactionType: RequestBody
                    // Exact match only: "Contrato de Financiamento - PDF" does not match here, so
                    // it goes down the TRANSACTION path with transactionId.
                    if (attachment.type == "Contrato de Financiamento") {
                        transactionType = RequestBody.create(MultipartBody.FORM, "PROPOSAL")
                        transactionOrPropositionId =
                            RequestBody.create(MultipartBody.FORM, fragment.propositionId!!)
                    } else {
                        transactionType = RequestBody.create(MultipartBody.FORM, "TRANSACTION")
                        transactionOrPropositionId =
                            RequestBody.create(MultipartBody.FORM, fragment.transactionId!!)
                    }

                    // Same test as the branch above, so the endpoint chosen always agrees with the
                    // transactionType and id already built.
                    val isProposal = attachment.type == "Contrato de Financiamento"
                    val api = RetrofitFactory.create(
                        BaseUrlProvider.from("https://application-api.example/v4/"),
                        httpClient,
                        BaseAPI::class.java,
                    ) as BaseAPI
                    if (isProposal)
                        api.uploadImagesProposal(attachmentType, userId, docTypeId, transactionOrPropositionId, attachmentId, transactionType, latFile, longFile, filesPart)
                    else
                        api.uploadImagesTransactions(attachmentType, userId, docTypeId, transactionOrPropositionId, attachmentId, transactionType, latFile, longFile, filesPart)
                } else {
                    // Maps the attachment's display name to the type code sent to the API
                    val docType = RequestBody.create(
                        MultipartBody.FORM,
                        when (attachment.type) {
                            "Selfie" -> "SELFIE"
                            "Procuração" -> "POWER_OF_ATTORNEY"
                            "RG ou CNH" -> "ID"
                            "Contrato Compra e Venda" -> "PURCHASE_CONTRACT"
                            "Boleto Eltevik" -> "ELTEVIK_BILL"
                            "Comprovante de Residência" -> "PROOF_OF_ADDRESS"
                            "Contrato de Crédito Consignado - PDF" -> "PAYROLL_LOAN_CONTRACT_PDF"
                            "Procuração Matr (Impressão)" -> "MATR_POWER_OF_ATTORNEY_PRINT"
                            "Comprovante de Renda" -> "PROOF_OF_INCOME"
                            "RG ou CNH Cônjuge" -> "PARTNER_ID"
                            "Modelo Contrato Compra e Venda" -> "PURCHASE_CONTRACT_MODEL"
                            "Contrato de Financiamento - PDF" -> "FINANCING_CONTRACT_PDF"
                            "Outros - Transação" -> "TRANSACTION"
                            "Faturamento (Últimos 12 Meses)" -> "REVENUE"
                            "Contrato de Crédito Consignado" -> "PAYROLL_LOAN_CONTRACT"
                            "Ato Constitutivo" -> "CONSTITUTIVE_ACT"
                            "Procuração Matr" -> "MATR_POWER_OF_ATTORNEY"
                            "Outros - Proposta Omni" -> "OMNI_PROPOSAL"
                            "Boleto Crédito Parcelado" -> "INSTALLMENT_CREDIT_BILL"
                            "Contrato de Financiamento" -> "FINANCING_CONTRACT"
                            else -> ""
                        },
                    )
                    // Onboarding uploads always send "ONBOARDING" as the transaction type, with
                    // the establishment id instead of buyer or transaction ids.
                    val transactionType = RequestBody.create(MultipartBody.FORM, "ONBOARDING")
                    val establishmentId =
                        RequestBody.create(MultipartBody.FORM, fragment.establishmentId!!)
                    val api = RetrofitFactory.create(
                        BaseUrlProvider.from("https://application-api.example/v4/"),
                        httpClient,
                        BaseAPI::class.java,
                    )
                    (api as BaseAPI).uploadImagesOnboarding(
                        docType,
                        transactionType,
                        latFile,
                        longFile,
                        establishmentId,
                        attachmentId,
                        filesPart,
                    )
                }
                // Throws if the AttachmentAction passed to the constructor was null, but only
                // after the parts are built and before anything is sent.
                call.enqueue(AttachmentUploadCallback(act!!, fragment))
            }

            // Reads both fields at location time and passes longitude before latitude, in the
            // order submitStatusChange takes them, along with a fixed status string.
            5 -> {
                val fragment = target as ScheduleDetailFragment
                val firstField = arg as EditText?
                val secondField = items as EditText?
                fragment.submitStatusChange(
                    firstField!!.text.toString(),
                    secondField!!.text.toString(),
                    "CANCELADO_ESTABELECIMENTO",
                    location!!.longitude,
                    location.latitude,
                )
            }

            else -> {
                // Type 6 (and any other code, though the constructors only produce 6) authorizes
                // the adapter's schedules with the password.
                val fragment = target as ScheduleSelectedListFragment
                val adapter = arg as ScheduleAdapter
                val password = items as String
                val schedules = adapter.schedules
                val latitude = location!!.latitude
                val longitude = location.longitude
                // When checkRootAndAlert returns true, nothing is sent and no progress indicator
                // is shown.
                if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                    // Progress is shown before the request is enqueued; nothing on this path hides
                    // it, so the outcome is left to ScheduleAuthorizeCallback.
                    AppUtils.showProgress(fragment.requireActivity())
                    val transfers: MutableList<TransferDetail> = ArrayList()
                    // One TransferDetail per schedule in adapter.schedules. A type of
                    // "TRANSFERENCIA_CONTA_DOMICILIO" gets status "PROGRAMADA" and every other
                    // type gets "APROVADA"; an empty list sends an empty transfers list.
                    for (schedule in schedules) {
                        val transfer = TransferDetail()
                        transfer.setId(schedule.id)
                        transfer.setType(schedule.type)
                        transfer.setStatus(if (schedule.type == "TRANSFERENCIA_CONTA_DOMICILIO") "PROGRAMADA" else "APROVADA")
                        transfers.add(transfer)
                    }
                    val body = TransferRequest()
                    // User, account and profile ids come from SessionPrefs at send time, not from
                    // the fragment.
                    body.setUserId(SessionPrefs.getUserId(fragment.requireContext()))
                    body.setAccountId(SessionPrefs.getAccountId(fragment.requireContext()))
                    body.setProfileId(SessionPrefs.getProfileId(fragment.requireContext()))
                    body.setTransfers(transfers)
                    body.setPassword(password)
                    body.setLatitude(latitude)
                    body.setLongitude(longitude)
                    val context = fragment.requireActivity()
                    // Client setup matches the attachment upload: auth interceptor, 60 s read
                    // timeout and 10 s connect timeout.
                    val httpBuilder = OkHttpClient.Builder()
                    httpBuilder.addInterceptor(AuthInterceptor(context))
                    val unit = TimeUnit.SECONDS
                    httpBuilder.readTimeout(60L, unit)
                    httpBuilder.connectTimeout(10L, unit)
                    val httpClient = httpBuilder.build()
                    val call =
                        (RetrofitFactory.create(
                            BaseUrlProvider.from("https://application-api.example/v4/"),
                            httpClient,
                            TransferApi::class.java,
                        ) as TransferApi).putTransferStatusChange(body)
                    // Asynchronous: ScheduleAuthorizeCallback receives the fragment and handles
                    // the response after this method has returned.
                    call.enqueue(ScheduleAuthorizeCallback(fragment))
                }
            }
        }
    }
}
