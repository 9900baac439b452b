/*
 * Immutable value pairing a page number with a text snippet.
 */
package app.pdf

data class SearchHit(val page: Int, val snippet: String)
