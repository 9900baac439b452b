package app.pdf;

import app.camera2.DocumentsScreensKt;
import app.core.Unit;
import app.function.Action;
import app.runtime.MutableState;

/**
 * Clears a piece of UI state, then runs the action. Because of this order, the action already sees
 * the state as false.
 */
public final class ResetThenInvoke implements Action {
    public final int caseIndex;
    public final Action action;
    public final MutableState state;

    public ResetThenInvoke(Action $captured0, MutableState $captured1, int i) {
        this.caseIndex = i;
        this.action = $captured0;
        this.state = $captured1;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 14 use setExpanded. Cases 18, 28 and every index outside 0 to 29 use
        // updateFlag. All other cases use updateToggle.
        switch (this.caseIndex) {
            case 0:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 1:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 2:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 3:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 4:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 5:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 6:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 7:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 8:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 9:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 10:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 11:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 12:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 13:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 14:
                DocumentToolsKt.setExpanded(this.state, false);
                this.action.invoke();
                break;
            case 15:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 16:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 17:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 18:
                DocumentsScreensKt.updateFlag(this.state, false);
                this.action.invoke();
                break;
            case 19:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 20:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 21:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 22:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 23:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 24:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 25:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 26:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 27:
                DocumentsScreensKt.updateToggle(this.state, false);
                this.action.invoke();
                break;
            case 28:
                DocumentsScreensKt.updateFlag(this.state, false);
                this.action.invoke();
                break;
            default:
                DocumentsScreensKt.updateFlag(this.state, false);
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
