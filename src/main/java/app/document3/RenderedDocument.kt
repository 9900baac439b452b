/*
 * Holds rendered HTML with its base URL and an optional direct URL.
 */
package app.document3

data class RenderedDocument(val html: String, val baseUrl: String, val directUrl: String?)
