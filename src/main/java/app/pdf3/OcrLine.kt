package app.pdf3

/** A line of recognised text with its bounds. */
data class OcrLine(val text: String, val left: Float, val top: Float, val right: Float, val bottom: Float)
