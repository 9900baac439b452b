/*
 * Shows a serif placeholder hint, worded for Markdown or plain text, beneath the editor's inner
 * text field while the text is empty.
 */
package app.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

/** The editor field's decoration: a hint under the empty field. */
@Composable
internal fun EditorDecorationBox(
    textState: MutableState<TextFieldValue>,
    isMarkdown: Boolean,
    innerTextField: @Composable () -> Unit,
) {
    Box {
        // Any character, even a single space, hides the hint.
        if (textState.value.text.isEmpty()) {
            Text(
                if (isMarkdown) "Write in Markdown\u2026" else "Start writing\u2026",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                fontFamily = FontFamily.Serif,
            )
        }
        // Composed after the hint, so the Box draws the field over it; without this call no
        // editable text appears.
        innerTextField()
    }
}
