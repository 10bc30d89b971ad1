/*
 * Runnable that hands a consumer a SurfaceResult wrapping a stored Surface when run.
 */
package app.camera;

import android.view.Surface;

import functions.ValueConsumer;

/**
 * A Runnable that passes a surface result to a consumer.
 */
public final class SurfaceRunnable implements Runnable {
    /**
     * Read only by the switch in run, where it selects the result code.
     */
    public final int mKind;
    public final ValueConsumer<SurfaceResult> mConsumer;
    public final Surface mSurface;

    public SurfaceRunnable(ValueConsumer<SurfaceResult> consumer,
            Surface surface, int kind) {
        mKind = kind;
        mConsumer = consumer;
        mSurface = surface;
    }

    @Override
    public void run() {
        // Kind 0 produces result code 3 and any other kind produces 4, both carrying the same
        // surface.
        switch (mKind) {
            case 0:
                {
                    mConsumer.accept(new SurfaceResult(3, mSurface));
                    return;
                }
            default:
                {
                    mConsumer.accept(new SurfaceResult(4, mSurface));
                    return;
                }
        }
    }
}
