package app.pdf;

import java.util.List;

public final class SetFlagCoroutine extends ya.i_2 implements gb.e_2 {
    public final boolean $flagSet;
    public final boolean $value;
    public final q2.v0_2 $strip;

    public SetFlagCoroutine(boolean flagSet, boolean value, q2.v0_2 mutableState, wa.c_2 continuation) {
        super(2, continuation);
        this.$flagSet = flagSet;
        this.$value = value;
        this.$strip = mutableState;
    }

    @Override
    public final wa.c_2 create(Object obj, wa.c_2 continuation) {
        return new SetFlagCoroutine(this.$flagSet, this.$value, this.$strip, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetFlagCoroutine coroutine = (SetFlagCoroutine) create((rb.a0_2) obj, (wa.c_2) obj2);
        sa.p_2 unit = sa.p_2.a;
        // The body never suspends, so its result is dropped and unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xa.a_2 suspended = xa.a_2.COROUTINE_SUSPENDED;
        e8.me_2.b(obj);
        // Writes true only when both flags are true. It never writes false, so an earlier true
        // stays.
        if (this.$flagSet && this.$value) {
            List tools = DocumentToolsKt.tools;
            Boolean value = Boolean.TRUE;
            this.$strip.setValue(value);
        }
        return sa.p_2.a;
    }
}
