/*
 * Identifies an editor by its string id, printed as Editor(id=...).
 */
package app.document2

data class EditorId(val id: String) : DocumentIdentity { override fun toString(): String = buildString { append("Editor(id="); append(this@EditorId.id); append(")") } }
