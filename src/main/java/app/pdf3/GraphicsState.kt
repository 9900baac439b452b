package app.pdf3

import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.util.Matrix

/** The text state that PageTextEditor saves on `q` and restores on `Q`. */
internal class GraphicsState(
    val ctm: Matrix,
    val textMatrix: Matrix,
    val lineMatrix: Matrix,
    val font: PDFont?,
    val fontSize: Float,
    val leading: Float,
    val charSpacing: Float,
    val wordSpacing: Float,
    val horizontalScale: Float,
    val rise: Float,
)
