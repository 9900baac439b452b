/*
 * Stores one flag, two untyped references and an int, then forwards them by kind to one of five
 * functions, with the r_2 from invoke passed along. Three constructors fix kind themselves and one
 * takes it as its last argument, so whether payload or target holds a list or a callback depends
 * on which constructor ran. invoke casts both back to the types its branch expects, which throws
 * ClassCastException on a mismatch. The integer passed to invoke is unboxed only as a null check,
 * and every branch returns p_2.a.
 */
package app.pdf;

import app.editor.DocumentScreens;
import a5.j_2;
import d8.j9;
import d8.u9_2;
import gb.a_2;
import gb.c_2;
import gb.e_2;
import java.util.List;
import app.lease.work.y0_2;
import q2.r_2;
import q2.s_2;
import r3.f_2;
import sa.p_2;

public final class ParamForwardLambda implements e_2 {
    /**
     * Values 1, 2 and 4 come from the dedicated constructors; 0, 3 or any other value can come
     * only from the general one. Kind 4 has no case of its own and goes to the default branch.
     */
    public final int kind;

    public final Object target;

    public final boolean enabled;
    public final Object payload;
    public final int flags;

    public ParamForwardLambda(List list, boolean enabled, int i5, c_2 callback, int i) {
        this.kind = 1;
        this.payload = list;
        this.enabled = enabled;
        this.flags = i5;
        this.target = callback;
    }

    public ParamForwardLambda(e3.s_2 filteredPages, a_2 onToggleSelectAll, boolean isAllSelected, int i5) {
        this.kind = 2;
        this.target = filteredPages;
        this.payload = onToggleSelectAll;
        this.enabled = isAllSelected;
        this.flags = i5;
    }

    public ParamForwardLambda(f_2 icon, boolean enabled, a_2 label, int i4, int i) {
        this.kind = 4;
        this.target = icon;
        this.enabled = enabled;
        this.payload = label;
        this.flags = i;
    }

    public ParamForwardLambda(boolean enabled, Object payload, Object target, int i, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.payload = payload;
        this.target = target;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object valueOne, Object valueTwo) {
        switch (kind) {
            case 0: {
                a_2 currentPassword = (a_2) payload;
                c_2 onPasswordChange = (c_2) target;
                r_2 $this$invoke = (r_2) valueOne;
                ((Integer) valueTwo).intValue();
                int enablePredictiveBack = flags;
                // For kinds 0, 2 and 3, flags is combined with 1 before being passed to s_2.I, so
                // flags 6 becomes 7. Kind 1 and the default branch instead pass flags as a
                // separate plain argument.
                int saveFeedbackMessage = enablePredictiveBack | 1;
                int i = s_2.I(saveFeedbackMessage);
                FileActions.PasswordPanel(enabled, currentPassword, onPasswordChange, $this$invoke, i);
                break;
            }
            case 1: {
                List contentMatches = (List) payload;
                c_2 onQueryChange1 = (c_2) target;
                r_2 $this$invoke = (r_2) valueOne;
                ((Integer) valueTwo).getClass();
                // Here 1 | 1 is simply 1, and flags reaches ContentsPanel unchanged as its third
                // argument.
                int saveFeedbackMessage = 1 | 1;
                int i = s_2.I(saveFeedbackMessage);
                FileActions.ContentsPanel(contentMatches, enabled, flags, onQueryChange1, $this$invoke, i);
                break;
            }
            case 2: {
                e3.s_2 filteredPages = (e3.s_2) target;
                a_2 onToggleSelectAll = (a_2) payload;
                r_2 $this$invoke = (r_2) valueOne;
                ((Integer) valueTwo).getClass();
                int provideConversionProgress = flags | 1;
                int i = s_2.I(provideConversionProgress);
                j9.c(filteredPages, onToggleSelectAll, enabled, $this$invoke, i);
                break;
            }
            case 3: {
                j_2 metadata = (j_2) payload;
                y0_2 prepareWork = (y0_2) target;
                r_2 $this$invoke = (r_2) valueOne;
                ((Integer) valueTwo).getClass();
                int provideConversionProgress = flags | 1;
                int i = s_2.I(provideConversionProgress);
                u9_2.a(enabled, metadata, prepareWork, $this$invoke, i);
                break;
            }
            default: {
                f_2 selectedIcon = (f_2) target;
                a_2 onClick = (a_2) payload;
                r_2 $this$invoke = (r_2) valueOne;
                ((Integer) valueTwo).getClass();
                // The default branch serves kind 4 and any other kind without a case. It calls
                // FormatMenu with s_2.I(1), and flags goes last as a plain int.
                int i = s_2.I(1);
                int shape = flags;
                DocumentScreens.FormatMenu(selectedIcon, enabled, onClick, $this$invoke, i, shape);
                break;
            }
        }
        return p_2.a;
    }
}
