package app.pdf2

import app.camera.AddToLibraryTask
import app.camera.BackgroundCall
import app.pdf.DispatchTask
import app.pdf.ProjectFileTask
import android.content.Context
import camera.internal.ExportConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.data.DocumentStore
import app.data.GuidedTemplate
import app.data.RecentDoc
import q2.v0_2
import java.io.File

class PdfTaskCoroutine {

    /**
     * Registers the calling job with [priority] as the current owner of [mutex], then runs
     * [block] on [receiver] while holding the lock. Ownership is released afterwards.
     */
    suspend fun <T, R> runExclusive(
        priority: d1_2,
        mutex: h1_2,
        block: suspend T.() -> R,
        receiver: T
    ): R = coroutineScope {
        // coroutineScope always supplies a Job, so the non-null assertion holds. The owner pairs
        // the priority with the calling job.
        val owner = f1_2(priority, coroutineContext[Job]!!)
        h1_2.a(mutex, owner)
        mutex.b.withLock {
            try {
                block(receiver)
            } finally {
                // Clears ownership only if this call is still the owner, so a registration made by
                // a later caller is left in place.
                mutex.a.compareAndSet(owner, null)
            }
        }
    }

    suspend fun guidedTemplate(
        context: Context,
        messages: (String) -> Unit,
        config: ExportConfig,
        done: (RecentDoc) -> Unit,
        busy: v0_2<Boolean>,
        template: GuidedTemplate,
        progress: v0_2<*>,
        store: DocumentStore
    ) {
        busy.setValue(true)
        val outputFile = File(context.cacheDir, "guided_${System.currentTimeMillis()}.pdf")
        val generated: Boolean =
            withContext(Dispatchers.IO, ProjectFileTask(template, config, outputFile, progress, null))
        // Busy must be reset before the early return, or the UI stays in its busy state.
        if (!generated) {
            busy.setValue(false)
            messages("Could not generate the PDF")
            return
        }
        // A missing client name becomes empty and so takes the fallback title below.
        val clientName = config.get("clientName") as String? ?: ""
        // Blank client names fall back to a generic document title.
        val title = if (ob.i_2.t(clientName)) "Document" else clientName
        val doc: RecentDoc? =
            withContext(Dispatchers.IO, AddToLibraryTask(store, outputFile, template, title, null, 23))
        // The cache copy is removed and busy is cleared whether or not the library add succeeded.
        outputFile.delete()
        busy.setValue(false)
        if (doc != null) {
            done(doc)
        } else {
            messages("Could not add the PDF to your library")
        }
    }
}
