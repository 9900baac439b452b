/*
 * A future whose result is function applied to inputFuture's result once run is called. run reads
 * the finished input through FutureUtils.getDone, passes on its cancellation or failure, or else
 * applies function and stores the outcome by compare-and-set, then calls AbstractFuture.complete.
 * afterDone passes a cancellation on to the input and drops both references.
 */
package future;

import app.capture.dispatch.DispatchingCallback;

import concurrent.FutureUtils;

import function.AsyncFunction;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TransformingFuture extends AbstractFuture implements Runnable, InternalFuture {

    public DispatchingCallback function;
    public InputFuture inputFuture;

    @Override
    public final void afterDone() {
        InputFuture current = inputFuture;
        // If this future ended cancelled, the input is cancelled too, with the interrupt flag
        // taken from the Cancellation.
        if (current != null & b instanceof Cancellation) {
            Object obj = b;
            boolean interrupted = false;
            if (obj instanceof Cancellation) {
                interrupted = ((Cancellation) obj).interrupted;
            }
            current.cancel(interrupted);
        }
        // Clearing both references lets them be collected after completion and makes a later run
        // return without acting.
        this.inputFuture = null;
        this.function = null;
    }

    @Override
    public final boolean isCancelled() {
        return b instanceof Cancellation;
    }

    @Override
    public final String pendingToString() {
        InputFuture current = inputFuture;
        DispatchingCallback dispatchingCallback = function;
        String pendingToString = super.pendingToString();
        String prefix;
        if (current != null) {
            prefix = "inputFuture=[" + current + "], ";
        } else {
            prefix = "";
        }
        if (dispatchingCallback != null) {
            return prefix + "function=[" + dispatchingCallback + "]";
        }
        if (pendingToString != null) {
            return prefix + pendingToString;
        }
        return null;
    }

    @Override
    public final void run() {
        InputFuture current = inputFuture;
        AsyncFunction callback = function;
        // Nothing happens if this future is already cancelled or an earlier run has taken the
        // input, since the input is nulled before use.
        if (!(b instanceof Cancellation | current == null | callback == null)) {
            inputFuture = null;
            current.getClass();
            Object done;
            try {
                done = FutureUtils.getDone(current);
            } catch (CancellationException e) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                setException(e.getCause());
                return;
            } catch (Exception e) {
                setException(e);
                return;
            } catch (Error e) {
                setException(e);
                return;
            }
            try {
                done = callback.apply(done);
            } catch (Throwable th) {
                try {
                    // An InterruptedException from function restores the thread's interrupt flag
                    // before it is stored as the failure.
                    if (th instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    setException(th);
                } finally {
                    function = null;
                }
                return;
            }
            function = null;
            // A null result is stored as AbstractFutureState.NULL; if the compare-and-set fails,
            // the future was already completed elsewhere and this result is dropped.
            if (done == null) {
                done = AbstractFutureState.NULL;
            }
            if (HELPER.casValue(this, null, done)) {
                AbstractFuture.complete(this, false);
            }
        }
    }
}
