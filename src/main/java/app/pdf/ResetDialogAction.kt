/*
 * Closes a dialog by setting dialogVisible to false, then calls PageNavigation.goToPage with the
 * model, scope, pickedToken, viewModel and snackbarHostState it holds. Kind 3 takes the target
 * page from a PageAnnotation, and every other kind expects the page index as an Int.
 */
package app.pdf

import model.PageAnnotation

class ResetDialogAction(
    @JvmField val model: PageEditViewModel,
    @JvmField val dialogVisible: q2.v0_2,
    @JvmField val scope: rb.a0_2,
    @JvmField val viewModel: s1.t_2,
    @JvmField val snackbarHostState: v1.b_2,
    @JvmField val pickedToken: q2.v0_2,
    @JvmField val kind: Int,
) : gb.c_2 {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            3 -> {
                val annotation = o as PageAnnotation
                // The dialog flag is cleared before navigation starts, in both branches.
                dialogVisible.value = false
                val page = annotation.page
                PageNavigation.goToPage(model, scope, pickedToken, viewModel, snackbarHostState, page)
            }

            else -> {
                val pageIndex = o as Int
                dialogVisible.value = false
                PageNavigation.goToPage(model, scope, pickedToken, viewModel, snackbarHostState, pageIndex)
            }
        }
        return Unit
    }
}
