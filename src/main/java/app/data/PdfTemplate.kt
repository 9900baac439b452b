package app.data

import kotlinx.serialization.Serializable

/** A saved template: a copy of a PDF at [pdfPath] with its signing plan, kept by TemplateStore. */
@Serializable
data class PdfTemplate(
    val id: String,
    val name: String,
    val description: String = "",
    val pdfPath: String,
    val plan: SignPlan = SignPlan(),
    val pageCount: Int = 0,
    val updatedAt: Long = System.currentTimeMillis(),
)
