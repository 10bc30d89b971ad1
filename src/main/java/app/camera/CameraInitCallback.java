/*
 * Settles the camera initialization future. Success completes it with null. Failure logs the
 * error, resets the shared CameraRuntime only if the failing runtime is still the current
 * instance, and then fails the future with the same throwable.
 */
package app.camera;

import concurrent.CaptureController;

import futures.FutureCallback;

/**
 * Completes the CameraX initialization future.
 */
public class CameraInitCallback implements FutureCallback<Void> {
    public final CaptureController.CaptureRequest completer;
    public final CameraRuntime camera;

    public CameraInitCallback(
            CaptureController.CaptureRequest completer,
            CameraRuntime camera) {
        this.completer = completer;
        this.camera = camera;
    }

    @Override
    public void onInitSucceeded(Void result) {
        completer.set(null);
    }

    @Override
    public void onInitFailed(Throwable throwable) {
        Logger.error("CameraX", "CameraX initialize() failed", throwable);
        // Reset the shared instance if it is the one that failed.
        synchronized (CameraRuntime.LOCK) {
            // The identity check under the lock stops a newer runtime, installed after this one,
            // from being reset by this older failure.
            if (CameraRuntime.instance == camera) {
                CameraRuntime.reset();
            }
        }

        // The future fails only after the reset step, with the original throwable.
        completer.setException(throwable);
    }
}
