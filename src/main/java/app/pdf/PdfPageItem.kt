/*
 * Emits one page card from a three-argument callback over a scope, a composer and change flags. It
 * obtains the page image state from q2.s_2.y, keyed on index, width and pageCount, using a
 * PageRenderTask. The image is drawn with the color filter for the model's color mode, followed by
 * renderPageOverlayLayer and a 1-based page number label. The render task is rebuilt only when the
 * model, the page index or the computed width changes. While the image state holds no Bitmap, the
 * card shows its white background, the overlay and the label without an image.
 */
package app.pdf

import android.graphics.Bitmap
import app.ui.m8_2
import app.ui.n8_2
import app.ui.x7_2

class PdfPageItem(
    @JvmField val pageIndex: Int,
    @JvmField val pageCount: Int,
    model: PageEditViewModel,
    scale: q2.v0_2,
) : gb.f_2 {
    @JvmField
    val model: PageEditViewModel = model

    @JvmField
    val scale: q2.p2_2 = scale

    override fun b(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as q1.s_2
        val composer = o1 as q2.r_2
        var changed = o2 as Int
        // When bits 1 and 2 of changed are clear, 4 is added if composer.f reports scope as
        // changed and 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        if (composer.S(changed and 1, (changed and 0x13) != 18)) {
            // Render width in pixels, derived from the available width and clamped to a sane range.
            val width = ((composer.j(f4.s1_2.h) as b5.c_2).z(scope.b()) * 1.45f).toInt().coerceIn(480, 2400)
            var index = pageIndex
            val model = model
            val keysChanged = composer.h(model) or composer.d(index) or composer.d(width)
            var renderTask = composer.P()
            // A new PageRenderTask is built when model, index or width is reported as changed, or
            // when P returns q2.n_2.a.
            if (keysChanged || renderTask === q2.n_2.a) {
                val task = PageRenderTask(model, index, width, null, 0)
                composer.k0(task)
                renderTask = task
            }
            val image = q2.s_2.y(index, width, pageCount, renderTask as gb.e_2, composer)
            // The factor is the inverse of scale, so a scale of 2 gives 0.5.
            val pageModifier = q1.b_2.f(q1.i1_2.a, 1.0f / (scale.value as Number).toFloat())
            val elevation = 7f
            val cornerRadius = 2f
            // The page shadow and the label share elevation 7f and corner radius 2f.
            val shadowed = i3.g_2.g(pageModifier, elevation, y1.e_2.a(cornerRadius))
            val white = l3.s_2.c
            val shape = l3.a0_2.b
            val background = k1.n_2.e(shadowed, white, shape)
            val measurePolicy = q1.n_2.d(e3.c_2.b, false)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = e3.a_2.c(background, composer)
            val factory = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            q2.s_2.F(e4.g_2.e, measurePolicy, composer)
            q2.s_2.F(e4.g_2.d, locals, composer)
            q2.s_2.u(composer, keyHash, e4.g_2.f)
            q2.s_2.B(composer, e4.g_2.g)
            q2.s_2.F(e4.g_2.c, materialized, composer)
            val bitmap = image.value as Bitmap?
            if (bitmap == null) {
                // The empty branch and the bitmap branch use different group keys with a0, and
                // each is closed with p(false).
                composer.a0(-1747409075)
                composer.p(false)
            } else {
                composer.a0(-1747409074)
                val pageImage = l3.f_2(bitmap)
                // The description is 1-based, so index 0 reads "Page 1".
                val description = "Page " + (index + 1)
                val fill = q1.i1_2.c
                val colorFilter = PdfViewerScreen.pageColorFilter(model.colorMode.value as PageColorMode)
                k1.n_2.c(pageImage, description, fill, c4.h.b, colorFilter, composer, 24960, 168)
                composer.p(false)
            }
            // The overlay is emitted after the image and uses the same q1.i1_2.c modifier.
            PdfViewerScreen.renderPageOverlayLayer(model, index, q1.i1_2.c, composer, 392)
            // index is incremented only for the label text; the render task, image description and
            // overlay above used the 0-based value.
            index++
            val label = index.toString()
            val labelStyle = (composer.j(n8_2.a) as m8_2).o
            val labelColor = l3.a0_2.d(4284245104L)
            val alignment = e3.c_2.F
            x7_2.b(
                label,
                q1.b_2.s(
                    k1.n_2.e(
                        i3.g_2.a(
                            q1.b_2.v(q1.q_2.b.e(e3.p_2.a, alignment), 0.0f, 0.0f, 0.0f, 5f, 7),
                            y1.e_2.a(4f)
                        ),
                        l3.s_2.b(0.82f, white),
                        shape
                    ),
                    elevation,
                    cornerRadius
                ),
                labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 384, 0,
                131064
            )
            // Closes the node opened with d0 above.
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }
}
