/*
 * Routes one wrapped callback by variant. Variant 0 turns a Boolean into a revert message, and
 * variant 1 passes a Float through ib.a_2.b. Variant 2 returns the callback's c3.g_2 result after
 * folding it into the shared c3.o_2.d under a lock. Any other variant forwards a Long and returns
 * whatever the callback returns.
 */
package app.pdf;

public final class CallbackAdapter implements gb.c_2 {
    public final int variant;
    public final gb.c_2 callback;

    public CallbackAdapter(int variant, gb.c_2 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object e) {
        switch (this.variant) {
            case 0:
                gb.c_2 messageCallback = this.callback;
                boolean reverted = ((Boolean) e).booleanValue();
                // A true argument gives "Reverted the last page edit". A null argument fails on
                // unboxing before the callback runs.
                messageCallback.invoke(reverted ? "Reverted the last page edit" : "Nothing to revert");
                return sa.p_2.a;
            case 1:
                gb.c_2 valueCallback = this.callback;
                Float value = (Float) e;
                valueCallback.invoke(ib.a_2.b(value));
                return sa.p_2.a;
            case 2:
                c3.m_2 argument = (c3.m_2) e;
                c3.g_2 result = (c3.g_2) this.callback.invoke(argument);
                // Callers that go through this branch read and replace c3.o_2.d while holding
                // c3.o_2.c, so two of them cannot interleave those two steps.
                synchronized (c3.o_2.c) {
                    c3.o_2.d = c3.o_2.d.h(result.g());
                }
                return result;
            default:
                gb.c_2 longCallback = this.callback;
                long longValue = ((Long) e).longValue();
                Long boxedValue = Long.valueOf(longValue);
                return longCallback.invoke(boxedValue);
        }
    }
}
