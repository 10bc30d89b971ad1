/*
 * Runnable that delivers a stored TransformationInfo to a TransformationInfoListener when run, so
 * the update can be posted to an executor or handler. The kind given to the constructor picks a
 * branch of the switch in run.
 */
package app.camera;

import androidx.camera.core.SurfaceRequest;

/**
 * A Runnable that dispatches a transformation update to its listener.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Read only by the switch in run.
     */
    public final int mKind;
    public final SurfaceRequest.TransformationInfoListener mOutputController;
    public final SurfaceRequest.TransformationInfo mTransformation;

    /**
     * The arguments are stored as given; nothing reaches the listener until run is called.
     */
    public DispatchRunnable(SurfaceRequest.TransformationInfoListener controller,
            SurfaceRequest.TransformationInfo transformation, int kind) {
        mKind = kind;
        mOutputController = controller;
        mTransformation = transformation;
    }

    @Override
    public void run() {
        // Both branches make the same call, so every kind value dispatches identically.
        switch (mKind) {
            case 0:
                {
                    ((SurfaceRequest.TransformationInfoListener) mOutputController).onTransformationInfoUpdate(mTransformation);
                    return;
                }
            default:
                {
                    ((SurfaceRequest.TransformationInfoListener) mOutputController).onTransformationInfoUpdate(mTransformation);
                    return;
                }
        }
    }
}
