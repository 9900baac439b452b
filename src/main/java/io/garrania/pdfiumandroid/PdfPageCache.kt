/*
 * Fills the base cache by opening a document page and its text page and joining them through the
 * caller's factory into one holder.
 */
package io.garrania.pdfiumandroid

import io.garrania.pdfiumandroid.api.PdfPageCacheBase

class PdfPageCache<H : AutoCloseable>(
    private val pdfDocument: PdfDocument,
    cacheSize: Long = 64,
    private val pageHolderFactory: (PdfPage, PdfTextPage) -> H
) : PdfPageCacheBase<H>(cacheSize) {
    /**
     * When openPage returns null, no text page or holder is created and null is returned.
     */
    override fun openPageAndText(index: Int): H? {
        return pdfDocument.openPage(index)?.let {
            val textPage = it.openTextPage()
            pageHolderFactory(it, textPage)
        }
    }
}
