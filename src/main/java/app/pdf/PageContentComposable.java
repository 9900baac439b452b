/*
 * Restart lambda that replays PageComposables.pageContent with the nine arguments captured at
 * construction. The composer arrives as the first invoke argument, and the stored change bits are
 * forwarded after setting their lowest bit.
 */
package app.pdf;

// Restart lambda that recomposes the page content with the captured arguments.
public final class PageContentComposable implements gb.e_2 {
    public final PageEditViewModel viewModel;
    public final int pageIndex;
    public final app.data.SignPlan signPlan;
    public final PageDetails details;
    public final documents.DocumentItem document;
    public final String text;
    public final gb.f_2 content;
    public final gb.c_2 onChange;
    public final gb.f_2 indicator;
    /**
     * The caller's change bits; invoke ORs in 1 before passing them through q2.s_2.I, so a stored
     * 8 goes in as 9 and an odd value is unchanged.
     */
    public final int changed;

    public PageContentComposable(
            PageEditViewModel pageEditViewModel, int i, app.data.SignPlan signPlan, PageDetails pageDetails,
            documents.DocumentItem documentItem,
            String str, gb.f_2 composableContent, gb.c_2 function1, gb.f_2 pageIndicatorSpec,
            int i3
    ) {
        this.viewModel = pageEditViewModel;
        this.pageIndex = i;
        this.signPlan = signPlan;
        this.details = pageDetails;
        this.document = documentItem;
        this.text = str;
        this.content = composableContent;
        this.onChange = function1;
        this.indicator = pageIndicatorSpec;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        PageComposables.pageContent(this.viewModel, this.pageIndex, this.signPlan, this.details,
                this.document, this.text, this.content, this.onChange, this.indicator,
                (q2.r_2) obj, q2.s_2.I(this.changed | 1));
        return sa.p_2.a;
    }
}
