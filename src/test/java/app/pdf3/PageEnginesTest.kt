/*
 * Runs the page-editing, copying, annotating, loading, text-editing and OCR-overlay engines
 * against a five-page Letter PDF that makePdf rebuilds before every test, then reads each result
 * back with PDFBox. Each task is built with its inputs and then invoked or run: most write a named
 * output file or return the file they wrote, PdfSplitTask rewrites the source in place, and
 * PageTextEditor edits an open document. The helpers chapters and paints reduce a saved file to
 * its page order or to its painted paths, so the assertions compare plain lists. setUp must
 * initialise PDFBox before any document is loaded.
 */
package app.pdf3

import android.graphics.Path
import android.graphics.PointF
import androidx.test.core.app.ApplicationProvider
import app.data.Annot
import app.data.AnnotationType
import app.data.FieldKind
import app.data.Point
import app.data.RecentDoc
import app.data.SignField
import app.data.SignPlan
import app.data.saveSignedPdf
import app.data.Rect2
import app.pdf.PdfCopyTask
import app.pdf.PdfExtractTask
import app.pdf.PdfSplitTask
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.contentstream.PDFGraphicsStreamEngine
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImage
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.tom_roush.pdfbox.text.TextPosition
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageEnginesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Reassigned in setUp, so each test starts from an untouched copy of book.pdf.
     */
    private lateinit var src: File
    /**
     * A getter, so it always wraps the current src rather than the file that existed when the
     * instance was built.
     */
    private val doc get() = RecentDoc("d", "book.pdf", src.path)

    @Before
    fun setUp() {
        // PdfBox-Android needs its resource loader initialised with a context before it loads
        // documents or fonts.
        PDFBoxResourceLoader.init(context)
        src = makePdf(File(context.cacheDir, "book.pdf"), 5)
    }

    private fun out(name: String) = File(context.cacheDir, name)

    /**
     * Reads the digit after "Chapter " on each page, e.g. "Chapter 4 text" gives 4; take(1) keeps
     * one character, so this only works for single-digit chapters.
     */
    private fun chapters(file: File) = pageTexts(file).map { it.substringAfter("Chapter ").take(1).toInt() }

    @Test
    fun rotatesDeletesReversesAndMovesPages() = runBlocking {
        // With this argument order the call rotates the listed page, and the assertion shows index
        // 1, the second page, turning to 90 degrees.
        PageEditTask(src, setOf(1), out("rotated.pdf"))()
        PDDocument.load(out("rotated.pdf")).use { d -> assertEquals(listOf(0, 90, 0, 0, 0), d.pages.map { it.rotation }) }

        // With the set first the call deletes pages; the range "2-3" removes chapters 2 and 3,
        // leaving 1, 4 and 5.
        PageEditTask(PdfAnnotator.parsePageRange(5, "2-3").toSet(), src, out("deleted.pdf"))()
        assertEquals(listOf(1, 4, 5), chapters(out("deleted.pdf")))
        // "1-" runs from page 1 to the last page, selecting every page, and the call throws rather
        // than producing a document with no pages.
        assertThrows(IllegalArgumentException::class.java) { PageEditTask(PdfAnnotator.parsePageRange(5, "1-").toSet(), src, out("none.pdf"))() }

        // Mode 0 of PdfRewriteTask reverses the page order.
        PdfRewriteTask(src, out("reversed.pdf"), 0).invoke()
        assertEquals(listOf(5, 4, 3, 2, 1), chapters(out("reversed.pdf")))

        // Page 1 moved to position 3, in place.
        PdfSplitTask(1, 3).run(src)
        // Chapters 2 and 3 each move up one place to fill the gap.
        assertEquals(listOf(2, 3, 1, 4, 5), chapters(src))
    }

    @Test
    fun cropTrimsEachSideAndRefusesAZeroMargin() {
        // The margin is a percentage of each side: 10% of the 612-pt width is 61.2 pt, so the box
        // starts at x 61.2 and keeps 612 − 2 × 61.2 = 489.6 pt. The fifth page is checked, showing
        // the crop reaches the last page.
        CropMarginTask(10f, src, out("cropped.pdf")).invoke()
        PDDocument.load(out("cropped.pdf")).use { d ->
            val box = d.getPage(4).cropBox
            assertEquals(61.2f, box.lowerLeftX, 0.01f)
            assertEquals(489.6f, box.width, 0.01f)
        }
        assertThrows(IllegalArgumentException::class.java) { CropMarginTask(0f, src, out("none.pdf")).invoke() }
    }

    @Test
    fun copiesCarryPageNumbersAWatermarkOrOnlyTheChosenPages() = runBlocking {
        // Mode 2 numbers pages with the pattern, so the second of five pages reads "2 of 5".
        val numbered = PdfCopyTask(context, doc, "%d of %d", 2).run()
        assertTrue(pageTexts(numbered)[1].contains("2 of 5"))
        // A pattern without %d falls back to "Page %d of %d".
        assertTrue(pageTexts(PdfCopyTask(context, doc, "Page", 2).run())[4].contains("Page 5 of 5"))

        // Mode 0 stamps the text as a watermark; every page must contain it.
        val marked = PdfCopyTask(context, doc, "DRAFT", 0).run()
        assertTrue(pageTexts(marked).all { "DRAFT" in it })

        // Commas separate parts and "4-" runs to the last page, so "2, 4-" keeps chapters 2, 4 and
        // 5 in that order.
        val extracted = PdfExtractTask(context, doc, PdfAnnotator.parsePageRange(5, "2, 4-"), 0).run()
        assertEquals(listOf(2, 4, 5), chapters(extracted))
    }

    @Test
    fun annotatedCopyDrawsNotesAndAddsStamps() = runBlocking {
        val annotations = listOf(
            Annot(page = 0, kind = AnnotationType.TEXT, rect = Rect2(0.1f, 0.4f, 0.5f, 0.5f), text = "Looks good"),
            Annot(page = 2, kind = AnnotationType.STAMP, rect = Rect2(0.5f, 0.5f, 0.6f, 0.6f), text = "Check"),
        )
        // Mode 1 applies the annotations. The TEXT note is drawn into the page content, so text
        // extraction finds it, while the STAMP becomes a PDF annotation whose contents hold its
        // text; single() requires exactly one on that page.
        val copy = PdfExtractTask(context, doc, annotations, 1).run()
        assertTrue(pageTexts(copy)[0].contains("Looks good"))
        PDDocument.load(copy).use { d -> assertEquals("Check", d.getPage(2).annotations.single().contents) }

        // On a page turned 180 degrees, what is shown at the top lies at the bottom of the page's own space.
        val turned = out("turned.pdf")
        PDDocument.load(src).use { d -> d.getPage(1).rotation = 180; d.save(turned) }
        val marks = listOf(
            Annot(page = 1, kind = AnnotationType.HIGHLIGHT, color = 0xFFFFFF00.toInt(), rect = Rect2(0.1f, 0.1f, 0.5f, 0.2f)),
            Annot(page = 1, kind = AnnotationType.FREEHAND, color = 0xFF0000FF.toInt(), points = listOf(Point(0.1f, 0.5f), Point(0.4f, 0.6f))),
            Annot(page = 1, kind = AnnotationType.UNDERLINE, color = 0xFFFF0000.toInt(), rect = Rect2(0.1f, 0.3f, 0.5f, 0.32f)),
        )
        val marked = PdfExtractTask(context, RecentDoc("t", "turned.pdf", turned.path), marks, 1).run()
        // Rect2 values are fractions measured from the displayed top-left. With the page turned
        // 180 degrees the highlight's top 0.1 × 792 = 79.2 becomes page-space y 79, the freehand
        // point at 0.5 gives 396, and the underline's 0.3 gives 237.6, shown as 238. The first
        // entry is makePdf's black square at y 0; the marks follow in list order with their ARGB
        // colours as RGB components, the highlight at alpha 0.4.
        assertEquals(
            listOf("fill [0.0] 1.0 0", "fill [1.0, 1.0, 0.0] 0.4 79", "stroke [0.0, 0.0, 1.0] 1.0 396", "stroke [1.0, 0.0, 0.0] 1.0 238"),
            paints(marked, 1),
        )
        // A ticked box signed onto that page lands where it was placed too.
        val signed = out("signed.pdf")
        val box = SignField(page = 1, kind = FieldKind.CHECKBOX, rect = Rect2(0.1f, 0.1f, 0.2f, 0.2f), value = "1")
        saveSignedPdf(SignPlan(fields = listOf(box)), turned, emptyList(), signed)
        // The box spans 0.1 to 0.2 of the height, 79.2 to 158.4 pt up from page-space bottom, and
        // the tick's lowest point, 97, lies inside that span.
        assertEquals(listOf("fill [0.0] 1.0 0", "stroke [0.08, 0.15, 0.22] 1.0 97"), paints(signed, 1))
    }

    /** Each path painted on [page] of [file]: fill or stroke, its colour, its alpha and its lowest y. */
    private fun paints(file: File, page: Int): List<String> {
        val paints = mutableListOf<String>()
        PDDocument.load(file).use { d ->
            object : PDFGraphicsStreamEngine(d.getPage(page)) {
                // Lowest y of the path built since the last paint; reset after each paint so every
                // entry describes one path.
                var low = Float.MAX_VALUE
                fun paint(stroke: Boolean) {
                    val color = if (stroke) graphicsState.strokingColor else graphicsState.nonStrokingColor
                    // The stroking and non-stroking alpha constants are kept separately in the
                    // graphics state, so the one matching the paint operation is read.
                    val alpha = if (stroke) graphicsState.alphaConstant else graphicsState.nonStrokeAlphaConstant
                    // Produces entries such as "fill [1.0, 1.0, 0.0] 0.4 79": components of the
                    // colour, alpha to one decimal, lowest y rounded.
                    paints += "${if (stroke) "stroke" else "fill"} ${color.components.toList()} ${"%.1f".format(alpha)} ${"%.0f".format(low)}"
                    low = Float.MAX_VALUE
                }
                override fun appendRectangle(p0: PointF, p1: PointF, p2: PointF, p3: PointF) { low = minOf(low, p0.y, p1.y, p2.y, p3.y) }
                override fun moveTo(x: Float, y: Float) { low = minOf(low, y) }
                override fun lineTo(x: Float, y: Float) { low = minOf(low, y) }
                override fun strokePath() = paint(true)
                override fun fillPath(windingRule: Path.FillType) = paint(false)
                // The remaining overrides are required by the abstract engine and record nothing:
                // curve points do not lower the tracked y, and a path both filled and stroked adds
                // no entry.
                override fun drawImage(pdImage: PDImage) {}
                override fun clip(windingRule: Path.FillType) {}
                override fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {}
                // Always reports the origin as the current point.
                override fun getCurrentPoint() = PointF()
                override fun closePath() {}
                override fun endPath() {}
                override fun fillAndStrokePath(windingRule: Path.FillType) {}
                override fun shadingFill(shadingName: COSName) {}
            }.processPage(d.getPage(page))
        }
        return paints
    }

    @Test
    fun loadersReadMetadataAndText() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        suspend fun <T> load(task: Any) = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> T)
        // Title and author come from makePdf; the other two fields are empty strings because
        // makePdf sets nothing else.
        assertEquals(PdfMetadata("Report", "Ann", "", ""), load<PdfMetadata>(PdfMetadataLoader(src, null, 0)))
        // A file that is not a PDF gives empty metadata.
        assertEquals(PdfMetadata("", "", "", ""), load<PdfMetadata>(PdfMetadataLoader(out("x.pdf").apply { writeText("x") }, null, 0)))
        // The last page's line is present, so the loaded text reaches the end of the document.
        assertTrue(load<String>(PdfTextLoader(src, null, 0)).contains("Chapter 5 text"))
    }

    @Test
    fun textEditReplacesTheSelectedLineOnly() {
        PDDocument.load(src).use { d ->
            // "Chapter 1 text" runs from x 72 pt on the baseline 92 pt below the top.
            val selection = arrayListOf(Rect2(0.1f, 0.08f, 0.5f, 0.12f))
            // The selection covers 61.2 to 306 pt across and 63.4 to 95 pt down, which contains
            // the first line's start at x 72 and its baseline at 92.
            assertEquals(TextEditResult(1), PageTextEditor.editSelectedText(d, d.getPage(0), TextEditRequest(0, selection, "Replaced")))
            // Nothing editable under a selection in the empty middle of the page.
            assertThrows(IllegalStateException::class.java) {
                PageTextEditor.editSelectedText(d, d.getPage(1), TextEditRequest(1, arrayListOf(Rect2(0.4f, 0.4f, 0.6f, 0.6f)), "x"))
            }
            // Saved while the edited document is still open, so the changes from editSelectedText
            // are written.
            d.save(out("edited.pdf"))
        }
        val texts = pageTexts(out("edited.pdf"))
        // The whole line is replaced, not only the selected part; the square is not text, so
        // nothing else remains.
        assertEquals("Replaced", texts[0])
        assertEquals("Chapter 2 text", texts[1])
        // The new line's baseline lies inside the selection, 8% to 12% of the 792-pt page down.
        val baselines = mutableListOf<Float>()
        PDDocument.load(out("edited.pdf")).use { d ->
            object : PDFTextStripper() {
                // yDirAdj measures from the top of the page, matching the selection's top-down
                // fractions; endPage = 1 limits collection to the first page.
                override fun writeString(text: String, positions: List<TextPosition>) { baselines += positions.map { it.yDirAdj } }
            }.apply { endPage = 1 }.getText(d)
        }
        // 0.08 × 792 to 0.12 × 792 is 63.36 to 95.04 pt; the emptiness check stops all() from
        // passing on no text.
        assertTrue(baselines.isNotEmpty() && baselines.all { it in 0.08f * 792..0.12f * 792 })
    }

    @Test
    fun ocrOverlayAddsSearchableText() {
        // One list of lines per page in order: the first page gets none and the second gets one
        // line.
        PdfTextOverlay.writeTextOverlay(src, listOf(emptyList(), listOf(OcrLine("Scanned words", 0.1f, 0.5f, 0.6f, 0.55f))), out("ocr.pdf"))
        val texts = pageTexts(out("ocr.pdf"))
        assertTrue(texts[1].contains("Scanned words"))
        // The first page had no lines, so no overlay text appears there.
        assertFalse(texts[0].contains("Scanned"))
    }
}
