package app.camera2;

import app.data.DocFolder;

/**
 * Every kind, unknown values included, writes the same folder into state, so kind does not change
 * the behaviour.
 */
public final class SetItemValueAction implements gb.a_2 {
    public final int kind;

    public final DocFolder folder;

    public final q2.v0_2 state;

    public SetItemValueAction(DocFolder folder, q2.v0_2 state, int kind) {
        this.kind = kind;
        this.folder = folder;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(this.folder);
                return sa.p_2.a;
            default:
                this.state.setValue(this.folder);
                return sa.p_2.a;
        }
    }
}
