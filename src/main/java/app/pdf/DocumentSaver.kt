/*
 * Writes a local file to a content Uri off the main thread and reports the result as a message;
 * mode 1 uses text-export wording and any other mode uses PDF wording.
 */
package app.pdf

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DocumentSaver(
    private val file: File,
    private val onResult: (String) -> Unit,
    private val context: Context,
    private val uri: Uri,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val failMsg = if (mode == 1) "Could not save the text file" else "Could not save the PDF"
        val successMsg = if (mode == 1) "Text exported" else "PDF saved"
        // The write runs on the IO dispatcher, and its Boolean result picks the message.
        val ok = withContext(Dispatchers.IO, DocumentWriter(context, uri, file))
        // The local file is deleted whether or not the write succeeded; if the write throws,
        // neither this nor onResult runs.
        file.delete()
        onResult(if (ok) successMsg else failMsg)
    }
}
