package app.data

import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies [doc]'s file into the templates dir and records it under [name] (the file name without
 * its last extension when blank) with the document's signing plan, its values emptied. Returns
 * null when the file is missing or can't be copied.
 */
suspend fun TemplateStore.save(name: String, doc: RecentDoc, pageCount: Int): PdfTemplate? = withContext(Dispatchers.IO) {
    val source = File(doc.path)
    if (!source.exists()) return@withContext null
    val id = UUID.randomUUID().toString()
    val title = name.ifBlank { doc.name.substringBeforeLast('.') }
    // Path separators, reserved characters and line breaks become "_", cut to 80 chars.
    val safeTitle = title.replace(Regex("[\\\\/:*?\"<>|\\n\\r]"), "_").take(80).ifBlank { "template" }
    val target = File(dir, "${id.take(8)}_$safeTitle.pdf")
    if (runCatching { source.copyTo(target) }.isFailure) {
        // A failed copy leaves no partial file behind.
        target.delete()
        return@withContext null
    }
    val plan = DocumentStore.get(appContext).loadSignPlan(doc.id)
    val template = PdfTemplate(
        id = id,
        name = title,
        pdfPath = target.absolutePath,
        plan = plan.copy(fields = plan.fields.map { it.copy(value = null, imageBase64 = null, filledAt = null) }),
        pageCount = pageCount,
    )
    saveTemplates(ArrayList(state.value as List<*> + template))
    template
}

/** A new library document copied from [template]'s PDF and named after it; null when the copy fails. */
suspend fun DocumentStore.createFromTemplate(template: PdfTemplate): RecentDoc? =
    importPdf(File(template.pdfPath), "${template.name}.pdf")
