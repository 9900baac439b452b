/*
 * Writes a fixed integer into a mutable state each time the no-argument function is invoked,
 * boxing it as an Integer on every call.
 */
package app.crop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class StateSetter implements Function0 {
    public final int value;
    public final MutableState state;

    public StateSetter(int value, MutableState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Integer boxed = value;
        this.state.setValue(boxed);
        return Unit.INSTANCE;
    }
}
