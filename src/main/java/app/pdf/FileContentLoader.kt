package app.pdf

import androidx.compose.runtime.MutableState
import app.document3.RenderedDocument
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the file on the IO dispatcher and publishes the result into the state;
// `kind` selects how the file is read.
class FileContentLoader(
    private val file: File,
    private val kind: Int,
) {
    suspend fun load(stateHolder: MutableState<Any?>) {
        // The file is read on the IO dispatcher because these calls block.
        val value = withContext(Dispatchers.IO) {
            when (kind) {
                0 -> RenderedDocument.build(file)
                1 -> file.readText()
                2 -> file.readText()
                else -> file.readBytes()
            }
        }
        // Written after withContext returns, so observers see only a fully read value.
        stateHolder.value = value
    }
}
