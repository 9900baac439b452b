/*
 * Zero-argument callback that first sets a shared boolean state to false and then runs the wrapped
 * action. Any value of caseIndex, including one outside 0 to 28, reaches the same two steps in the
 * same order, so the index does not change the outcome.
 */
package app.pdf;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ResetThenInvoke implements Function0 {
    /**
     * Chooses a switch branch; values other than 0 through 28 go to the default branch.
     */
    public final int caseIndex;
    /**
     * Runs once per invoke, after the state has been cleared.
     */
    public final Function0 action;
    /**
     * Receives Boolean.FALSE on every invoke; a null state throws NullPointerException before the
     * action runs.
     */
    public final MutableState state;

    /**
     * Parameter order is action, state, caseIndex, which differs from the field order; callers
     * must pass the index last.
     */
    public ResetThenInvoke(Function0 action, MutableState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every case writes false to the state; the merged cases differed only in which screen's
        // state setter they went through.
        switch (this.caseIndex) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 6:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 9:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 10:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 11:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 12:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 13:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 14:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 18:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 21:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 25:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 26:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 27:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 28:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            // Catches any caseIndex not listed, such as 29 or -1, and performs the same
            // reset-then-run pair as the listed cases.
            default:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
        }
        // Returns the Unit singleton, the value a Function0 gives back when it has no result.
        return Unit.INSTANCE;
    }
}
