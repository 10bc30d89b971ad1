/*
 * Turns the camera into a bar code reader for bills, and also looks up a bar code the activity
 * already holds. onViewCreated first looks up a 44-character code from PaymentsActivity, guarded
 * by codeLookedUp. It then starts the camera, or asks for the camera permission, in which case
 * onRequestPermissionsResult starts the camera once the permission is granted. startCamera binds a
 * preview and a frame analyzer whose frames go through ML Kit to BarcodeReadCallback.
 * fetchPaymentData sends the code to PaymentsApi and navigates to the confirmation screen with the
 * Payment; on failure it shows the error and calls readAgain, which rebinds the analysis if it is
 * no longer bound.
 */
package com.eltevik.app.cobranca.fragments.payments

import api.ApiClient
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import api.ApiCallback
import app.account.model.ErrorBody
import app.account.model.GenericResponse
import app.databinding.CameraBinding
import app.payments.model.Payment
import app.payments.ui.BarcodeReadCallback
import app.payments.ui.BarcodeReadClickListener
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payments.PaymentsActivity
import com.eltevik.app.cobranca.rest.api.PaymentsApi
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import retrofit2.Call

/**
 * Reads the bill's bar code with the camera: each preview frame goes through ML Kit's scanner, and
 * BarcodeReadCallback looks the bill up once a full code (44 digits) is read. A bar code brought
 * from the clipboard by PaymentsActivity is looked up at once. The back image closes the screen,
 * "Digitar código" opens the typed-line entry.
 */
class PaymentsBarcodeReadFragment : Fragment() {

    /**
     * Inflated in onCreateView; startCamera's provider listener reads its cameraPreview surface,
     * so the view must exist by the time that listener runs.
     */
    lateinit var binding: CameraBinding
    /**
     * Null until startCamera's listener has got the provider; readAgain does nothing while it is
     * null.
     */
    var cameraController: ProcessCameraProvider? = null
    lateinit var imageAnalysis: ImageAnalysis
    /**
     * Created on the first camera start and reused on later starts, so repeated starts share one
     * client, which onDestroy closes.
     */
    private var scanner: BarcodeScanner? = null
    /**
     * Set before the lookup starts, so it stays true even if that lookup fails; it lives on the
     * fragment, which outlives its view on the back stack.
     */
    private var codeLookedUp = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payments_barcode_read, container, false)
        // Both clicks go to BarcodeReadClickListener: the back image passes 0 and the typed-line
        // link passes 1.
        binding.backImage.setOnClickListener(BarcodeReadClickListener(this, 0))
        binding.insertCodeText.setOnClickListener(BarcodeReadClickListener(this, 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up once: coming back from the confirmation doesn't open it again.
        val paymentCode = (activity as? PaymentsActivity)?.paymentCode
        // The length check separates a bar code (44 digits) from a typed line (47). A 47-character
        // code from the activity is not looked up here; the insert-code screen takes it instead.
        if (!codeLookedUp && paymentCode != null && paymentCode.length == BAR_CODE_LENGTH) {
            // Set before the call, so a later onViewCreated while the request is pending sends no
            // second lookup.
            codeLookedUp = true
            fetchPaymentData(paymentCode)
        }
        // The camera starts even when a code was already handed over; the lookup and the camera
        // run side by side.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult with CAMERA_REQUEST.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST) {
            // The permission is checked again instead of reading grantResults, which is empty when
            // the request is interrupted.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                // The screen stays open after this alert, and the code can still be typed through
                // insertCodeText.
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", "Você precisa dar permissão para funcionar", "Ok")
            }
        }
    }

    /**
     * Binds the preview and the frame analysis to this screen's lifecycle once the camera provider
     * is ready. Without a usable camera the code can still be typed.
     */
    fun startCamera() {
        // getInstance returns a future; binding happens in its listener on the main executor,
        // where CameraX binding must run.
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            try {
                val provider = providerFuture.get()
                val barcodeScanner = scanner ?: BarcodeScanning.getClient().also { scanner = it }
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                // STRATEGY_KEEP_ONLY_LATEST drops frames that arrive while one is still being
                // scanned, so slow scanning skips frames instead of queuing them.
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                // The analyzer runs on the main thread, and ML Kit listeners added without an
                // executor run there too, so BarcodeReadCallback can touch views.
                analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { imageProxy ->
                    val mediaImage = imageProxy.image
                    if (mediaImage == null) {
                        // A frame with no image is closed at once, because an unclosed ImageProxy
                        // stops further frames from arriving.
                        imageProxy.close()
                    } else {
                        // One callback object serves as both the success and the failure listener
                        // for this frame.
                        val callback = BarcodeReadCallback(this, 0)
                        // The frame's rotation is passed so the scanner sees the code upright. The
                        // proxy is closed in the complete listener after success or failure, so
                        // the next frame arrives only once this one is scanned.
                        barcodeScanner.process(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
                            .addOnSuccessListener(callback)
                            .addOnFailureListener(callback)
                            .addOnCompleteListener { imageProxy.close() }
                    }
                }
                imageAnalysis = analysis
                cameraController = provider
                // unbindAll drops the use cases from an earlier start, so a second start does not
                // bind twice.
                provider.unbindAll()
                // Bound to the view's lifecycle, so the camera stops when the view is destroyed,
                // for example when navigating to the confirmation screen.
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                // Covers failures both of providerFuture.get() and of binding, such as having no
                // back camera; the user is shown nothing.
                Log.e("PaymentsBarcodeRead", "camera unavailable", e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Looks the bill up by its bar code; the confirmation screen opens with the answer. When the
     * lookup fails, frames are read again.
     */
    fun fetchPaymentData(barCode: String) {
        // When this returns true, no request is sent and no progress is shown; codeLookedUp stays
        // set, so the activity's code is not tried again.
        if (AppUtils.checkRootAndAlert(requireActivity())) return
        // The activity is captured before the call so the progress can still be dismissed after
        // the fragment has left it, when requireActivity would throw.
        val hostActivity = requireActivity()
        AppUtils.showProgress(hostActivity)
        ApiClient(requireContext()).retrofit.create(PaymentsApi::class.java).getPaymentDataFromBarCode(
            SessionPrefs.getUserId(requireContext()),
            SessionPrefs.getProfileId(requireContext()),
            barCode
        ).enqueue(object : ApiCallback<GenericResponse<Payment>>() {
            override fun onSuccess(result: GenericResponse<Payment>) {
                AppUtils.dismissProgress(hostActivity)
                // The answer can arrive after the view is gone; in that case nothing is shown and
                // no navigation is tried.
                if (view == null) return
                // The Payment travels in the "payment" argument that PaymentsConfirmationFragment
                // reads.
                NavHostFragment.findNavController(this@PaymentsBarcodeReadFragment).navigate(
                    R.id.paymentsConfirmationFragment,
                    bundleOf("payment" to result.payload),
                    null
                )
            }

            override fun onError(errorBody: ErrorBody) {
                AppUtils.dismissProgress(hostActivity)
                if (view == null) return
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", errorBody.message, "Voltar")
                // Rebinds the frame analysis so scanning resumes behind the alert.
                readAgain()
            }

            override fun onFailure(call: Call<GenericResponse<Payment>>, t: Throwable) {
                AppUtils.dismissProgress(hostActivity)
                if (view == null) return
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", t.message, "Ok")
                readAgain()
            }
        })
    }

    private fun readAgain() {
        // cameraController is set only after imageAnalysis.
        val provider = cameraController
        // isBound avoids binding the analysis twice; bindToLifecycle adds it to whatever is
        // already bound to the view's lifecycle.
        if (provider != null && !provider.isBound(imageAnalysis)) {
            provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, imageAnalysis)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed in onDestroy rather than onDestroyView, so the scanner survives view recreation
        // on the back stack and the next startCamera reuses it.
        scanner?.close()
    }

    companion object {
        /**
         * Number of digits in a bill bar code; a code of this length from the activity is looked
         * up when the view is created.
         */
        const val BAR_CODE_LENGTH = 44
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        const val CAMERA_REQUEST = 1
    }
}
