// Stand-in for the pdfium wrapper io.garrania.pdfiumandroid (no registry serves it): only the
// members that app/pdf3/PdfReader.kt, PageTextLoader.kt and app/pdf/DocViewModel.kt use; the work
// is done by pdfbox-android.
package io.garrania.pdfiumandroid.api

import java.io.IOException

/** Options for [io.garrania.pdfiumandroid.suspend.PdfiumCoreKt]; the stand-in has none. */
class Config

/** A page size, in pixels or points. */
data class Size(val width: Int, val height: Int)

/** One outline entry: its title, 0-based target page (-1 when it has none) and sub-entries. */
class Bookmark(val title: String?, val pageIdx: Long, val children: List<Bookmark>)

/** A password is missing or wrong. */
class PdfPasswordException(message: String?) : IOException(message)
