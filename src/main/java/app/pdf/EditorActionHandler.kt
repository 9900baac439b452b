/*
 * Turns each PageToolAction picked from the page menu into its work, after first closing the menu.
 * Rotating and reversing run at once through PageTools.runPageTask, with a progress text and a
 * done message. Most other tools only set activeDialog, so a dialog can collect their options.
 * Optimize, save and export write copies through launchers and the shared progress and
 * pendingOutput values. Image and split exports go ahead only when isPro is true. Every input
 * comes in through the constructor, and the handler holds no state of its own.
 */
package app.pdf

import android.content.Context
import app.data.RecentDoc

class EditorActionHandler(
    val pageIndex: Int,
    val viewModel: PageEditViewModel,
    val context: Context,
    val pickLauncher: c.k_2,
    val saveLauncher: c.k_2,
    val exportLauncher: c.k_2,
    val onProRequired: () -> Unit,
    val showMessage: (Any?) -> Unit,
    val document: RecentDoc,
    val menuVisible: q2.v0_2,
    val progress: q2.v0_2,
    val activeDialog: q2.v0_2,
    val pendingOutput: q2.v0_2,
    val exportMode: q2.v0_2,
    val scope: rb.a0_2,
    val isPro: Boolean,
) : (PageToolAction) -> Unit {

    override fun invoke(action: PageToolAction) {
        // The menu closes for every action, including those that end in onProRequired.
        menuVisible.value = false
        // Cases follow the declaration order of PageToolAction
        when (action.ordinal) {
            // Actions 0 and 2 share PageTransformTask with first argument 2 and second argument 0
            // or 1; only action 1 uses pageIndex.
            0 -> PageTools.runPageTask(
                viewModel, progress, showMessage, "Rotating pages\u2026", "All pages rotated",
                PageTransformTask(2, 0, null),
            )
            1 -> PageTools.runPageTask(
                viewModel, progress, showMessage, "Rotating page\u2026", "Page rotated",
                RotatePageTask(pageIndex, null),
            )
            2 -> PageTools.runPageTask(
                viewModel, progress, showMessage, "Reversing pages\u2026", "Page order reversed",
                PageTransformTask(2, 1, null),
            )
            3 -> activeDialog.value = PageToolDialog.INSERT_BLANK
            4 -> activeDialog.value = PageToolDialog.MOVE
            5 -> activeDialog.value = PageToolDialog.DELETE
            6 -> activeDialog.value = PageToolDialog.EXTRACT
            7 -> activeDialog.value = PageToolDialog.CROP
            8 -> activeDialog.value = PageToolDialog.PAGE_NUMBERS
            9 -> activeDialog.value = PageToolDialog.WATERMARK
            10 -> activeDialog.value = PageToolDialog.PROTECT
            11 -> {
                val name = document.name
                PageTools.saveProcessedCopy(
                    scope, showMessage, saveLauncher, progress, pendingOutput,
                    name.substringBeforeLast('.', name) + " (optimized).pdf",
                    OptimizeDocumentTask(context, document, null),
                )
            }
            12 -> PageTools.saveDocumentCopy(viewModel, context, scope, showMessage, saveLauncher, progress, pendingOutput)
            13 -> {
                // Export is skipped without any message when currentDocument returns null.
                val current = viewModel.currentDocument()
                if (current != null) {
                    rb.c0_2.w(
                        scope, null, null,
                        DocumentExportTask(context, exportLauncher, showMessage, current, progress, pendingOutput, null),
                        3,
                    )
                }
            }
            14 -> {
                if (isPro) {
                    exportMode.value = ExportMode.PAGE_IMAGES
                    pickLauncher.a(null)
                } else {
                    // Without Pro, exportMode is left unchanged and no picker is launched.
                    onProRequired()
                }
            }
            15 -> {
                if (isPro) {
                    exportMode.value = ExportMode.SPLIT
                    pickLauncher.a(null)
                } else {
                    onProRequired()
                }
            }
            16 -> {
                viewModel.annotations.clear()
                // onAnnotationsChanged runs after the clear, so it sees the empty list.
                viewModel.onAnnotationsChanged()
                showMessage("All annotations cleared")
            }
            17 -> activeDialog.value = PageToolDialog.METADATA
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
