/*
 * Fills the overflow dropdown with three entries, format, reset and save, each with an action
 * object built from shared editor state as its onClick. Each action is remembered, so
 * recompositions reuse it until one of its keys changes; menuExpanded, pageCount and zoom reach
 * the actions but are never keys. As a ColumnScope extension declared inside the class, Content
 * can be called only where both a PdfMenuContent and a column scope are receivers.
 */
package app.editor

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import app.common.ActionPlaceholder
import app.data.DocumentInfo
import app.data.DocumentStore
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** The entries of the overflow menu. */
internal class PdfMenuContent(
    private val context: Context,
    private val navigator: ManagedActivityResultLauncher<String, Uri?>,
    private val callbacks: (String) -> Unit,
    private val outputFile: File,
    private val store: DocumentStore,
    private val document: DocumentInfo,
    private val textState: MutableState<TextFieldValue>,
    private val statusText: MutableState<String?>,
    private val menuExpanded: MutableState<Boolean>,
    private val pageCount: MutableState<Int>,
    private val zoom: MutableState<Float>,
    private val scope: CoroutineScope,
    private val showHint: Boolean,
) {
    @Composable
    fun ColumnScope.Content() {
        val formatAction = remember(textState, outputFile, statusText, document, store, callbacks) {
            ActionPlaceholder(callbacks, menuExpanded, outputFile, document, textState, statusText, store)
        }
        DropdownMenuItem(text = { Text(MenuStrings.format) }, onClick = formatAction)
        // Same class as the format action, built through another constructor that takes context
        // instead of callbacks.
        val resetAction = remember(textState, outputFile, statusText, document, store, context) {
            ActionPlaceholder(context, document, menuExpanded, outputFile, textState, statusText, store)
        }
        DropdownMenuItem(text = { Text(MenuStrings.reset) }, onClick = resetAction, leadingIcon = { ResetIcon() })
        // The save entry receives the widest state set, including the launcher, and is rebuilt
        // when any of its ten keys changes.
        val saveAction = remember(document, textState, outputFile, statusText, store, scope, context, showHint, callbacks, navigator) {
            ResetAndSaveAction(context, navigator, callbacks, outputFile, store, document, menuExpanded, textState, statusText, pageCount, zoom, scope, showHint)
        }
        DropdownMenuItem(text = { Text(MenuStrings.save) }, onClick = saveAction, leadingIcon = { SaveIcon() })
    }
}
