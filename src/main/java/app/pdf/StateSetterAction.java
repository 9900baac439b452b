/*
 * Maps an action number to one fixed effect on a single state. Actions 0-4, 12, 14 and 15 store
 * null; 5, 11, 13 and 18 store FALSE; 6-10, 16, 17 and 19 store TRUE. Actions 20-23 read the state
 * back as a c4.u_2. Actions 24, 25, 27 and 28 call LibraryScreens.setBooleanState with true, and
 * 26 and every other number call it with false. ToolbarContentBuilder uses 6 to 10, all of which
 * store TRUE.
 */
package app.pdf;

import app.document2.LibraryScreens;

/**
 * Sets, clears or reads the wrapped state depending on the action number.
 */
public final class StateSetterAction implements gb.a_2 {
    /**
     * The number is chosen once in the constructor. Numbers above 28 or below 0 fall to the
     * default branch.
     */
    public final int action;
    public final q2.v0_2 state;

    public StateSetterAction(int action, q2.v0_2 state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every branch except 20 to 23 returns sa.p_2.a, so callers cannot tell the setter
        // branches apart by their result.
        switch (this.action) {
            case 0:
                this.state.setValue(null);
                return sa.p_2.a;
            case 1:
                this.state.setValue(null);
                return sa.p_2.a;
            case 2:
                this.state.setValue(null);
                return sa.p_2.a;
            case 3:
                this.state.setValue(null);
                return sa.p_2.a;
            case 4:
                this.state.setValue(null);
                return sa.p_2.a;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return sa.p_2.a;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return sa.p_2.a;
            case 12:
                this.state.setValue(null);
                return sa.p_2.a;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return sa.p_2.a;
            case 14:
                this.state.setValue(null);
                return sa.p_2.a;
            case 15:
                this.state.setValue(null);
                return sa.p_2.a;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return sa.p_2.a;
            case 19:
                this.state.setValue(Boolean.TRUE);
                return sa.p_2.a;
            case 20:
                // Actions 20 to 22 require a value. A null value goes through p1.a_2.d with the
                // message and then throws i7.a_2. A non-null value of another type fails the cast
                // with ClassCastException.
                Object value = this.state.getValue();
                c4.u_2 document = (c4.u_2) value;
                if (document == null) {
                    p1.a_2.d("Required value was null.");
                    throw new i7.a_2(0);
                }
                return document;
            case 21:
                value = this.state.getValue();
                document = (c4.u_2) value;
                if (document == null) {
                    p1.a_2.d("Required value was null.");
                    throw new i7.a_2(0);
                }
                return document;
            case 22:
                value = this.state.getValue();
                document = (c4.u_2) value;
                if (document == null) {
                    p1.a_2.d("Required value was null.");
                    throw new i7.a_2(0);
                }
                return document;
            case 23:
                // Unlike 20 to 22, action 23 returns null unchanged when the state holds none.
                return (c4.u_2) this.state.getValue();
            case 24:
                LibraryScreens.setBooleanState(this.state, true);
                return sa.p_2.a;
            case 25:
                LibraryScreens.setBooleanState(this.state, true);
                return sa.p_2.a;
            case 26:
                LibraryScreens.setBooleanState(this.state, false);
                return sa.p_2.a;
            case 27:
                LibraryScreens.setBooleanState(this.state, true);
                return sa.p_2.a;
            case 28:
                LibraryScreens.setBooleanState(this.state, true);
                return sa.p_2.a;
            default:
                // Any unlisted number, such as 29 or -1, lands here and passes false.
                LibraryScreens.setBooleanState(this.state, false);
                return sa.p_2.a;
        }
    }
}
