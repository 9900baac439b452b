package app.camera2;

/**
 * In every case visible is set to false before onDismiss runs, so the callback always sees it
 * false. Cases 0, 1 and 3 go through updateFlag and the others write Boolean.FALSE directly. Any
 * value outside 0 to 4 takes default.
 */
public final class DismissAction implements gb.a_2 {
    public final int value;
    public final gb.a_2 onDismiss;
    public final q2.v0_2 visible;

    public DismissAction(gb.a_2 action, q2.v0_2 mutableState, int i) {
        this.value = i;
        this.onDismiss = action;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.value) {
            case 0:
                DocumentsScreensKt.updateFlag(this.visible, false);
                this.onDismiss.invoke();
                break;
            case 1:
                DocumentsScreensKt.updateFlag(this.visible, false);
                this.onDismiss.invoke();
                break;
            case 2:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            case 3:
                DocumentsScreensKt.updateFlag(this.visible, false);
                this.onDismiss.invoke();
                break;
            case 4:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            default:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
        }
        return sa.p_2.a;
    }
}
