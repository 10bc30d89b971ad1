package app.camera2;

import android.os.HandlerThread;

public class CameraThread extends HandlerThread {

    public CameraHost host;

    public CameraThread(CameraHost host) {

        super("CameraHandlerThread");

        this.host = host;
        // The thread starts itself; calling start() again throws IllegalThreadStateException.
        this.start();
    }
}
