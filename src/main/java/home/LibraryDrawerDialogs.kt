/*
 * Shows one of three drawer dialogs, chosen by the enum. The new-text branch keeps a name and a
 * format in remembered state; on Create it closes itself and opens the document the store creates.
 * The other two branches show read-only text in a scrolling InfoDialog, and About has a button
 * that closes the dialog and calls onWelcomeAgain.
 */
package home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.DocumentStore
import app.data.RecentDoc
import app.util.formatFileSize
import settings.SettingRows

/** The drawer's dialogs (MenuItemContent.java names them). */
enum class LibraryDialog { NEW_TEXT, WHERE_SAVED, ABOUT }

/** Shows [dialog]; [onDismiss] closes it, [onOpen] gets a new text document. */
@Composable
fun LibraryDrawerDialog(
    dialog: LibraryDialog,
    library: DocumentStore,
    documents: List<RecentDoc>,
    onDismiss: () -> Unit,
    onOpen: (RecentDoc) -> Unit,
    onWelcomeAgain: () -> Unit,
) {
    when (dialog) {
        LibraryDialog.NEW_TEXT -> {
            // This state is remembered inside the branch, so the name and format reset each time
            // this branch leaves composition and enters it again.
            var name by remember { mutableStateOf("") }
            var markdown by remember { mutableStateOf(false) }
            AlertDialog(
                onDismissRequest = onDismiss,
                title = { Text("New text document") },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(name, { name = it }, label = { Text("Name") }, singleLine = true)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The two chips make one choice, and markdown picks the extension: "
                            // notes " with Markdown gives "notes.md", and a blank name with Plain
                            // text gives "document.txt".
                            FilterChip(!markdown, { markdown = false }, { Text("Plain text") })
                            FilterChip(markdown, { markdown = true }, { Text("Markdown") })
                        }
                    }
                },
                confirmButton = {
                    TextButton(onClick = {
                        onDismiss()
                        // A blank name falls back to "document", as the library's file names do.
                        onOpen(library.createTextDocument(name.trim().ifBlank { "document" } + if (markdown) ".md" else ".txt"))
                    }) { Text("Create") }
                },
                dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
            )
        }
        LibraryDialog.WHERE_SAVED -> InfoDialog("Where files are saved", onDismiss) {
            Text("DOCKET library", style = MaterialTheme.typography.titleSmall)
            // The figures cover the documents list the caller passes in; 1 reads "1 document", and
            // the sizes are summed before formatting.
            val count = documents.size
            Text(
                "$count document${if (count == 1) "" else "s"} \u00b7 ${formatFileSize(documents.sumOf { it.size })}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Text("Imported files and scans are copied into private app storage. That keeps them out of Downloads and protects your originals. Remove a document from the library to delete that private copy.")
            Text("Exports and shares", style = MaterialTheme.typography.titleSmall)
            Text("When you export or share, Android asks where to put the copy. DOCKET cannot choose that location for you unless you grant a folder through Browse files.")
            Text(
                "Browse files only reads the folder you choose, and only when you open that folder.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        LibraryDialog.ABOUT -> InfoDialog("About DOCKET", onDismiss) {
            // onDismiss runs first, so this dialog has closed before onWelcomeAgain runs.
            TextButton(onClick = { onDismiss(); onWelcomeAgain() }) { Text("Show welcome again") }
            SettingRows.row("Support", "support@app.example")
            SettingRows.row("Version", "1.2.6 (19)")
        }
    }
}

/** A dialog of texts with Close. */
@Composable
private fun InfoDialog(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // An outside tap and Close both call onDismiss; the content scrolls, so long text stays
    // reachable on short screens.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) { content() } },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
    )
}
