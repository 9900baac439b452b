/*
 * Base for continuations whose coroutine may only run in EmptyCoroutineContext. The constructor
 * rejects a non-null parent with any other context, and getContext always reports the empty
 * context.
 */
package app.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends SuspendContinuation {
    public RestrictedContinuation(Continuation continuation) {
        super(continuation);
        // A null continuation skips the check, and the identity comparison lets only the singleton
        // instance pass.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
