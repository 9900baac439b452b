/*
 * Captures everything ViewerScreen needs when constructed. On every invoke with a q2.r_2 as first
 * argument, it forwards the captured values unchanged to DocumentToolsKt.ViewerScreen, in the same
 * order the constructor takes them, followed by that composer and a value from q2.s_2.I. Every
 * field is final, so repeated invocations always pass identical inputs.
 */
package app.pdf;

public final class FormContentLambda implements gb.e_2 {

    /**
     * Nineteen callbacks of the same type gb.a_2 sit between four booleans and one ViewerState.
     * Their declaration order mirrors both the constructor parameters and the ViewerScreen
     * argument list.
     */
    public final String title;
    public final String subtitle;
    public final gb.a_2 firstAction;
    public final gb.a_2 secondAction;
    public final gb.a_2 thirdAction;
    public final boolean firstFlag;
    public final gb.a_2 fourthAction;
    public final gb.a_2 fifthAction;
    public final gb.a_2 sixthAction;
    public final gb.a_2 seventhAction;
    public final boolean secondFlag;
    public final gb.a_2 eighthAction;
    public final boolean thirdFlag;
    public final gb.a_2 ninthAction;
    public final gb.a_2 tenthAction;
    public final gb.a_2 eleventhAction;
    public final gb.a_2 twelfthAction;
    public final gb.a_2 thirteenthAction;
    public final gb.a_2 fourteenthAction;
    public final gb.a_2 fifteenthAction;
    public final ViewerState state;
    public final gb.a_2 sixteenthAction;
    public final gb.a_2 seventeenthAction;
    public final boolean fourthFlag;
    public final gb.a_2 eighteenthAction;
    public final gb.a_2 nineteenthAction;

    /**
     * Arguments are positional and most share type gb.a_2. Swapping two callbacks or two booleans
     * still compiles but hands the screen the wrong handler or flag, so keep this order aligned
     * with the ViewerScreen call below.
     */
    public FormContentLambda(String title, String subtitle, gb.a_2 firstAction, gb.a_2 secondAction, gb.a_2 thirdAction, boolean firstFlag, gb.a_2 fourthAction, gb.a_2 fifthAction, gb.a_2 sixthAction, gb.a_2 seventhAction, boolean secondFlag, gb.a_2 eighthAction, boolean thirdFlag, gb.a_2 ninthAction, gb.a_2 tenthAction, gb.a_2 eleventhAction, gb.a_2 twelfthAction, gb.a_2 thirteenthAction, gb.a_2 fourteenthAction, gb.a_2 fifteenthAction, ViewerState state, gb.a_2 sixteenthAction, gb.a_2 seventeenthAction, boolean fourthFlag, gb.a_2 eighteenthAction, gb.a_2 nineteenthAction, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.firstFlag = firstFlag;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.secondFlag = secondFlag;
        this.eighthAction = eighthAction;
        this.thirdFlag = thirdFlag;
        this.ninthAction = ninthAction;
        this.tenthAction = tenthAction;
        this.eleventhAction = eleventhAction;
        this.twelfthAction = twelfthAction;
        this.thirteenthAction = thirteenthAction;
        this.fourteenthAction = fourteenthAction;
        this.fifteenthAction = fifteenthAction;
        this.state = state;
        this.sixteenthAction = sixteenthAction;
        this.seventeenthAction = seventeenthAction;
        this.fourthFlag = fourthFlag;
        this.eighteenthAction = eighteenthAction;
        this.nineteenthAction = nineteenthAction;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // A first argument that is not a q2.r_2 makes this cast throw ClassCastException before
        // ViewerScreen is reached.
        q2.r_2 composer = (q2.r_2) p0;
        // Derives the changed flags handed to the screen
        int changed = q2.s_2.I(918580225);
        // The composer and changed go last, after the twenty-six captured values, which are passed
        // in field declaration order.
        DocumentToolsKt.ViewerScreen(this.title, this.subtitle, this.firstAction, this.secondAction, this.thirdAction, this.firstFlag, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction,
                this.secondFlag, this.eighthAction, this.thirdFlag, this.ninthAction,
                this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.fourteenthAction, this.fifteenthAction, this.state, this.sixteenthAction, this.seventeenthAction, this.fourthFlag, this.eighteenthAction, this.nineteenthAction, composer, changed);
        // Returns sa.p_2.a only after ViewerScreen has returned.
        sa.p_2 unit = sa.p_2.a;
        return unit;
    }
}
