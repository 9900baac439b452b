package app.pdf

import android.content.Context
import app.data.RecentDoc
import app.data.SignPlan
import app.data.saveSignedPdf
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the signing flow for a document, writing the signed file into the cache directory.
 */
class CachedPdfSigner(
    private val document: RecentDoc,
    private val signer: SignPlan,
    private val context: Context,
    private val settings: DocViewModel
) {

    /**
     * Signs the document into a new file in the cache directory and returns that file.
     */
    suspend fun sign(): File {
        val cacheFile = File(
            context.cacheDir,
            "signed_${System.currentTimeMillis()}.pdf"
        )

        val originalFile = File(document.path)
        // Forms are read before the switch to the IO dispatcher, so the snapshot comes from the
        // caller's context.
        val forms = settings.annotations.toList()
        withContext(Dispatchers.IO) {
            saveSignedPdf(
                plan = signer,
                source = originalFile,
                textAnnotations = forms,
                output = cacheFile
            )
        }

        // withContext suspends until signing finishes, so the returned file has already been
        // written.
        return cacheFile
    }

}
