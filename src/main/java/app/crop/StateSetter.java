package app.crop;

import core.Unit;
import functions.Action;
import runtime.MutableState;

/**
 * Click action that writes a fixed int into a state. Every call writes the same value.
 */
public final class StateSetter implements Action {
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
