/*
 * A composable two-argument callback that draws one of three screens, chosen by caseIndex, from
 * six captured values held as Object fields plus stateHolder. Case 0 builds a themed layout
 * through n2.s_2.b from three lambdas wrapped by i_2.c. Case 1 shows documentDetail, and any other
 * value shows ScanResultsScreen. The Object fields are cast back in each case, so a constructor's
 * arguments must match the types the chosen case expects.
 */
package app.docs.ui;

import app.camera2.DocumentsScreensKt;
import app.crop.ScanScreensKt;
import app.data.DocFolder;
import app.data.DocumentStore;
import app.pdf.LambdaDispatcher;
import app.pdf.ScreenLambda;

import camera.internal.t_2;

import gb.a_2;
import gb.c_2;

import app.ui.d1_2;
import app.ui.e1_2;
import app.ui.i8_2;
import app.ui.j8_2;

import q2.r_2;
import q2.v0_2;

import rb.a0_2;

import sa.p_2;

import y2.i_2;

import java.util.ArrayList;
import java.util.List;

public final class ScreenContentLambda2 implements gb.e_2 {

    public final Object items;
    public final Object viewModel;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final a_2 stateHolder;
    public final int caseIndex;

    public ScreenContentLambda2(b6.a_2 viewModel, a_2 stateHolder, t_2 items, c.k_2 arg3, a0_2 arg4, v0_2 arg5, v0_2 arg6) {
        // This constructor always selects case 0, and its parameter types match the casts that
        // case performs.
        this.caseIndex = 0;
        this.viewModel = viewModel;
        this.stateHolder = stateHolder;
        this.items = items;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    public ScreenContentLambda2(Object viewModel, Object items, List arg3, a_2 stateHolder, sa.c_2 arg4, sa.c_2 arg5, sa.c_2 arg6, int startIndexInclusive, int caseIndex) {
        // The caller's caseIndex decides the casts. Case 1 needs a DocumentStore, a DocFolder and
        // an ArrayList in the first three slots, and any other value needs c_2, c_2 and a List. A
        // wrong type fails with ClassCastException at invoke, not here.
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.items = items;
        this.arg3 = arg3;
        this.stateHolder = stateHolder;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (caseIndex) {
            case 0: {
                b6.a_2 viewModel = (b6.a_2) this.viewModel;
                t_2 items = (t_2) this.items;
                c.k_2 arg3 = (c.k_2) this.arg3;
                a0_2 arg4 = (a0_2) this.arg4;
                v0_2 arg5 = (v0_2) this.arg5;
                v0_2 arg6 = (v0_2) this.arg6;
                r_2 composer = (r_2) obj;
                int changed = ((Integer) obj2).intValue();
                // The first argument is changed & 1, and the second is whether the low two bits
                // differ from 2. For example, changed 3 gives (1, true) and changed 2 gives (0,
                // false).
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    float elevation = j8_2.a;
                    i8_2 colors = j8_2.a(((d1_2) composer.j(e1_2.a)).n, composer);
                    // viewModel feeds both LambdaDispatcher and ActionDispatcher, while
                    // stateHolder and items go only to ScreenLambda. arg3 to arg6 reach only
                    // ActionDispatcher.
                    n2.s_2.b(i_2.c(1080920594, new LambdaDispatcher(29, viewModel), composer), null, i_2.c(-1456419564, new ScreenLambda(18, stateHolder, items), composer), i_2.c(-100850115, new ActionDispatcher(viewModel, arg3, arg4, arg5, arg6), composer), 0.0f, null, colors, composer, 3462, 178);
                } else {
                    composer.V();
                }
                break;
            }
            case 1: {
                DocumentStore store = (DocumentStore) this.viewModel;
                DocFolder folder = (DocFolder) this.items;
                ArrayList arrayList = (ArrayList) this.arg3;
                c_2 arg4Fn = (c_2) this.arg4;
                a_2 arg5Action = (a_2) this.arg5;
                c_2 arg6Fn = (c_2) this.arg6;
                r_2 composer = (r_2) obj;
                ((Integer) obj2).intValue();
                DocumentsScreensKt.documentDetail(store, folder, arrayList, stateHolder, arg4Fn, arg5Action, arg6Fn, composer, q2.s_2.I(1575945));
                break;
            }
            default: {
                c_2 viewModelFn = (c_2) this.viewModel;
                c_2 itemsFn = (c_2) this.items;
                List list = (List) this.arg3;
                a_2 arg4Action = (a_2) this.arg4;
                c_2 arg5Fn = (c_2) this.arg5;
                a_2 arg6Action = (a_2) this.arg6;
                r_2 composer = (r_2) obj;
                ((Integer) obj2).intValue();
                ScanScreensKt.ScanResultsScreen(viewModelFn, itemsFn, list, stateHolder, arg4Action, arg5Fn, arg6Action, composer, q2.s_2.I(1769911));
                break;
            }
        }
        return p_2.a;
    }
}
