/*
 * Bundles a page with its text page so that one close releases both: the text page first, then the
 * page, even if closing the text page throws.
 */
package io.garrania.pdfiumandroid

data class PageHolder<TPage : AutoCloseable, TTextPage : AutoCloseable>(
    val page: TPage,
    val textPage: TTextPage
) : AutoCloseable {
    override fun close() {
        try {
            textPage.close()
        } finally {
            page.close()
        }
    }
}
