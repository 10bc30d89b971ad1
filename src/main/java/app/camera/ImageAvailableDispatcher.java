/*
 * Bridges ImageReader callbacks to an ImageSource.Listener. Each image-available event posts a
 * task to the executor, and that task tells the listener that the ImageReaderAdapter has an image.
 * The ImageReader passed to the callback is ignored, so the listener always receives the adapter
 * held here.
 */
package app.camera;

import android.media.ImageReader;

import impl.ImageSource;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * A {@link ImageReader.OnImageAvailableListener} which dispatches the callback to an
 * {@link ImageSource.Listener} on the given executor.
 */
public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {
    public final ImageReaderAdapter mAnalyzerControl;
    public final Executor mExecutor;
    public final ImageSource.Listener mAnalyzer;

    public ImageAvailableDispatcher(ImageReaderAdapter analyzerControl,
            Executor executor,
            ImageSource.Listener analyzer) {
        mAnalyzerControl = analyzerControl;
        mExecutor = executor;
        mAnalyzer = analyzer;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // A null adapter fails on the callback thread with NullPointerException instead of inside
        // the executor task.
        Objects.requireNonNull(mAnalyzerControl);
        // The listener runs on whatever thread the executor chooses, not necessarily the thread
        // ImageReader calls back on.
        mExecutor.execute(
                () -> mAnalyzer.onImageAvailable(mAnalyzerControl));
    }
}
