package app.data;

import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

public class ExecutorKey {
    public final int poolSize;

    @Nullable
    public final Executor executor;

    public ExecutorKey(int poolSize, Executor executor) {
        this.poolSize = poolSize;
        // the executor argument is stored as given
        this.executor = executor;
    }

    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExecutorKey)) {
            return false;
        }
        ExecutorKey o = (ExecutorKey) obj;
        // Two keys are equal exactly when their pool sizes and executors
        // match; hashCode follows the same fields.
        return poolSize == o.poolSize && Objects.equal(executor, o.executor);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] { poolSize, executor });
    }
}
