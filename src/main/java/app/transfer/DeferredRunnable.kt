package app.transfer

import android.text.Editable
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.photos.CameraFragment
import app.ui.listener.MultiClickListener
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors

// Runs either the deferred contact lookup or the camera setup, depending on the constructor used.
class DeferredRunnable : Runnable {
    /**
     * mode 0 is the contact lookup and mode 1 is the camera setup. first and second hold the
     * constructor arguments as Any and are cast back in run().
     */
    private val mode: Int
    private val first: Any
    private val second: Any

    constructor(editable: Editable, transferNewContactFragment: TransferNewContactFragment) {
        mode = 0
        first = editable
        second = transferNewContactFragment
    }

    constructor(cameraFragment: CameraFragment, cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        mode = 1
        first = cameraFragment
        second = cameraProviderFuture
    }

    override fun run() {
        when (mode) {
            0 -> {
                val editable = first as Editable
                val transferNewContactFragment = second as TransferNewContactFragment
                // Only lengths 18 and 14 start a lookup.
                if (editable.length == 18) {
                    TransferNewContactFragment.lookupContact(transferNewContactFragment)
                }

                // For any length other than 14, the info, nickname and button are hidden and
                // contact is cleared, so no transfer can start from the shown entry.
                if (editable.length == 14) {
                    TransferNewContactFragment.lookupContact(transferNewContactFragment)
                } else {
                    transferNewContactFragment.binding.grpUserInfo.visibility = View.GONE
                    transferNewContactFragment.binding.tilNickname.visibility = View.GONE
                    transferNewContactFragment.binding.btnTransfer.visibility = View.GONE
                    transferNewContactFragment.contact = null
                }
            }
            else -> {
                val cameraFragment = first as CameraFragment
                @Suppress("UNCHECKED_CAST")
                val cameraProviderFuture = second as ListenableFuture<ProcessCameraProvider>
                // get() blocks the calling thread until the provider future completes.
                cameraFragment.cameraProvider = cameraProviderFuture.get()
                // Clears earlier bindings so running setup again does not bind use cases twice.
                cameraFragment.cameraProvider!!.unbindAll()

                // Preview and capture both use aspectRatio() so their framing matches.
                cameraFragment.preview = Preview.Builder()
                    .setTargetAspectRatio(cameraFragment.aspectRatio())
                    .build()
                cameraFragment.preview!!.setSurfaceProvider(cameraFragment.binding!!.previewView.surfaceProvider)
                cameraFragment.cameraProvider!!.bindToLifecycle(
                    cameraFragment.viewLifecycleOwner,
                    cameraFragment.cameraSelector!!,
                    cameraFragment.preview
                )

                // A new single-thread executor is created on each run and passed to the capture
                // listener.
                val cameraExecutor = Executors.newSingleThreadExecutor()
                cameraFragment.imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setTargetAspectRatio(cameraFragment.aspectRatio())
                    .build()
                cameraFragment.binding!!.captureButton.setOnClickListener(
                    MultiClickListener(cameraFragment, cameraExecutor)
                )
                // A second bind with the same owner and selector adds imageCapture alongside the
                // preview.
                cameraFragment.cameraProvider!!.bindToLifecycle(
                    cameraFragment.viewLifecycleOwner,
                    cameraFragment.cameraSelector!!,
                    cameraFragment.imageCapture
                )
            }
        }
    }
}
