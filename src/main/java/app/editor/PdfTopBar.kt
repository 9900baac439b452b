/*
 * Supplies the top bar's row of actions: a button tied to dialogVisible, a button with the share
 * icon that runs DocumentSaveAction, and a more button that opens a dropdown of PdfMenuContent
 * entries. The more button and the dismiss handler share menuExpanded, which the dropdown also
 * reads, so changing that state recomposes the menu open or closed.
 */
package app.editor

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import app.data.DocumentInfo
import app.data.DocumentStore
import app.document2.DocumentActionLambda
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** The top bar actions: two action buttons and the overflow menu. */
internal class PdfTopBar(
    private val document: DocumentInfo,
    private val textState: MutableState<TextFieldValue>,
    private val outputFile: File,
    private val statusText: MutableState<String?>,
    private val store: DocumentStore,
    private val scope: CoroutineScope,
    private val context: Context,
    private val showHint: Boolean,
    private val callbacks: (String) -> Unit,
    private val navigator: ManagedActivityResultLauncher<String, Uri?>,
    private val dialogVisible: MutableState<Boolean>,
    private val pageCount: MutableState<Int>,
    private val zoom: MutableState<Float>,
    private val menuExpanded: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        // remember without keys builds each DocumentActionLambda once per call site, so it keeps
        // the state object it first got even if a later recomposition passes another.
        IconButton(onClick = remember { DocumentActionLambda(1, dialogVisible) }) { SaveIcon() }
        val saveAction = remember(document, textState, outputFile, statusText, store, scope, context, showHint, callbacks, navigator) {
            DocumentSaveAction(document, scope, outputFile, textState, statusText, store, context, callbacks, navigator, pageCount, showHint, zoom)
        }
        IconButton(onClick = saveAction) { ShareIcon() }
        // The Box makes the more button the anchor that the DropdownMenu positions itself against.
        Box {
            IconButton(onClick = remember { DocumentActionLambda(2, menuExpanded) }) { MoreIcon() }
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = remember { DocumentActionLambda(3, menuExpanded) },
            ) {
                // run supplies the new PdfMenuContent as the dispatch receiver while the menu
                // lambda supplies ColumnScope, both of which the member extension Content needs;
                // each recomposition of the menu content builds a fresh instance.
                PdfMenuContent(context, navigator, callbacks, outputFile, store, document, textState, statusText, menuExpanded, pageCount, zoom, scope, showHint).run { Content() }
            }
        }
    }
}
