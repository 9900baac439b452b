/*
 * Dispatches on kind between two page-editor screens, each given the stored view model, callback
 * and composer. Kind 0 renders SearchPane and every other value PageListScreen, both with
 * q2.s_2.I(9). The second call argument is only cast to Integer and is otherwise ignored, so a
 * non-Integer value throws before either screen runs.
 */
package app.pdf;

public final class SectionActionLambda implements gb.e_2 {
    public final int kind;
    public final PageEditViewModel viewModel;
    public final gb.c_2 callback;

    public SectionActionLambda(PageEditViewModel viewModel, gb.c_2 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        q2.r_2 composer = (q2.r_2) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0:
                {
                    int changed = q2.s_2.I(9);
                    DocumentToolsKt.SearchPane(viewModel, callback, composer, changed);
                    break;
                }
            default:
                {
                    int changed = q2.s_2.I(9);
                    DocumentToolsKt.PageListScreen(viewModel, callback, composer, changed);
                    break;
                }
        }
        return sa.p_2.a;
    }
}
