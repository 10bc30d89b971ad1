package app.photos

import app.camera.CaptureError
import app.camera.ImageCaptureUseCase
import java.io.File
import java.io.IOException

class PhotoCaptureCallback(
    val file: File,
    val fragment: CameraFragment
) : ImageCaptureUseCase.OnCaptureSavedCallback {

    override fun onError(error: CaptureError) {
        "Pic capture failed : ${error.message}"
        error.printStackTrace()
    }

    override fun onImageSaved(outputFileResults: ImageCaptureUseCase.OutputFileResults) {
        "Pic captured at ${file.absolutePath}"
        try {
            // saveImage can throw IOException from the EXIF write; it is printed here so this
            // capture callback never throws.
            CameraFragment.saveImage(fragment, file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
