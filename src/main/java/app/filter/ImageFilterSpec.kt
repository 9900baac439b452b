package app.filter

import android.graphics.Color

/** The scan filters, in the order the filter chips show them; [label] is the chip's text. */
enum class ImageFilterSpec(val label: String) {
    ORIGINAL("Original"),
    DOCUMENT("Document"),
    GRAYSCALE("Grayscale"),
    BLACK_WHITE("Black & white");

    /** Applies the filter to ARGB [pixels] in place. */
    fun apply(pixels: IntArray) {
        if (this == ORIGINAL) return
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = Color.red(c)
            val g = Color.green(c)
            val b = Color.blue(c)
            pixels[i] = when (this) {
                // Paper whiter, ink darker: contrast stretched around mid grey, colour kept.
                DOCUMENT -> Color.rgb(stretch(r), stretch(g), stretch(b))
                GRAYSCALE -> luma(r, g, b).let { Color.rgb(it, it, it) }
                else -> if (luma(r, g, b) >= 128) Color.WHITE else Color.BLACK
            }
        }
    }

    private fun luma(r: Int, g: Int, b: Int) = (r * 299 + g * 587 + b * 114) / 1000

    private fun stretch(v: Int) = ((v - 128) * 1.4f + 150f).toInt().coerceIn(0, 255)
}
