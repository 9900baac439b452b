package app.pdf;

import base.UnitValue;
import collections.EmptyValue;
import functions.Action;
import runtime.MutableValue;

/**
 * Each kind writes a fixed value to the held state. Kinds 0 and 1 write EMPTY; 2 to 4 write TRUE;
 * 6, 7, 9 to 13, 16 to 21 and 25 write FALSE. Kind 8, kinds 22 to 24 and every kind from 26 up
 * write null.
 */
public final class SetStateAction implements Action {
    public final int kind;
    public final MutableValue $stateHolder;

    public SetStateAction(int i, MutableValue mutableValue) {
        this.kind = i;
        this.$stateHolder = mutableValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Resets to the shared empty value, the same value AddInkStrokeAction uses to
                // clear its points.
                this.$stateHolder.setValue(EmptyValue.EMPTY);
                return UnitValue.INSTANCE;
            case 1:
                this.$stateHolder.setValue(EmptyValue.EMPTY);
                return UnitValue.INSTANCE;
            case 2:
                this.$stateHolder.setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 3:
                this.$stateHolder.setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 4:
                this.$stateHolder.setValue(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 5:
                MutableValue mutableValue = this.$stateHolder;
                // Toggles by reading the current full-screen flag through the helper and writing
                // its negation.
                mutableValue.setValue(!DocumentToolsKt.readFullScreen(mutableValue));
                return UnitValue.INSTANCE;
            case 6:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 7:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 8:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            case 9:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 10:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 11:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 12:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 13:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 14:
                // Kinds 14 and 15 go through setFlag rather than setValue.
                DocumentToolsKt.setFlag(this.$stateHolder, true);
                return UnitValue.INSTANCE;
            case 15:
                DocumentToolsKt.setFlag(this.$stateHolder, false);
                return UnitValue.INSTANCE;
            case 16:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 17:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 18:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 19:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 20:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 21:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 22:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            case 23:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            case 24:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            case 25:
                this.$stateHolder.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 26:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            case 27:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            case 28:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
            default:
                this.$stateHolder.setValue(null);
                return UnitValue.INSTANCE;
        }
    }
}
