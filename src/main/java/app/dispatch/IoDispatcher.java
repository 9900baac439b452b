/*
 * Singleton IO dispatcher that forwards each dispatched or executed Runnable to one
 * parallelism-limited view of LimitedIoDispatcher, built once in the static initializer. It also
 * works as a plain Executor through execute, and it refuses close with an exception.
 */
package app.dispatch;

import concurrency.SystemProperties;
import concurrency.SystemPropertyKt;

import coroutines.DispatcherBase;
import coroutines.ExecutorDispatcher;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class IoDispatcher extends ExecutorDispatcher implements Executor {

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    public static final DispatcherBase DISPATCHER;

    static {
        LimitedIoDispatcher limitedIoDispatcher = LimitedIoDispatcher.INSTANCE;
        int processors = SystemProperties.PROCESSOR_COUNT;
        // The default limit is the larger of 64 and the processor count: 8 cores give 64, and 96
        // cores give 96. The property kotlinx.coroutines.io.parallelism can override that default
        // when read by readIntProperty.
        DISPATCHER = limitedIoDispatcher.limitParallelism(SystemPropertyKt.readIntProperty(64 >= processors ? 64 : processors, "kotlinx.coroutines.io.parallelism", 12));
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        DISPATCHER.dispatch(coroutineContext, runnable);
    }

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public final void execute(Runnable runnable) {
        // Executor callers carry no coroutine context, so the empty one is passed on.
        dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
