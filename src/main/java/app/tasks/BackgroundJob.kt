package app.tasks

import android.graphics.BitmapFactory
import app.pdf3.OcrLine
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The scan's background work, chosen by [kind]: 8 writes the page images into a PDF and answers
 * whether it worked, 7 recognises the text of one page image as [OcrLine]s (bounds 0..1 of the
 * image). The `completion` slot of the decompiled calls is not used.
 */
class BackgroundJob(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    constructor(first: Any?, completion: Any?, kind: Int) : this(first, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        7 -> recognize(first as File)
        else -> runCatching { writeImagesPdf(first as List<*>, second as File) }.isSuccess
    }

    /** The images on A4 pages (orientation following each image), fitted inside 24-point margins. */
    private fun writeImagesPdf(images: List<*>, out: File) {
        require(images.isNotEmpty()) { "No images selected" }
        PDDocument().use { doc ->
            for (f in images) {
                val img = PDImageXObject.createFromFile((f as File).absolutePath, doc)
                val landscape = img.width > img.height
                val w = if (landscape) 842f else 595f
                val h = if (landscape) 595f else 842f
                val margin = 24f
                val fit = minOf((w - 2 * margin) / img.width, (h - 2 * margin) / img.height)
                val dw = img.width * fit
                val dh = img.height * fit
                val page = PDPage(PDRectangle(w, h))
                doc.addPage(page)
                PDPageContentStream(doc, page).use { cs -> cs.drawImage(img, (w - dw) / 2, (h - dh) / 2, dw, dh) }
            }
            doc.save(out)
        }
    }

    /** On-device text recognition of one image; an unreadable image gives no lines. */
    private fun recognize(file: File): List<OcrLine> {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return emptyList()
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val text = try {
            Tasks.await(recognizer.process(InputImage.fromBitmap(bitmap, 0)))
        } finally {
            recognizer.close()
        }
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        return text.textBlocks.flatMap { it.lines }.mapNotNull { line ->
            val box = line.boundingBox ?: return@mapNotNull null
            OcrLine(line.text, box.left / w, box.top / h, box.right / w, box.bottom / h)
        }
    }
}
