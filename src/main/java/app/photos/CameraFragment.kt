/*
 * Shows a CameraX preview in a fragment hosted by CameraActivity, and turns each captured file
 * into a rotated JPEG before it moves to a review screen. onCreateView builds the view binding by
 * hand. onViewCreated reads the single-image flag, stores the activity and posts work to the
 * preview view. startCamera builds a selector from lensFacing and asks for the
 * ProcessCameraProvider, then hands the result to a DeferredRunnable on the main thread. saveImage
 * relies on activity and singleImage having been set in onViewCreated.
 */
package app.photos

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.account.listener.ActionClickListener
import app.callback2.RunnableDispatcher
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings as ViewLookup
import app.transfer.DeferredRunnable
import androidx.exifinterface.media.ExifInterface
import app.util.FileUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.photos.CameraActivity
import effects.FragmentCameraBinding
import java.io.File
import java.io.IOException

class CameraFragment : Fragment() {

    companion object {
        const val FLAG_NONE = 0
        @JvmStatic
        fun newInstance(singleImage: Boolean): CameraFragment {
            val fragment = CameraFragment()
            val args = Bundle()
            args.putBoolean("is_single_image", singleImage)
            fragment.arguments = args
            return fragment
        }

        /**
         * Sets the EXIF Orientation tag to 1 and saves it before decoding, then rotates the bitmap
         * 90 degrees and saves it by file name only. If the rotation throws, the error is
         * swallowed and the unrotated bitmap is saved. A null decode passes the try but throws at
         * the later !!. The absolute path is appended to the activity's fileNames, and a
         * ReviewPhotoFragment is shown with the same flag.
         */
        @Throws(IOException::class)
        fun saveImage(fragment: CameraFragment, file: File) {
            val exifEditor = ExifInterface(file.getAbsolutePath())
            exifEditor.setAttribute("Orientation", Integer.toString(1))
            exifEditor.saveAttributes()
            var bitmap: Bitmap? = FileUtils.decodeBitmap(File(file.getAbsolutePath()))

            try {
                val matrix = Matrix()
                matrix.postRotate(90f)
                bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
            } catch (_ex: Exception) {
            }

            FileUtils.saveJpeg(bitmap!!, file.getName())
            fragment.activity!!.fileNames.add(file.getAbsolutePath())
            val isSingleImage: Boolean = fragment.singleImage
            val fragment2: Fragment = ReviewPhotoFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_single_image", isSingleImage)
            fragment2.setArguments(bundle)
            fragment.activity!!.showFragment(fragment2)
        }
    }

    /**
     * Set only in onCreateView, so reading binding before that throws at the !!.
     */
    var _binding: FragmentCameraBinding? = null
    val binding: FragmentCameraBinding
        get() = _binding!!
    @JvmField
    var activity: CameraActivity? = null
    var cameraProvider: ProcessCameraProvider? = null
    var cameraSelector: CameraSelector? = null
    /**
     * startCamera reads this on each call, so changing it and calling startCamera again builds a
     * new selector.
     */
    var lensFacing = 1
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var singleImage: Boolean = false

    // 0 when the screen is closer to 4:3, 1 when closer to 16:9
    val aspectRatio: Int
        get() {
            // With no display attached, width and height stay 0, the ratio becomes NaN and 1 is
            // returned.
            val metrics = DisplayMetrics()
            val display = binding.prvPreview.display
            if (display != null) {
                display.getRealMetrics(metrics)
            }
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            // Dividing max by min ignores orientation. For example, 1080x2400 gives 2.22, which is
            // 0.89 from 4:3 and 0.44 from 16:9, so the result is 1. A tie returns 0.
            val ratio = Math.max(width, height).toDouble() / Math.min(width, height)
            val fourThreeDiff = Math.abs(ratio - 4.0 / 3.0)
            val sixteenNineDiff = Math.abs(ratio - 16.0 / 9.0)
            if (fourThreeDiff <= sixteenNineDiff) {
                return 0
            } else {
                return 1
            }
        }

    /**
     * Folds the one-element filter set into a CameraSelector.Builder and stores the built
     * selector, then requests the process-wide provider. requireContext throws if the fragment is
     * not attached.
     */
    fun startCamera() {
        val lensFacing = this.lensFacing
        val linkedHashSet = LinkedHashSet<CameraFilter>()
        linkedHashSet.add(LensFacingCameraFilter(lensFacing))
        cameraSelector = linkedHashSet.fold(CameraSelector.Builder()) { builder, filter -> builder.addCameraFilter(filter) }.build()
        val listenableFuture = ProcessCameraProvider.getInstance(requireContext())
        listenableFuture.addListener(
            DeferredRunnable(
                this,
                listenableFuture
            ), ContextCompat.getMainExecutor(
                requireContext()
            )
        )
    }

    /**
     * Inflates the layout without a parent and looks up three required children in turn. id always
     * holds the child being looked up, so the NullPointerException names the first child not
     * found.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_camera, null, false)
        var id = R.id.btn_switch_camera
        val imageView = ViewLookup.findChildViewById(view, id) as ImageView?
        if (imageView != null) {
            id = R.id.btn_take_picture
            val appCompatImageView = ViewLookup.findChildViewById(view, id) as AppCompatImageView?
            if (appCompatImageView != null) {
                id = R.id.prv_preview
                val previewView = ViewLookup.findChildViewById(view, id) as PreviewView?
                if (previewView != null) {
                    _binding = FragmentCameraBinding(view as ConstraintLayout, imageView, appCompatImageView, previewView)
                    val binding: FragmentCameraBinding = this.binding
                    return binding.root
                }
            }
        }

        val str = "Missing required view with ID: "
        val resourceName = view.resources.getResourceName(id)
        val sb = StringBuilder(str)
        sb.append(resourceName)
        throw NullPointerException(sb.toString())
    }

    /**
     * Without arguments, singleImage stays false. The cast throws if the host is not a
     * CameraActivity. The posted RunnableDispatcher runs later on the UI thread, after this method
     * returns.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (getArguments() != null) {
            singleImage = (requireArguments().getBoolean("is_single_image"))
        }
        activity = getActivity() as CameraActivity?
        binding.btnSwitchCamera.setOnClickListener(ActionClickListener(this))
        binding.prvPreview.post(RunnableDispatcher(this))
    }
}
