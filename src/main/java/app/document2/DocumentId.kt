/*
 * Identifies a document by its string id, printed as Doc(id=...).
 */
package app.document2

data class DocumentId(val id: String) : DocumentIdentity { override fun toString(): String = buildString { append("Doc(id="); append(this@DocumentId.id); append(")") } }
