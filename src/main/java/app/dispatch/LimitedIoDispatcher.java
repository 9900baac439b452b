/*
 * Dispatcher that hands every task to the shared scheduler's pool, whatever the context.
 * limitParallelism returns this dispatcher when the request reaches the pool maximum and otherwise
 * builds the base-class limited view.
 */
package app.dispatch;

import concurrency.SystemPropertyKt;

import coroutines.DispatcherBase;

import kotlin.coroutines.CoroutineContext;

public final class LimitedIoDispatcher extends DispatcherBase {

    public static final LimitedIoDispatcher INSTANCE = new LimitedIoDispatcher();

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        SharedScheduler.INSTANCE.pool.dispatch(runnable, true, false);
    }

    @Override
    public final DispatcherBase limitParallelism(int parallelism) {
        // An invalid parallelism is rejected here, before any view is built.
        SystemPropertyKt.checkParallelism(parallelism);
        // For example, a request of 64 below MAX_POOL_SIZE gets a superclass view, while a request
        // at or above it returns this unlimited instance.
        return parallelism >= DispatcherLimits.MAX_POOL_SIZE ? this : super.limitParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
