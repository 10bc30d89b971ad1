/*
 * Adapts an android.media.Image to the ImageProxy interface. Size, format, crop rectangle, closing
 * and the image itself are read from or forwarded to the wrapped Image. Plane wrappers and the
 * image info are built once in the constructor. Accessors synchronize on the proxy, except
 * getImageInfo, which returns a final field.
 */
package app.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.FlashState;

import java.nio.ByteBuffer;

/**
 * An {@link ImageProxy} backed by an {@link Image}.
 */
public final class CameraXImageProxy implements ImageProxy {
    public final Image mImage;
    /**
     * One wrapper per plane, in the order Image.getPlanes returned them.
     */
    public final PlaneImpl[] mPlanes;
    public final ImageInfo mImageInfo;

    public CameraXImageProxy(Image image) {
        mImage = image;

        // Initialize planes
        Image.Plane[] planes = image.getPlanes();
        // A null plane array becomes an empty one, so getPlanes never returns null.
        if (planes != null) {
            mPlanes = new PlaneImpl[planes.length];

            for (int i = 0; i < planes.length; i++) {
                mPlanes[i] = new PlaneImpl(planes[i]);
            }
        } else {
            mPlanes = new PlaneImpl[0];
        }

        // Initialize ImageInfo
        TagBundle tags = TagBundle.emptyBundle();
        long timestamp = image.getTimestamp();
        // The info carries only the image timestamp; the tags are empty, the rotation is 0, the
        // new Matrix is the identity and the flash state is unknown.
        mImageInfo = ImmutableImageInfo.create(tags, timestamp, 0, new Matrix(), FlashState.UNKNOWN);
    }

    @Override
    public synchronized Rect getCropRect() {
        return mImage.getCropRect();
    }

    @Override
    public synchronized void setCropRect(Rect rect) {
        mImage.setCropRect(rect);
    }

    @Override
    public synchronized int getWidth() {
        return mImage.getWidth();
    }

    @Override
    public synchronized int getHeight() {
        return mImage.getHeight();
    }

    @Override
    public synchronized int getFormat() {
        return mImage.getFormat();
    }

    @Override
    public synchronized ImageProxy.PlaneProxy[] getPlanes() {
        // Returns the array built in the constructor rather than a copy, so all callers share it.
        return mPlanes;
    }

    @Override
    public synchronized void close() {
        // Closing the proxy closes the wrapped Image itself.
        mImage.close();
    }

    @Override
    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    @Override
    public synchronized Image getImage() {
        return mImage;
    }

    /**
     * {@link ImageProxy.PlaneProxy} backed by an {@link Image.Plane}.
     */
    public static final class PlaneImpl implements ImageProxy.PlaneProxy {
        /**
         * Each PlaneImpl accessor forwards to this plane under the PlaneImpl's own lock.
         */
        public final Image.Plane mPlane;

        public PlaneImpl(Image.Plane plane) {
            mPlane = plane;
        }

        @Override
        public synchronized ByteBuffer getBuffer() {
            return mPlane.getBuffer();
        }

        @Override
        public synchronized int getRowStride() {
            return mPlane.getRowStride();
        }

        @Override
        public synchronized int getPixelStride() {
            return mPlane.getPixelStride();
        }
    }
}
