/*
 * Defers a call to FormComposables.styledContent. The constructor stores the state, scale
 * transform, rotation in degrees, transform origin, content and the three callbacks. invoke later
 * passes them on with the composer taken from its first argument and returns the unit value.
 */
package app.pdf;

public final class StyledContentWrapper implements gb.e_2 {
    public final int $$changed;
    public final gb.e_2 $content;
    public final gb.c_2 $onCancel;
    public final gb.c_2 $onEnd;
    public final gb.c_2 $onStart;
    public final float $rotationDegrees;
    public final int $scaleTransform;
    public final long $transformOrigin;
    public final StyledContentState state;

    public StyledContentWrapper(StyledContentState state, int scaleTransform, float rotationDegrees, long transformOrigin, gb.e_2 content, gb.c_2 onStart, gb.c_2 onEnd, gb.c_2 onCancel, int changed) {
        this.state = state;
        this.$scaleTransform = scaleTransform;
        this.$rotationDegrees = rotationDegrees;
        this.$transformOrigin = transformOrigin;
        this.$content = content;
        this.$onStart = onStart;
        this.$onEnd = onEnd;
        this.$onCancel = onCancel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        q2.r_2 composer = (q2.r_2) o;
        // The stored changed bits are or'ed with 1 and passed through q2.s_2.I before the call;
        // the second invoke argument is not read.
        int changed = q2.s_2.I(this.$$changed | 1);
        FormComposables.styledContent(this.state, this.$scaleTransform, this.$rotationDegrees, this.$transformOrigin, this.$content, this.$onStart, this.$onEnd, this.$onCancel, composer, changed);
        return sa.p_2.a;
    }
}
