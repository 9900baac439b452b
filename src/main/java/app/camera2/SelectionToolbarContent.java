/*
 * Composable content for a selection bar, with kind fixed by which constructor was used. Kind 0
 * lays out a row with an "N selected" label and up to six icon buttons bound to the stored
 * actions. Kind 1 forwards the same eight values to DocumentsScreensKt.chipRow. On both paths the
 * two invoke arguments must be a q2.r_2 composer and an Integer.
 */
package app.camera2;

import app.ui.d1_2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;
import app.ui.z4_2;

import q1.e1_2;
import q1.f1_2;
import q1.i1_2;

import q2.j1_2;

public final class SelectionToolbarContent implements gb.e_2 {
    public final int kind;

    public final int selectedCount;

    public final gb.a_2 firstAction;

    public final boolean showOptionalAction;

    public final gb.a_2 optionalAction;

    public final gb.a_2 thirdAction;

    public final gb.a_2 fourthAction;

    public final gb.a_2 fifthAction;

    public final gb.a_2 sixthAction;

    /**
     * Builds a kind 1 instance. This constructor takes the boolean before the first action, and
     * the differing argument types are what select between the two overloads.
     */
    public SelectionToolbarContent(int selectedCount, boolean showOptionalAction, gb.a_2 firstAction, gb.a_2 optionalAction, gb.a_2 thirdAction, gb.a_2 fourthAction, gb.a_2 fifthAction, gb.a_2 sixthAction, int changed) {
        this.kind = 1;
        this.selectedCount = selectedCount;
        this.showOptionalAction = showOptionalAction;
        this.firstAction = firstAction;
        this.optionalAction = optionalAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
    }

    /**
     * Builds a kind 0 instance, the one whose invoke lays out the row inline.
     */
    public SelectionToolbarContent(int selectedCount, gb.a_2 firstAction, boolean showOptionalAction, gb.a_2 optionalAction, gb.a_2 thirdAction, gb.a_2 fourthAction, gb.a_2 fifthAction, gb.a_2 sixthAction) {
        this.kind = 0;
        this.selectedCount = selectedCount;
        this.firstAction = firstAction;
        this.showOptionalAction = showOptionalAction;
        this.optionalAction = optionalAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q2.r_2 composer = (q2.r_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // The Integer is split into two flags: 3 gives 1 and true, and 2 gives 0 and
                // false. When the call returns false, composer.V() runs and no row is built.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    e3.s_2 background = k1.n_2.p(q1.b_2.n(i1_2.a), k1.n_2.o(composer), false);
                    // f = 6 is used for the row padding, the spacing passed to q1.h.g and the
                    // label padding, so changing it moves all three.
                    float f = 6;
                    e3.s_2 padded = q1.b_2.s(background, 12, f);
                    f1_2 rowPolicy = e1_2.a(q1.h.g(f), e3.c_2.I, composer, 54);
                    int hash = Long.hashCode(composer.T);
                    j1_2 locals = composer.l();
                    e3.s_2 materialized = e3.a_2.c(padded, composer);
                    e4.h.a.getClass();
                    e4.b0_2 nodeFactory = e4.g_2.b;
                    // The row's setup runs in a fixed order: d0(), then k(nodeFactory) or n0(),
                    // then the five setters. The p(true) after the last button pairs with this
                    // d0().
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, rowPolicy, composer);
                    q2.s_2.F(e4.g_2.d, locals, composer);
                    q2.s_2.u(composer, Integer.valueOf(hash), e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, materialized, composer);
                    // For example, selectedCount 3 gives "3 selected", and 0 still renders "0
                    // selected".
                    String str = this.selectedCount + " selected";
                    p4.n0_2 style = ((m8_2) composer.j(n8_2.a)).m;
                    long color = ((d1_2) composer.j(n2.e1_2.a)).a;
                    x7_2.b(str, q1.b_2.t(e3.p_2.a, f, 0.0f, 2), color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064);
                    z4_2.k(this.firstAction, null, false, null, null, null, DocumentsScreensKt.firstActionIcon, composer, 805306368, 510);
                    // Each branch calls a0 with its own key, and the single p(false) after the
                    // if/else follows whichever branch ran.
                    if (this.showOptionalAction) {
                        composer.a0(-1630367918);
                        z4_2.k(this.optionalAction, null, false, null, null, null, DocumentsScreensKt.optionalActionIcon, composer, 805306368, 510);
                    } else {
                        composer.a0(998247263);
                    }
                    composer.p(false);
                    z4_2.k(this.thirdAction, null, false, null, null, null, DocumentsScreensKt.thirdActionIcon, composer, 805306368, 510);
                    z4_2.k(this.fourthAction, null, false, null, null, null, DocumentsScreensKt.fourthActionIcon, composer, 805306368, 510);
                    z4_2.k(this.fifthAction, null, false, null, null, null, DocumentsScreensKt.fifthActionIcon, composer, 805306368, 510);
                    z4_2.k(this.sixthAction, null, false, null, null, null, DocumentsScreensKt.sixthActionIcon, composer, 805306368, 510);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            default:
                q2.r_2 composer2 = (q2.r_2) obj;
                ((Integer) obj2).intValue();
                // The Integer is unboxed but its value is not used. The changed value passed to
                // chipRow comes from q2.s_2.I with a fixed argument.
                int changed = q2.s_2.I(14180737);
                DocumentsScreensKt.chipRow(this.selectedCount, this.showOptionalAction, this.firstAction, this.optionalAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, composer2, changed);
                return sa.p_2.a;
        }
    }
}
