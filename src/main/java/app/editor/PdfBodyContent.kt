/*
 * Renders the editor area inside the given padding, switching on the shared isLoaded state between
 * a centred loading label and a full-size serif text field. The field reads and writes textState
 * and routes every change through a ValueChangeHandler that also receives the undo stack, the redo
 * stack and the last-edit-time state, so the caller owns the editing history. The focus requester
 * and markdown flag pass straight through to the field and its decoration box.
 */
package app.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.ValueChangeHandler

/** The editor body: a loading label until the text is ready, then the text field. */
internal class PdfBodyContent(
    private val undoStack: SnapshotStateList<TextFieldValue>,
    private val textState: MutableState<TextFieldValue>,
    private val redoStack: SnapshotStateList<TextFieldValue>,
    private val focusRequester: FocusRequester,
    private val isLoaded: MutableState<Boolean>,
    private val lastEditTime: MutableState<Long>,
    private val isMarkdown: Boolean,
) {
    @Composable
    fun Content(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Reading isLoaded.value subscribes this composable, so setting it to true swaps the
            // label for the field on the next recomposition; until then the field is not composed
            // and a requestFocus call on focusRequester fails.
            if (!isLoaded.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("Loading…", style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                // Remembered so every edit goes through one handler instance, which is handed the
                // undo and redo stacks and the last edit time.
                val onValueChange = remember(undoStack, textState, redoStack) {
                    ValueChangeHandler(undoStack, redoStack, lastEditTime, textState)
                }
                // Padding follows verticalScroll, so the 18 by 14 dp inset lies inside the
                // scrolled content and moves with the text; EditorDecorationBox receives
                // innerTextField, which BasicTextField expects to be placed exactly once.
                BasicTextField(
                    value = textState.value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxSize()
                        .focusRequester(focusRequester)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 18.dp, vertical = 14.dp),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Serif,
                        lineHeight = 22.sp,
                    ),
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    decorationBox = { innerTextField -> EditorDecorationBox(textState, isMarkdown, innerTextField) },
                )
            }
        }
    }
}
