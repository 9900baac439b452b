/*
 * Wraps a fixed boolean and two no-argument callbacks so that one call runs exactly one of them
 * and returns kotlin.Unit. The condition is captured once in the constructor and never changes, so
 * repeated calls always pick the same callback.
 */
package app.camera2;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 ifFalse;

    public final boolean condition;

    public final kotlin.jvm.functions.Function0 ifTrue;

    public final int variant;

    public ConditionalAction(boolean condition, kotlin.jvm.functions.Function0 ifTrue, kotlin.jvm.functions.Function0 ifFalse, int variant) {
        this.variant = variant;
        this.condition = condition;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    @Override
    public final Object invoke() {
        // Variant 0 and every other variant apply the same rule: ifTrue runs when condition is
        // true, ifFalse otherwise. Neither callback is null-checked, so a null one throws
        // NullPointerException when chosen.
        switch (this.variant) {
            case 0:
                if (this.condition) {
                    this.ifTrue.invoke();
                } else {
                    this.ifFalse.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (this.condition) {
                    this.ifTrue.invoke();
                } else {
                    this.ifFalse.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
