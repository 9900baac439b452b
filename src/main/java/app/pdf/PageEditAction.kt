/*
 * Runs one of five page edits after a dialog returns a value. The Int index chosen at construction
 * routes invoke to a handler that casts the value, validates it and closes the dialog by writing
 * dialogState. The handler then passes a task, a progress text and a success text to
 * runDocumentEdit, together with viewModel, progressState and showMessage. Invalid input stops at
 * showMessage and no task starts. The three constructors differ only in parameter order, and the
 * four-argument one always fixes index 1, the page-deletion path.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import app.pdf3.PdfAnnotator
import app.pdf3.PdfMetadata
import app.tasks.PageValueTask

/** Applies the result of a page dialog; [index] picks which edit runs. */
class PageEditAction : (Any?) -> Unit {
    @JvmField val viewModel: DocViewModel
    @JvmField val showMessage: (String) -> Unit
    @JvmField val dialogState: MutableState<Any?>
    @JvmField val progressState: MutableState<Any?>
    /**
     * 0 saves the order, 1 deletes pages, 2 inserts a blank page and 3 crops; any other value,
     * including a negative one, saves metadata.
     */
    @JvmField val index: Int

    constructor(
        viewModel: DocViewModel,
        showMessage: (String) -> Unit,
        dialogState: MutableState<Any?>,
        progressState: MutableState<Any?>,
    ) { this.index = 1; this.viewModel = viewModel; this.showMessage = showMessage; this.dialogState = dialogState; this.progressState = progressState }

    /**
     * Sets the same five fields as the other constructors, with the parameters in a different
     * order, so callers choose a constructor by argument order alone.
     */
    constructor(
        showMessage: (String) -> Unit,
        dialogState: MutableState<Any?>,
        viewModel: DocViewModel,
        progressState: MutableState<Any?>,
        index: Int,
    ) { this.index = index; this.showMessage = showMessage; this.dialogState = dialogState; this.viewModel = viewModel; this.progressState = progressState }

    constructor(
        dialogState: MutableState<Any?>,
        viewModel: DocViewModel,
        progressState: MutableState<Any?>,
        showMessage: (String) -> Unit,
        index: Int,
    ) { this.index = index; this.dialogState = dialogState; this.viewModel = viewModel; this.progressState = progressState; this.showMessage = showMessage }

    /**
     * No cast is checked against the index: passing a List with index 1, for example, throws
     * ClassCastException before any state changes.
     */
    override operator fun invoke(value: Any?) {
        return when (index) {
            0 -> saveOrder(value as List<*>)
            1 -> deletePages(value as String)
            2 -> insertBlankPage(value as String)
            3 -> crop(value as String)
            else -> saveMetadata(value as PdfMetadata)
        }
    }

    private fun deletePages(spec: String) {
        // The page range is parsed against the current page count before the dialog is closed, and
        // an empty result is the only input rejected here.
        val toDelete = PdfAnnotator.parsePageRange(viewModel.pageCount.get(), spec)
        dialogState.value = null
        if (toDelete.isEmpty()) {
            showMessage("No valid pages in that range")
            return
        }
        // saveOrder uses the same task class, with 0 as the last argument instead of 1.
        runDocumentEdit(
            viewModel,
            progressState,
            showMessage,
            "Deleting pages\u2026",
            "Pages deleted",
            PageListTask(toDelete, null, 1),
        )
    }

    private fun insertBlankPage(value: String) {
        dialogState.value = null
        // Whitespace is trimmed, so " 4 " gives 4; there is no range check here, so 0 or a number
        // past the last page reaches the task unchanged.
        val position = value.trim().toIntOrNull()
        if (position == null) {
            showMessage("Enter a page number")
            return
        }
        runDocumentEdit(
            viewModel,
            progressState,
            showMessage,
            "Inserting page\u2026",
            "Blank page inserted",
            PageValueTask(position, null, 1),
        )
    }

    private fun crop(value: String) {
        dialogState.value = null
        // A comma decimal is accepted: "2,5" becomes 2.5f.
        val margin = value.trim().replace(',', '.').toFloatOrNull()
        // The range is inclusive: 1 and 40 pass, while 0.5 and 40.1 fail, and so does NaN because
        // it lies in no range.
        if (margin == null || margin !in 1f..40f) {
            showMessage("Enter a margin between 1 and 40")
            return
        }
        runDocumentEdit(
            viewModel,
            progressState,
            showMessage,
            "Cropping pages\u2026",
            "Pages cropped",
            PageValueTask(margin, null, 2),
        )
    }

    private fun saveMetadata(meta: PdfMetadata) {
        dialogState.value = null
        runDocumentEdit(
            viewModel,
            progressState,
            showMessage,
            "Saving metadata\u2026",
            "Metadata saved",
            PageValueTask(meta, null, 3),
        )
    }

    private fun saveOrder(order: List<*>) {
        // Unlike the other edits, this one sets the dialog state to false rather than null, so
        // anything reading dialogState sees a Boolean after this call.
        dialogState.value = false
        runDocumentEdit(
            viewModel,
            progressState,
            showMessage,
            "Saving page order\u2026",
            "Page order saved",
            PageListTask(order, null, 0),
        )
    }
}
