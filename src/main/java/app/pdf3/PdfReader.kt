/*
 * Wraps a suspend-based PDFium document to open a file, read its outline and page sizes, render
 * pages to bitmaps, and pull text and character boxes. openDocument must run first: it stores the
 * document, its read-only descriptor and the page count, and the other methods return null or
 * empty results while no document is open or the page index is out of range. Pages and text pages
 * are opened on each call and closed through use, so no page handle outlives a method. Rendered
 * bitmaps go into one cache, keyed by page, width and annotation flag, which close empties.
 */
package app.pdf3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.ParcelFileDescriptor
import io.garrania.pdfiumandroid.api.Bookmark
import io.garrania.pdfiumandroid.api.Config
import io.garrania.pdfiumandroid.api.PdfPasswordException
import io.garrania.pdfiumandroid.api.Size
import io.garrania.pdfiumandroid.suspend.PdfDocumentKt
import io.garrania.pdfiumandroid.suspend.PdfPageKt
import io.garrania.pdfiumandroid.suspend.PdfiumCoreKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Closeable
import java.io.File
import kotlin.math.roundToInt

class PdfReader(context: Context) : Closeable {
    val core = PdfiumCoreKt(Dispatchers.IO, Config())
    /**
     * Shared by renderPage and emptied by close, so cached bitmaps only ever belong to the current
     * document.
     */
    internal val bitmapCache = BitmapCache(48 * 1024)

    var fileDescriptor: ParcelFileDescriptor? = null
    var document: PdfDocumentKt? = null
    /**
     * Stays zero while no document is open, which makes every page range check fail.
     */
    var pageCount: Int = 0

    suspend fun openDocument(file: File, password: String?): Int {
        // Releases any open document, its descriptor and cached bitmaps first, so cache keys of
        // the form page@width@annotations never return pages from the previous file.
        close()
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        try {
            val doc = try {
                if (password.isNullOrEmpty()) {
                    core.newDocument(descriptor)
                } else {
                    core.newDocument(descriptor, password)
                }
            } catch (e: PdfPasswordException) {
                descriptor.close()
                throw e
            }
            // Fields are set only after the document opened; because close ran first, any failure
            // above leaves the reader fully closed.
            document = doc
            fileDescriptor = descriptor
            pageCount = doc.getPageCount()
            return pageCount
        } catch (t: Throwable) {
            descriptor.runCatching { close() }
            throw t
        }
    }

    suspend fun getBookmarks(): List<OutlineNode> {
        val doc = document ?: return emptyList()
        // An outline that cannot be read yields an empty list rather than an error.
        val raw = doc.runCatching { getTableOfContents() }.getOrDefault(emptyList())
        val out = ArrayList<OutlineNode>()
        // Depth and size limits are checked once per level, before walking its entries
        fun flatten(list: List<Bookmark>, level: Int) {
            // Once 2000 nodes are collected, deeper levels stop, but a level already in its loop
            // keeps adding, so the list can end slightly above 2000.
            if (level > 12 || out.size >= 2000) return
            for (bm in list) {
                val page = bm.pageIdx.toInt()
                // An entry pointing outside the page range is dropped, yet its children are still
                // walked one level deeper.
                if (page in 0 until pageCount) {
                    val title = bm.title?.trim().orEmpty().ifBlank { "Untitled section" }
                    out.add(OutlineNode(title, page, level))
                }
                flatten(bm.children, level + 1)
            }
        }
        flatten(raw, 0)
        return out
    }

    suspend fun getPageSize(pageIndex: Int): Size? {
        val page = openPageOrNull(pageIndex) ?: return null
        // At 72 dpi the size comes out in PDF points.
        return page.use { p -> p.getPageSize(72) }
    }

    suspend fun getPageSizePoints(pageIndex: Int): Pair<Float, Float>? {
        val page = openPageOrNull(pageIndex) ?: return null
        return page.use { p ->
            val w = p.getPageWidthPoint()
            val h = p.getPageHeightPoint()
            // A non-positive width or height is reported as null.
            if (w <= 0 || h <= 0) null else Pair(w.toFloat(), h.toFloat())
        }
    }

    suspend fun renderPage(pageIndex: Int, targetWidthPx: Int, annotations: Boolean): Bitmap? {
        if (document == null || pageIndex !in 0 until pageCount) return null
        // For example, 5000 becomes 4000 and 10 becomes 64.
        val width = targetWidthPx.coerceIn(64, 4000)
        val cacheKey = "$pageIndex@$width@$annotations"
        // A cached bitmap that was recycled is ignored, and the new render replaces it under the
        // same key.
        bitmapCache[cacheKey]?.let { if (!it.isRecycled) return it }

        val page = openPageOrNull(pageIndex) ?: return null
        return page.use { p ->
            val dim = p.getPageSize(72) ?: return@use null
            if (dim.width <= 0 || dim.height <= 0) return@use null
            // Keeps the page aspect ratio: width 1000 on a 612 by 792 page gives 1000 * 792 / 612
            // = 1294.1, rounded to 1294.
            val height = (width.toFloat() * dim.height / dim.width)
                .roundToInt()
                .coerceIn(64, 6000)

            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The white fill shows through wherever the page draws nothing.
            Canvas(bmp).drawColor(Color.WHITE)
            val rendered = runCatching {
                p.renderPageBitmap(bmp, 0, 0, width, height, annotations, false)
            }
            // A failed render must not leave a half-drawn bitmap in the cache
            if (rendered.isFailure) {
                bmp.recycle()
                null
            } else {
                bitmapCache.put(cacheKey, bmp)
                bmp
            }
        }
    }

    suspend fun getPageText(pageIndex: Int, startCharIndex: Int, count: Int): String {
        if (count <= 0) return ""
        val page = openPageOrNull(pageIndex) ?: return ""
        return page.use { p ->
            val tp = p.openTextPage() ?: return@use ""
            tp.use { textPage ->
                val total = textPage.textPageCountChars()
                // With 100 chars, start 120 clamps to 100 and n becomes 0, giving an empty string;
                // start 90 with count 50 gives n = 10.
                val start = startCharIndex.coerceIn(0, total)
                val n = count.coerceIn(0, total - start)
                if (n <= 0) "" else textPage.textPageGetText(start, n).orEmpty()
            }
        }
    }

    suspend fun getPageTextAsync(pageIndex: Int): String {
        return withContext(Dispatchers.IO) {
            PageTextLoader(this@PdfReader, pageIndex).load()
        }
    }

    suspend fun getCharIndexAtPos(pageIndex: Int, xPoints: Float, yTop: Float): Int? {
        val page = openPageOrNull(pageIndex) ?: return null
        return page.use { p ->
            val tp = p.openTextPage() ?: return@use null
            tp.use { textPage ->
                val height = p.getPageHeightPoint().toFloat()
                // PDF coordinates grow upwards from the bottom of the page
                val yPdf = (height - yTop).toDouble()
                val idx = textPage.textPageGetCharIndexAtPos(
                    xPoints.toDouble(),
                    yPdf,
                    7.0,
                    7.0,
                )
                // A negative index means no character near the point and becomes null.
                if (idx < 0) null else idx
            }
        }
    }

    suspend fun getCharBoxes(pageIndex: Int, startCharIndex: Int, count: Int): List<RectF> {
        if (count <= 0) return emptyList()
        val page = openPageOrNull(pageIndex) ?: return emptyList()
        return page.use { p ->
            val tp = p.openTextPage() ?: return@use emptyList()
            tp.use { textPage ->
                val total = textPage.textPageCountChars()
                val start = startCharIndex.coerceIn(0, total)
                // The end uses the unclamped start: start -3 with count 5 gives start 0 and end 2;
                // start 5 with count 10 and 8 chars gives end 8.
                val end = (startCharIndex + count).coerceIn(start, total)
                val result = ArrayList<RectF>(end - start)
                for (charIndex in start until end) {
                    // Boxes that fail are skipped, so the list can be shorter than the range and
                    // positions may not line up with char indices.
                    val rect = textPage.runCatching { textPageGetCharBox(charIndex) }.getOrNull()
                    if (rect != null) result.add(rect)
                }
                result
            }
        }
    }

    private suspend fun openPageOrNull(pageIndex: Int): PdfPageKt? {
        val doc = document ?: return null
        if (pageIndex !in 0 until pageCount) return null
        return doc.runCatching { openPage(pageIndex) }.getOrNull()
    }

    override fun close() {
        // Each close is wrapped so one failure does not stop the rest, and nulling the fields lets
        // close run again without effect.
        bitmapCache.evictAll()
        document?.runCatching { close() }
        document = null
        fileDescriptor?.runCatching { close() }
        fileDescriptor = null
        pageCount = 0
    }
}
