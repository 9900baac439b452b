/*
 * One small action class writes a value chosen by kind into a held Compose state when invoked.
 * Every branch returns Unit, and kind 5 is the only one that reads the state before writing to it.
 */
package app.pdf;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

/**
 * Each kind writes a fixed value to the held state. Kinds 0 and 1 write the empty list; 2 to 4 write TRUE;
 * 6, 7, 9 to 13, 16 to 21 and 25 write FALSE. Kind 8, kinds 22 to 24 and every kind from 26 up
 * write null.
 */
public final class SetStateAction implements Function0 {
    /**
     * Fixed at construction; values above 28 and negative values fall to the default branch, which
     * writes null.
     */
    public final int kind;
    /**
     * A raw state, so any kind may be paired with it; only kind 5 needs it to hold a Boolean.
     */
    public final MutableState state;

    public SetStateAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Each call overwrites the state, so calling twice gives the same result as calling once. Kind
     * 5 is the exception, because it flips the value on every call.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both reset the state to an empty list.
                this.state.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                MutableState mutableValue = this.state;
                // Toggles by reading the current full-screen flag and writing its negation.
                mutableValue.setValue(!((Boolean) mutableValue.getValue()));
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                // Kind 14 writes TRUE, and kind 15 below writes FALSE.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                // Covers kind 29 and above as well as negative kinds.
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
