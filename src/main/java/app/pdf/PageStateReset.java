/*
 * Resets two shared states each time it is invoked: the page state becomes -1 and the offset state
 * becomes a k3.b_2 built from 0L, then the unit value is returned. Both kind branches do exactly
 * this.
 */
package app.pdf;

public final class PageStateReset implements gb.a_2 {
    public final int kind;
    public final q2.v0_2 pageState;
    public final q2.v0_2 offsetState;

    public PageStateReset(int kind, q2.v0_2 pageState, q2.v0_2 offsetState) {
        this.kind = kind;
        this.pageState = pageState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.pageState.setValue(-1);
                this.offsetState.setValue(new k3.b_2(0L));
                return sa.p_2.a;
            default:
                this.pageState.setValue(-1);
                this.offsetState.setValue(new k3.b_2(0L));
                return sa.p_2.a;
        }
    }
}
