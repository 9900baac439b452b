/*
 * Implements AtomicHelper with sun.misc.Unsafe, doing compare-and-set and plain stores on future
 * and waiter fields by their memory offsets. The static initialiser first obtains the Unsafe
 * instance, then looks up the offsets of AbstractFutureState fields A, n and b and Waiter fields a
 * and b, which every instance method uses. The two clear methods loop until the NONE sentinel is
 * in place and return what was there before.
 */
package future;

import concurrent.AtomicHelper;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeHelper extends AtomicHelper {

    public static final long listenersOffset;
    public static final long nextOffset;
    public static final long threadOffset;
    public static final long valueOffset;
    public static final long waitersOffset;
    public static final Unsafe unsafe;

    static {
        Unsafe theUnsafe;
        // When getUnsafe refuses with SecurityException, AccessController.doPrivileged is looked
        // up and called reflectively with UnsafeAccessAction; if that call throws, reflectUnsafe
        // is used instead.
        try {
            theUnsafe = Unsafe.getUnsafe();
        } catch (SecurityException e) {
            try {
                UnsafeAccessAction action = new UnsafeAccessAction();
                Object[] result = new Object[1];
                result[0] = action;
                try {
                    theUnsafe = (Unsafe) Class.forName("java.security.AccessController")
                            .getMethod("doPrivileged", PrivilegedExceptionAction.class)
                            .invoke(null, result);
                } catch (Exception ex) {
                    theUnsafe = reflectUnsafe();
                }
            } catch (Exception ex) {
                // Wraps an exception from reflectUnsafe; its NoSuchFieldError is an Error, not an
                // Exception, so it passes through unwrapped.
                throw new RuntimeException("Could not initialize intrinsics", ex);
            }
        }
        try {
            // The field names must match the declarations exactly; a renamed field throws
            // NoSuchFieldException, which is rethrown and fails class initialisation.
            waitersOffset = theUnsafe.objectFieldOffset(
                    AbstractFutureState.class.getDeclaredField("A"));
            listenersOffset = theUnsafe.objectFieldOffset(
                    AbstractFutureState.class.getDeclaredField("n"));
            valueOffset = theUnsafe.objectFieldOffset(
                    AbstractFutureState.class.getDeclaredField("b"));
            threadOffset = theUnsafe.objectFieldOffset(
                    Waiter.class.getDeclaredField("a"));
            nextOffset = theUnsafe.objectFieldOffset(
                    Waiter.class.getDeclaredField("b"));
            unsafe = theUnsafe;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    public static Unsafe reflectUnsafe() throws IllegalAccessException {
        // Reads each declared field as a static field and returns the first holding an Unsafe,
        // throwing NoSuchFieldError if none does.
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }

    @Override
    public final boolean casListeners(AbstractFuture future, Listener expect, Listener update) {
        return DocumentStore.compareAndSet(unsafe, future, listenersOffset, expect, update);
    }

    @Override
    public final boolean casValue(AbstractFuture future, Object expect, Object update) {
        return ValueStore.compareAndSet(unsafe, future, valueOffset, expect, update);
    }

    @Override
    public final boolean casWaiters(AbstractFutureState pendingFuture, Waiter expect, Waiter update) {
        return WaiterStore.compareAndSet(unsafe, pendingFuture, waitersOffset, expect, update);
    }

    @Override
    public final Listener clearListeners(AbstractFuture future) {
        Listener none = Listener.NONE;
        while (true) {
            Listener current = future.n;
            // Retries the swap to NONE until it succeeds or NONE is already there, so a second
            // call returns NONE.
            if (none == current || casListeners(future, current, none)) {
                return current;
            }
        }
    }

    @Override
    public final Waiter clearWaiters(AbstractFuture future) {
        Waiter none = Waiter.NONE;
        while (true) {
            Waiter current = future.A;
            // Same loop as clearListeners, over the waiter stack.
            if (none == current || casWaiters(future, current, none)) {
                return current;
            }
        }
    }

    @Override
    public final void setNext(Waiter waiter, Waiter newNext) {
        // putObject is a plain store, unlike the compare-and-set methods above.
        unsafe.putObject(waiter, nextOffset, newNext);
    }

    @Override
    public final void setThread(Waiter waiter, Thread newThread) {
        unsafe.putObject(waiter, threadOffset, newThread);
    }
}
