package app.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import app.editor.pushUndo

/** The editor's onValueChange: a change of the text records an undo step before the new value is taken. */
internal class ValueChangeHandler(
    private val undoStack: SnapshotStateList<TextFieldValue>,
    private val redoStack: SnapshotStateList<TextFieldValue>,
    private val lastEditTime: MutableState<Long>,
    private val textState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // A moved cursor or selection alone records nothing.
        if (value.text != textState.value.text) {
            pushUndo(undoStack, redoStack, lastEditTime, textState)
        }
        textState.value = value
    }
}
