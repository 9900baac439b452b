/*
 * Extracts the full text of one page from a PdfReader. It returns an empty string for a missing
 * document, an out-of-range index, a failed page open, a missing text page or zero characters, and
 * closes both page objects through use.
 */
package app.pdf3

class PageTextLoader(
    private val document: PdfReader,
    private val pageIndex: Int
) {
    suspend fun load(): String {
        val doc = document.document ?: return ""
        if (pageIndex < 0 || pageIndex >= document.pageCount) return ""
        val page = runCatching { doc.openPage(pageIndex) }.getOrNull() ?: return ""
        return page.use {
            val textPage = it.openTextPage() ?: return@use ""
            textPage.use { tp ->
                val count = tp.textPageCountChars()
                if (count <= 0) {
                    ""
                } else {
                    tp.textPageGetText(0, count) ?: ""
                }
            }
        }
    }
}
