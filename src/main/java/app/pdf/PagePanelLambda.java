/*
 * Renders the page-tools modal sheet from a two-argument call that carries the composer and a
 * change mask. It reads the reader-mode flag, the current page and the page count. It then builds
 * three callbacks or takes them back from the composer's slot sequence: each is read with P and
 * replaced through k0 only when one of its checked inputs reports a change or the slot holds
 * q2.n_2.a. The eight captured fields are set once in the constructor and passed to the callbacks
 * and to ModalSheet.
 */
package app.pdf;

import app.capture.dispatch.DispatchCallback;

public final class PagePanelLambda implements gb.e_2 {
    public final PageEditViewModel viewModel;
    public final v1.b_2 pagerState;
    public final q2.v0_2 readerMode;
    public final rb.a0_2 scope;
    public final s1.t_2 listState;
    public final boolean enabled;
    public final gb.a_2 onBack;
    /**
     * pendingState is read only by the DispatchCallback built below; no other step uses it.
     */
    public final q2.v0_2 pendingState;

    public PagePanelLambda(PageEditViewModel viewModel, v1.b_2 pagerState, q2.v0_2 readerMode, rb.a0_2 scope, s1.t_2 listState, boolean enabled, gb.a_2 onBack, q2.v0_2 pendingState) {
        this.viewModel = viewModel;
        this.pagerState = pagerState;
        this.readerMode = readerMode;
        this.scope = scope;
        this.listState = listState;
        this.enabled = enabled;
        this.onBack = onBack;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        q2.r_2 composer = (q2.r_2) p1;
        int changed = (Integer) p2;
        // The second argument is false only when the low two bits of changed equal 2. So changed 2
        // gives false, and 0, 1 or 3 give true. When S returns false the whole body is skipped and
        // V is called instead.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            q2.p2_2 readerState = readerMode;
            boolean readerOn = (Boolean) readerState.getValue();
            PageEditViewModel model = viewModel;
            v1.v_2 pager = this.pagerState;
            // In reader mode the view model's page wins over the pager's position.
            int currentPage = readerOn ? model.currentPage.g() : ((q2.b1_2) pager.d.c).g();
            int pageCount = model.pageCount.g();
            // Single | rather than || evaluates every operand, so each h and f call is made on
            // every pass whatever an earlier one returned.
            boolean modelOrReaderChanged = composer.h(model) | composer.f(readerState);
            rb.a0_2 coroutineScope = scope;
            boolean scopeChanged = modelOrReaderChanged | composer.h(coroutineScope);
            s1.t_2 list = listState;
            boolean selectorInputsChanged = scopeChanged | composer.f(list) | composer.f(pager);
            Object onPageSelected = composer.P();
            q2.g_2 empty = q2.n_2.a;
            if (selectorInputsChanged || onPageSelected == empty) {
                // The page-selection callback captures the model, scope, reader state, list and
                // pager, which are the five inputs checked just above.
                taggedLambda navPage = new taggedLambda(model, coroutineScope, readerState, list, pager, 0);
                composer.k0(navPage);
                onPageSelected = navPage;
            }
            gb.c_2 pageCallback = (gb.c_2) onPageSelected;
            boolean modelChanged = composer.h(model);
            Object readerToggle = composer.P();
            if (modelChanged || readerToggle == empty) {
                readerToggle = new ReaderToggleAction(model, 0);
                composer.k0(readerToggle);
            }
            gb.a_2 toggleAction = (gb.a_2) readerToggle;
            boolean dispatchInputsChanged = composer.h(coroutineScope) | composer.h(model);
            Object selectPage = composer.P();
            if (dispatchInputsChanged || selectPage == empty) {
                // pendingState is captured but not among the checked inputs, so a new pendingState
                // object on its own does not rebuild this callback.
                selectPage = new DispatchCallback(coroutineScope, model, pendingState, 2);
                composer.k0(selectPage);
            }
            // The reader flag is read again here rather than reusing readerOn, and the fixed mask
            // 8 is passed with the composer.
            DocumentToolsKt.ModalSheet(model, currentPage, pageCount, pageCallback, toggleAction, (gb.c_2) selectPage, (Boolean) readerState.getValue(), enabled, onBack, composer, 8);
        } else {
            composer.V();
        }
        return sa.p_2.a;
    }
}
