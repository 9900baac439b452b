/*
 * Dispatcher base that sends every task to the ThreadPool held in pool and ignores the coroutine
 * context.
 */
package app.dispatch;

import coroutines.ExecutorDispatcher;

import kotlin.coroutines.CoroutineContext;

public abstract class PoolBackedDispatcher extends ExecutorDispatcher {
    /**
     * Must be set before dispatch runs, since it goes straight to ThreadPool.dispatchDefault.
     */
    public ThreadPool pool;

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        ThreadPool.dispatchDefault(this.pool, runnable, 6);
    }
}
