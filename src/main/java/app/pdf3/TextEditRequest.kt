package app.pdf3

import app.data.Rect2

/** One edit: [replacement] text for the area covered by [rects] on [page]. */
data class TextEditRequest(val page: Int, val rects: ArrayList<Rect2>, val replacement: String)
