/*
 * Loads the PDF at the recent document's path, writes the given name-to-value pairs into its form
 * fields, optionally flattens the form, and saves the result as a new timestamped file in the app
 * cache. Invoking the object does the whole job once and returns the output file, leaving the
 * source untouched.
 */
package app.pdf

import android.content.Context
import app.data.RecentDoc
import app.pdf3.PdfAnnotator
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDCheckBox
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDChoice
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDRadioButton
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField
import java.io.File

class FillFormPdf(
    private val context: Context,
    private val source: RecentDoc,
    private val values: Map<String, String>,
    private val flatten: Boolean,
) {
    operator fun invoke(): File {
        val out = File(context.cacheDir, "fill_${System.currentTimeMillis()}.pdf")
        val src = File(source.path)
        PDDocument.load(src).use { doc ->
            val form = doc.documentCatalog.acroForm ?: run {
                PdfAnnotator.saveDocument(doc, out, src)
                return out
            }
            for ((name, value) in values) {
                // Names that are missing or fail to resolve are skipped.
                val field = runCatching { form.getField(name) }.getOrNull() ?: continue
                // Errors are caught per field, so one bad value does not stop the remaining
                // fields; unmatched field types are ignored.
                runCatching<Unit> {
                    when (field) {
                        is PDCheckBox -> if (value == "true") field.check() else field.unCheck()
                        is PDRadioButton -> field.value = value
                        is PDChoice -> field.setValue(value)
                        is PDTextField -> {
                            // Text fields need a default appearance to draw their new value, so a
                            // fallback of 10 pt black Helvetica is set.
                            if (field.defaultAppearance.isNullOrBlank()) {
                                field.defaultAppearance = "/Helvetica 10 Tf 0 g"
                            }
                            field.value = value
                        }
                    }
                }
            }
            // Appearances are rebuilt before flattening so the flattened page shows the new
            // values.
            runCatching { form.refreshAppearances() }
            if (flatten) runCatching { form.flatten() }
            PdfAnnotator.saveDocument(doc, out, src)
        }
        return out
    }
}
