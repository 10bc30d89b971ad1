/*
 * Closeable optional-module contract: it takes an InputImage and asynchronously yields a list of
 * AuthSession results as a Task.
 */
package app.data;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.OptionalModuleApi;

import java.io.Closeable;
import java.util.List;

import com.google.mlkit.vision.common.InputImage;

public interface Repository extends Closeable, OptionalModuleApi {

    /**
     * Tied to ON_DESTROY, so a lifecycle observer registration closes it when the owner is
     * destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    Task<List<AuthSession>> fetchItems(@RecentlyNonNull InputImage query);
}
