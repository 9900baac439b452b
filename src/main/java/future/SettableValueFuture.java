/*
 * A future completed by set, which stores null as AbstractFutureState.NULL and succeeds only while
 * the stored value is still null, so a second call returns false.
 */
package future;

public final class SettableValueFuture extends FutureBase {
    public final boolean set(Object obj) {
        if (obj == null) {
            obj = AbstractFutureState.NULL;
        }
        if (HELPER.casValue(this, null, obj)) {
            AbstractFuture.complete(this, false);
            return true;
        }
        return false;
    }
}
