/*
 * A named HandlerThread that starts itself when constructed and keeps the scanner view that camera
 * tasks call back into.
 */
package app.camera2;

import android.os.HandlerThread;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class CameraThread extends HandlerThread {

    public BarcodeScannerView host;

    public CameraThread(BarcodeScannerView host) {

        super("CameraHandlerThread");

        this.host = host;
        this.start();
    }
}
