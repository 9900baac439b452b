/*
 * Coroutine body that sets the captured $strip state to TRUE only when both $flagSet and $value
 * are true, and otherwise leaves it unchanged. It never suspends. invoke builds a fresh copy
 * through create with the given continuation and runs invokeSuspend at once with Unit.
 */
package app.pdf;

import java.util.List;

public final class SetFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $flagSet;
    public final boolean $value;
    public final androidx.compose.runtime.MutableState $strip;

    public SetFlagCoroutine(boolean flagSet, boolean value, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$flagSet = flagSet;
        this.$value = value;
        this.$strip = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The copy carries the same three captured values, so every run writes to the same $strip
        // state object.
        return new SetFlagCoroutine(this.$flagSet, this.$value, this.$strip, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation; either cast
        // fails otherwise.
        SetFlagCoroutine coroutine = (SetFlagCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.$flagSet && this.$value) {
            List tools = DocumentToolsKt.getPAGE_TOOLS();
            Boolean value = Boolean.TRUE;
            this.$strip.setValue(value);
        }
        return kotlin.Unit.INSTANCE;
    }
}
