/*
 * Composable callback that, when invoked with a composer, draws a field box by passing every
 * captured value, in constructor order, to FormComposables.renderFieldBox.
 */
package app.pdf;

import app.core.Unit;
import app.data.SignField;
import app.function.Function1;
import app.function.Function2;
import app.runtime.Composer;
import app.runtime.ComposerKt;

public final class PageLayoutContent implements Function2 {
    public final SignField state;
    /**
     * The four padding values are forwarded in start, top, end, bottom order.
     */
    public final float startPadding;
    public final float topPadding;
    public final float endPadding;
    public final float bottomPadding;
    public final boolean modifierInfo;
    public final FillMode fillMode;
    public final Function1 content;
    public final Function2 onPageClick;

    public PageLayoutContent(SignField $captured0, float $captured1, float $captured2, float $captured3, float $captured4, boolean $captured5, FillMode $captured6, Function1 $captured7, Function2 $captured8, int i) {
        this.state = $captured0;
        this.startPadding = $captured1;
        this.topPadding = $captured2;
        this.endPadding = $captured3;
        this.bottomPadding = $captured4;
        this.modifierInfo = $captured5;
        this.fillMode = $captured6;
        this.content = $captured7;
        this.onPageClick = $captured8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Changed flags are computed from the constant 1 through updateChangedFlags rather than
        // taken from the invoke arguments.
        int changedFlags = ComposerKt.updateChangedFlags(1);
        FormComposables.renderFieldBox(this.state, this.startPadding, this.topPadding, this.endPadding, this.bottomPadding, this.modifierInfo, this.fillMode, this.content, this.onPageClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
