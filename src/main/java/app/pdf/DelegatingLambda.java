/*
 * Holds the arguments for one of two composable calls and replays them when invoked as a
 * Function2. The first constructor sets variant 0 and keeps a PageEditViewModel in target, the
 * second sets variant 1 and keeps a Function2 there, and invoke picks the call from variant,
 * always returning Unit.
 */
package app.pdf;

public final class DelegatingLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final int index;
    public final int value;
    public final gb.a_2 action;
    public final Object target;

    public DelegatingLambda(PageEditViewModel pageEditViewModel, int index, gb.a_2 action, int value) {
        this.variant = 0;
        this.target = pageEditViewModel;
        this.index = index;
        this.action = action;
        this.value = value;
    }

    // The trailing flags argument is not used; fixed flags are forwarded on invoke
    public DelegatingLambda(int index, int value, gb.a_2 action, kotlin.jvm.functions.Function2 content, int changed) {
        this.variant = 1;
        this.index = index;
        this.value = value;
        this.action = action;
        this.target = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                PageEditViewModel viewModel = (PageEditViewModel) this.target;
                // Only the first invoke argument is used, cast to q2.r_2. The stored value is ORed
                // with 1 before q2.s_2.I, so 4 becomes 5, while the variant-1 branch below passes
                // the fixed 385 instead.
                FileActionsKt.PageThumbnail(viewModel, this.index, this.action, (q2.r_2) composerObject, q2.s_2.I(this.value | 1));
                break;
            default:
                FileActionsKt.ShowPageRangeDialog(this.index, this.value, this.action, (kotlin.jvm.functions.Function2) this.target, (q2.r_2) composerObject, q2.s_2.I(385));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
