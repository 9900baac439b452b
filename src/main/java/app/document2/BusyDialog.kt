/*
 * Shows a modal dialog with a spinner next to a message. The dialog stays up for as long as the
 * caller keeps composing it, because it ignores every dismiss request.
 */
package app.document2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** The dialog twin of [BusyOverlay]: a spinner and [message] that back and outside taps can't close. */
@Composable
fun BusyDialog(message: String) {
    // The empty `onDismissRequest` means nothing inside the dialog can close it. The caller
    // removes it by no longer calling `BusyDialog`.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            // The 16 dp spacing separates the spinner from the message inside 24 dp of padding.
            Row(
                Modifier.padding(24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator()
                Text(message)
            }
        }
    }
}
