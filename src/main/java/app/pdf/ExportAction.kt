/*
 * Takes the string produced by an export dialog, clears dialogState, and starts one export of the
 * current document. The output name is built from the document name with ob.i_2.E, and a suffix
 * chosen by mode is added. An ExportJob carrying the string and the same mode number goes to
 * FileActions.exportDocument, together with the stored scope, callbacks, launcher and states.
 */
package app.pdf

import android.content.Context
import app.data.RecentDoc

class ExportAction(
    val document: RecentDoc,
    val dialogState: q2.v0_2,
    val context: Context,
    val scope: rb.a0_2,
    val onDone: gb.c_2,
    val launcher: c.k_2,
    val passwordState: q2.v0_2,
    val formatState: q2.v0_2,
    val mode: Int,
) : gb.c_2 {
    /**
     * Mode 0 adds " (watermarked).pdf" and mode 1 adds " (protected).pdf". Every other value adds
     * " (numbered).pdf", so mode 5 also passes job kind 2. A value that is not a String fails at
     * the cast before dialogState is touched.
     */
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val watermark = value as String
                dialogState.value = null
                val document = this.document
                val name = document.name
                val outputName = ob.i_2.E(name, '.', name) + " (watermarked).pdf"
                val job = ExportJob(context, document, watermark, null, 0)
                FileActions.exportDocument(scope, onDone, launcher, passwordState, formatState, outputName, job)
            }
            1 -> {
                val password = value as String
                dialogState.value = null
                val document = this.document
                val name = document.name
                val outputName = ob.i_2.E(name, '.', name) + " (protected).pdf"
                val job = ExportJob(context, document, password, null, 1)
                FileActions.exportDocument(scope, onDone, launcher, passwordState, formatState, outputName, job)
            }
            else -> {
                val format = value as String
                dialogState.value = null
                val document = this.document
                val name = document.name
                val outputName = ob.i_2.E(name, '.', name) + " (numbered).pdf"
                val job = ExportJob(context, document, format, null, 2)
                FileActions.exportDocument(scope, onDone, launcher, passwordState, formatState, outputName, job)
            }
        }
        return sa.p_2.a
    }
}
