package app.tasks

import android.graphics.BitmapFactory
import app.pdf.PdfTask
import app.pdf3.OcrLine
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The scan's background work, chosen by [kind]: 8 writes the page images into a PDF (through
 * [PdfTask] kind 22) and answers whether it worked, 7 recognises the text of one page image as
 * [OcrLine]s (bounds 0..1 of the image). The `completion` slot of the decompiled calls is not used.
 */
class BackgroundJob(
    private val input: Any?,
    private val output: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    constructor(input: Any?, completion: Any?, kind: Int) : this(input, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        7 -> recognize(input as File)
        // The A4 image writer that Images to PDF uses too.
        else -> runCatching { PdfTask(22, ArrayList(input as List<*>), output as File)() }.isSuccess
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
