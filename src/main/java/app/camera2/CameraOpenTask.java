/*
 * Opens a hardware camera off the UI thread and hands the result to the scanner view on the main
 * thread. run() tries to open the requested camera, then posts a Runnable to the main looper,
 * which wraps the camera (or passes null if opening failed) to the host view held by the
 * CameraThread.
 */
package app.camera2;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.core.CameraWrapper;

public class CameraOpenTask implements Runnable {

    public final CameraThread thread;
    public final int cameraId;

    public CameraOpenTask(CameraThread thread, int cameraId) {

        this.thread = thread;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {

        /*
        Open the camera instance at a background thread
        Send the camera object back to the ui thread;
        */
        Camera cam;
        try {

            // An id of -1 calls Camera.open() with no argument, which opens the first back-facing
            // camera; any other value opens that camera id.
            cam = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        }
        catch (Exception e) {

            cam = null;
        }

        // The anonymous Runnable can capture only an effectively final variable, and cam is
        // assigned in two branches.
        final Camera camera = cam;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                CameraWrapper camera2;
                if (camera != null) {

                    camera2 = CameraWrapper.getWrapper(camera, cameraId);
                }
                else {

                    camera2 = null;
                }

                thread.host.setupCameraPreview(camera2);
            }
        });
    }
}
