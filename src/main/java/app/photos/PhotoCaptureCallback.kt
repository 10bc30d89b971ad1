/*
 * Receives CameraX save results for one file and fragment. A failure only prints its stack trace.
 * A success passes the file to CameraFragment.saveImage, and any IOException it throws is printed.
 */
package app.photos

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import java.io.IOException

class PhotoCaptureCallback(
    val file: File,
    val fragment: CameraFragment
) : ImageCapture.OnImageSavedCallback {

    override fun onError(error: ImageCaptureException) {
        "Pic capture failed : ${error.message}"
        error.printStackTrace()
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        "Pic captured at ${file.absolutePath}"
        try {
            CameraFragment.saveImage(fragment, file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
