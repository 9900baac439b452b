/*
 * Provider wrapper that asks its delegate once and then hands out the stored result. of returns an
 * existing ScopedProvider as it is, so wrapping never nests.
 */
package di.providers;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static Provider of(Provider delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        } else {
            ScopedProvider scopedProvider = new ScopedProvider();
            // instance starts at the UNINITIALIZED marker, which get tests by identity, so a
            // delegate that returns null still counts as done.
            scopedProvider.instance = UNINITIALIZED;
            scopedProvider.delegate = delegate;
            return scopedProvider;
        }
    }

    // Double-checked lazy initialisation; the delegate is dropped once its value is stored.
    @Override
    public Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized(this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    // The lock is reentrant, so if the delegate calls back into get on this
                    // thread, an inner call may already have stored a value. A different stored
                    // value means a dependency cycle, and get throws.
                    Object currentInstance = this.instance;
                    boolean consistent;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        consistent = false;
                    } else {
                        consistent = true;
                    }

                    if (!consistent) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.instance = result;
                    this.delegate = null;
                }
            }
        }

        return result;
    }
}
