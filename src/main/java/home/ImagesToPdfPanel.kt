/*
 * Opens the system content picker for images as soon as the panel appears, then builds a new
 * library PDF from the picked images on a coroutine. BuildPdfJob gets the busy and message
 * callbacks and hands back any document it created, which opens after the panel closes.
 */
package home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.camera2.BuildPdfJob
import app.data.DocumentStore
import app.data.RecentDoc
import kotlinx.coroutines.launch

/**
 * Images to PDF: the system picker opens at once; BuildPdfJob.kt puts the picked images on A4 pages
 * of a new library PDF, which opens. Picking nothing closes the tool.
 */
@Composable
fun ImagesToPdfPanel(library: DocumentStore, onOpen: (RecentDoc) -> Unit, onMessage: (String) -> Unit, onBusy: (String?) -> Unit, close: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // An empty list, from a cancelled or empty pick, closes the panel without starting a job.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isEmpty()) close()
        else scope.launch {
            var created: RecentDoc? = null
            BuildPdfJob(onBusy, uris, context, library, onMessage) { created = it }
            // This runs once BuildPdfJob returns; created stays null unless its callback ran, and
            // then nothing opens.
            close()
            created?.let(onOpen)
        }
    }
    // The Unit key runs this once while the panel stays composed; the button below can pick again.
    LaunchedEffect(Unit) { picker.launch("image/*") }
    LibraryToolScaffold("Images to PDF", close) {
        Text(
            "Each picked image becomes an A4 page of a new PDF in your library.",
            Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Button(onClick = { picker.launch("image/*") }) { Text("Pick images") }
    }
}
