/*
 * Composes the content of a modal sheet by handing ToolsPanel the busy flag, the page count, the
 * dismiss permission and two remembered callbacks. The dismiss action depends only on textState.
 * The action handler captures every constructor value and is rebuilt when any compared input
 * changes. The two remembered values occupy consecutive slots, so their order must stay fixed.
 */
package app.pdf

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.files.FileSaver
import app.model.DocumentInfo
import kotlinx.coroutines.CoroutineScope

class ModalSheetContent(
    val selectedIndex: Int,
    val viewModel: PageEditViewModel,
    val appContext: Context,
    val themeColors: FileSaver,
    val colorScheme: FileSaver,
    val shapes: FileSaver,
    val onDismiss: () -> Unit,
    val itemContent: Function1<*, *>,
    val contentSpacing: DocumentInfo,
    val textState: MutableState<*>,
    val filterState: MutableState<*>,
    val sortState: MutableState<*>,
    val pageState: MutableState<*>,
    val loadingState: MutableState<*>,
    val sheetState: CoroutineScope,
    val allowDismiss: Boolean,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        // The mask 0x11 tests two flag bits; when they equal 16 and the composer allows skipping,
        // the body is skipped.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            val isBusy = viewModel.isBusy.value as Boolean
            val pageCount = viewModel.pages.size
            // This first remembered slot has no key, so the action built at first composition,
            // with the textState seen then, is kept for good.
            var dismissAction = composer.rememberedValue()
            if (dismissAction === Composer.Empty) {
                dismissAction = ModalSheetAction(6, textState)
                composer.updateRememberedValue(dismissAction)
            }
            // The action handler is rebuilt whenever one of its captured values changes
            val invalid = composer.changedInstance(viewModel) or
                composer.changed(itemContent) or
                composer.changed(selectedIndex) or
                composer.changedInstance(sheetState) or
                composer.changedInstance(themeColors) or
                composer.changedInstance(contentSpacing) or
                composer.changedInstance(appContext) or
                composer.changedInstance(colorScheme) or
                composer.changed(allowDismiss) or
                composer.changedInstance(shapes) or
                composer.changed(onDismiss)
            // This second slot must be read after the dismiss slot, because remembered values are
            // matched by position.
            var actionHandler = composer.rememberedValue()
            if (invalid || actionHandler === Composer.Empty) {
                // filterState, sortState, pageState and loadingState are not compared above, so
                // new state objects alone do not rebuild the handler.
                actionHandler = EditorActionHandler(selectedIndex, viewModel, appContext, shapes, themeColors, colorScheme, onDismiss, itemContent, contentSpacing, textState, filterState, sortState, pageState, loadingState, sheetState, allowDismiss)
                composer.updateRememberedValue(actionHandler)
            }
            ToolsPanel(
                isBusy = isBusy,
                pageCount = pageCount,
                canDismiss = allowDismiss,
                onDismiss = dismissAction as () -> Unit,
                onAction = actionHandler as Function1<*, *>,
                composer,
                3072,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
