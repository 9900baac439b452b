/*
 * Identifies a PDF by id, with a flag to begin signing, printed with both fields.
 */
package app.document2

data class PdfSession(val id: String, val startSigning: Boolean) : DocumentIdentity { override fun toString(): String = buildString { append("Pdf(id="); append(this@PdfSession.id); append(", startSigning="); append(this@PdfSession.startSigning); append(")") } }
