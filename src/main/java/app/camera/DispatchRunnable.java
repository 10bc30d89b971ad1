package app.camera;

import preview.TransformationHandler;

/**
 * A Runnable that dispatches a transformation update to its listener.
 */
public final class DispatchRunnable implements Runnable {
    public final int mKind;
    public final OutputSurfaceRequest.OutputListener mOutputController;
    public final OutputSurfaceRequest.TransformationInfo mTransformation;

    public DispatchRunnable(OutputSurfaceRequest.OutputListener controller,
            OutputSurfaceRequest.TransformationInfo transformation, int kind) {
        mKind = kind;
        mOutputController = controller;
        mTransformation = transformation;
    }

    @Override
    public void run() {
        // Both branches make the same call, so every kind value dispatches identically.
        // mOutputController must be a TransformationHandler, or run throws ClassCastException.
        switch (mKind) {
            case 0:
                {
                    ((TransformationHandler) mOutputController).onTransformationChanged(mTransformation);
                    return;
                }
            default:
                {
                    ((TransformationHandler) mOutputController).onTransformationChanged(mTransformation);
                    return;
                }
        }
    }
}
