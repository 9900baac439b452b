/*
 * Provider that caches its delegate's result without locking, so racing threads may each call the
 * delegate. instance is written before delegate is cleared, so a thread that sees a null delegate
 * can read the stored value.
 */
package di.providers;

import app.shared.BufferHolder;

public final class SingleCheckProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile BufferHolder delegate;
    public volatile Object instance;

    @Override
    public Object get() {
        Object current = this.instance;
        if (current == UNINITIALIZED) {
            BufferHolder delegate = this.delegate;
            if (delegate == null) {
                return this.instance;
            } else {
                current = delegate.get();
                this.instance = current;
                this.delegate = null;
                return current;
            }
        } else {
            return current;
        }
    }
}
