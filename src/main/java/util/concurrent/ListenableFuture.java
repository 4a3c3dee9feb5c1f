package util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Future that also accepts listeners, each run on its given executor.
 */
public interface ListenableFuture<V> extends Future<V> {
    /**
     * Registers a listener to be run on the given executor.
     *
     * @param listener the listener to run.
     * @param executor the executor to run the listener in.
     */
    void addListener(Runnable listener, Executor executor);
}
