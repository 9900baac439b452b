package app.pdf3

import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.util.Matrix

/** Snapshot of the text and graphics state. */
internal data class SavedState(
    val ctm: Matrix,
    val textMatrix: Matrix,
    val lineMatrix: Matrix,
    val font: PDFont?,
    val fontSize: Float,
    val leading: Float,
    val charSpacing: Float,
    val wordSpacing: Float,
    val horizontalScaling: Float,
    val rise: Float,
)
