package app.data;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import async.AsyncResult;

import common.FeatureApi;

import java.io.Closeable;
import java.util.List;

import query.ItemQuery;

public interface Repository extends Closeable, FeatureApi {

    /**
     * The ON_DESTROY annotation means a repository registered as a lifecycle observer closes
     * itself when its owner is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    /**
     * The query must not be null.
     */
    AsyncResult<List<AuthSession>> fetchItems(@RecentlyNonNull ItemQuery query);
}
