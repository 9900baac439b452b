package app.pdf3

/**
 * Bundles four document information strings into one immutable value.
 */
data class PdfMetadata(
    val title: String,
    val author: String,
    val subject: String,
    val keywords: String
)
