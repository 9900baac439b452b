/*
 * Holds one outline entry: a title, a page number and a nesting depth.
 */
package app.pdf3

data class OutlineNode(val title: String, val page: Int, val depth: Int)
