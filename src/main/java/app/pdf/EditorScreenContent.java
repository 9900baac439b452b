/*
 * Assembles an editor screen by passing three content slots and a color set to n2.s_2.b. The first
 * slot wraps a LambdaDispatcher over the SignPlan. The second wraps a ContentSlotLambda over
 * onClick. The third wraps a ScreenContentLambda3 that receives the remaining state holders, the
 * owner view model, contentFn, title and onSubmit. y2.i_2.c wraps each slot under its own fixed
 * integer key.
 */
package app.pdf;

import androidx.compose.runtime.MutableState;
import app.data.SignPlan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.i8_2;
import app.ui.j8_2;

public final class EditorScreenContent implements Function2 {
    public final SignPlan viewModel;
    public final Function0 onClick;
    public final MutableState queryState;
    public final MutableState titleState;
    public final PageEditViewModel owner;
    public final Function1 contentFn;
    public final String title;
    public final Function2 onSubmit;
    public final MutableState countState;
    public final MutableState selectionState;

    public EditorScreenContent(SignPlan plan, Function0 onClick, MutableState queryState,
                               MutableState titleState, PageEditViewModel owner, Function1 contentFn,
                               String title, Function2 onSubmit, MutableState countState, MutableState selectionState) {
        this.viewModel = plan;
        this.onClick = onClick;
        this.queryState = queryState;
        this.titleState = titleState;
        this.owner = owner;
        this.contentFn = contentFn;
        this.title = title;
        this.onSubmit = onSubmit;
        this.countState = countState;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q2.r_2 composer = (q2.r_2) obj;
        int changed = ((Integer) obj2).intValue();
        // When composer.S returns false, none of the slots are built and composer.V runs in their
        // place.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            float barHeight = j8_2.a;
            // The color set comes from j8_2.a, using field n of the value that composer.j returns
            // for n2.e1_2.a.
            i8_2 colors = j8_2.a(((n2.d1_2) composer.j(n2.e1_2.a)).n, composer);
            SignPlan plan;
            // plan is assigned inside the first slot's argument list, so the same SignPlan
            // reference reaches both LambdaDispatcher and ScreenContentLambda3.
            n2.s_2.b(y2.i_2.c(-651106570, new LambdaDispatcher(4, plan = this.viewModel), composer), null,
                    y2.i_2.c(-1519033932, new ContentSlotLambda(this.onClick, 8, (byte) 0), composer),
                    y2.i_2.c(370461291, new ScreenContentLambda3(this.queryState, this.titleState, this.owner,
                            plan, this.contentFn, this.title, this.onSubmit, this.countState, this.selectionState), composer), 0.0f, null, colors, composer, 3462, 178);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
