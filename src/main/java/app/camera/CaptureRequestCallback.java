/*
 * Turns camera capture callbacks into the outcome of a capture request future. Completion sets the
 * result to null, cancellation fails it with CameraClosedException, and a capture failure fails it
 * with a CaptureFailedException.
 */
package app.camera;

import androidx.camera.core.impl.c_2;

import concurrent.CaptureController;

import impl.CaptureCallbackBase;
import impl.CaptureResult;

import java.util.Objects;

/**
 * Completes a capture request's future from the camera capture callbacks.
 */
public class CaptureRequestCallback extends CaptureCallbackBase {
    public final CaptureController.CaptureRequest completer;

    /**
     * The capture argument is not stored; only the completer is kept.
     */
    public CaptureRequestCallback(StillCapture capture,
            CaptureController.CaptureRequest completer) {
        this.completer = completer;
    }

    @Override
    public void onCompleted(CaptureResult requestResult) {
        completer.set(null);
    }

    @Override
    public void onCancelled() {
        completer.setException(new CameraClosedException("Capture request is cancelled because camera is closed"));
    }

    @Override
    public void onFailed(c_2 captureFailure) {
        // A null failure throws NullPointerException here, before the future is settled.
        Objects.requireNonNull(captureFailure);
        completer.setException(
                new StillCapture.CaptureFailedException("Capture request failed with reason " + c_2.a_2.ERROR));
    }
}
