/*
 * Draws one page of the viewer as a zoomable card. It remembers a task that yields the page's
 * aspect ratio, starting from 1.414. It then picks a render width from the zoom level and
 * remembers a bitmap task for that width. From the ratio and the box size it computes the card's
 * width and height. A layer block and pointer and tap handlers for zooming and loading go on the
 * outer box. Inside the card it shows the bitmap with the color filter for the current color mode,
 * or a spinner while no bitmap exists, and then the page overlay with the navigation and share
 * callbacks.
 */
package app.pdf

import android.graphics.Bitmap
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.common.gb_2

class PageItem(
    val viewModel: DocViewModel,
    val pageIndex: Int,
    val zoomScale: Float,
    val cardSize: Long,
    val loadBitmap: gb.e_2,
    val onPrevious: gb.c_2,
    val onNext: gb.c_2,
    val onShare: gb.c_2,
) : gb.f_2 {
    override fun b(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val boxScope = scope as q1.s_2
        val composer = composerArg as q2.r_2
        var changed = changedArg as Int
        // When the low bits 6 of changed are clear, they are recomputed from composer.f(boxScope):
        // 4 if it reports a change, 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(boxScope)) 4 else 2
        }

        // Only when composer.S accepts the flags is anything built. Otherwise only composer.V
        // runs.
        if (composer.S(changed and 1, (changed and 0x13) != 18)) {
            val fullWidth = (composer.j(f4.s1_2.h) as b5.c_2).z(boxScope.b())
            val viewModel = this.viewModel
            val pageCount = viewModel.pageCountState.g()
            val initialRatio = 1.414f
            val pageIndex = this.pageIndex
            val ratioChanged = composer.h(viewModel) or composer.d(pageIndex)
            var ratioTask = composer.P()
            val empty = q2.n_2.a
            // PageRatioTask is rebuilt only when viewModel or pageIndex changed, or when the slot
            // still holds the empty marker. Until it yields a value, ratioState holds 1.414.
            if (ratioChanged || ratioTask === empty) {
                ratioTask = PageRatioTask(viewModel, pageIndex, null, 1)
                composer.k0(ratioTask)
            }
            val ratioState = q2.s_2.x(initialRatio, pageIndex, pageCount, ratioTask as gb.e_2, composer, 6)
            val zoomScale = this.zoomScale
            val zoomState = q2.s_2.D(zoomScale, composer)
            val cardSize = this.cardSize
            val cardSizeState = q2.s_2.D(k3.b_2(cardSize), composer)
            // Render resolution grows with the zoom level
            val targetWidthPx = gb_2.c(
                ((when {
                    // With fullWidth 1000 and zoomScale 2.0, the 1.7 factor gives 1700 before
                    // gb_2.c is applied with 320 and 2400. A zoomScale of exactly 1.25 falls to
                    // the 1.0 branch because every test is strict.
                    zoomScale > 3.5f -> 2.2f
                    zoomScale > 1.8f -> 1.7f
                    zoomScale > 1.25f -> 1.35f
                    else -> 1.0f
                }) * fullWidth).toInt(),
                320,
                2400,
            )

            // targetWidthPx is part of the key. Crossing a zoom tier therefore creates a new
            // PageBitmapTask at the new width, while zoom changes within one tier keep the current
            // task.
            val bitmapChanged = composer.h(viewModel) or composer.d(pageIndex) or composer.d(targetWidthPx)
            var bitmapTask = composer.P()
            if (bitmapChanged || bitmapTask === empty) {
                bitmapTask = PageBitmapTask(viewModel, pageIndex, targetWidthPx, null, 1)
                composer.k0(bitmapTask)
            }
            val bitmapState = q2.s_2.y(pageIndex, targetWidthPx, pageCount, bitmapTask as gb.e_2, composer)

            // pageWidth takes boxScope.b() when b5.f_2.a returns a negative value, and otherwise
            // a() divided by the ratio. The height then follows from the ratio: a() of 1414 with
            // ratio 1.414 gives width 1000 and height 1414.
            val pageWidth: Float =
                if (b5.f_2.a(boxScope.b(), boxScope.a() / (ratioState.value as Number).toFloat()) < 0) {
                    boxScope.b()
                } else {
                    boxScope.a() / (ratioState.value as Number).toFloat()
                }
            val pageHeight = (ratioState.value as Number).toFloat() * pageWidth
            val fillModifier = q1.i1_2.c
            val layerChanged = composer.c(zoomScale) or composer.e(cardSize)
            var layerBlock = composer.P()
            // ZoomLayerBlock is keyed on the raw zoomScale and cardSize values and is applied over
            // the full-size modifier.
            if (layerChanged || layerBlock === empty) {
                layerBlock = ZoomLayerBlock(zoomScale, 0, cardSize)
                composer.k0(layerBlock)
            }
            val layerModifier = l3.a0_2.o(fillModifier, layerBlock as gb.c_2)
            val viewerState = viewModel.viewerState()
            val sizeChanged = composer.f(zoomState) or composer.f(cardSizeState)
            val loadBitmap = this.loadBitmap
            val gestureChanged = sizeChanged or composer.f(loadBitmap) or composer.h(viewModel)
            var gestureHandler = composer.P()
            // The gesture handler receives the zoom and card-size state objects rather than the
            // raw values. It is rebuilt when either state object, loadBitmap or viewModel changes.
            // pageIndex and the viewer state go to y3.f0_2.b next to it.
            if (gestureChanged || gestureHandler === empty) {
                gestureHandler = PagePointerHandler(loadBitmap, viewModel, zoomState, cardSizeState)
                composer.k0(gestureHandler)
            }
            val gestureModifier =
                y3.f0_2.b(layerModifier, pageIndex, viewerState, gestureHandler as PointerInputEventHandler)
            // tapKeys holds pageIndex, the viewer state and zoomScale, and is passed to y3.e0_2
            // together with the tap handler.
            val tapKeys = arrayOf<Any?>(pageIndex, viewModel.viewerState(), zoomScale)
            val tapChanged = composer.h(viewModel) or composer.f(zoomState) or composer.f(loadBitmap)
            var tapHandler = composer.P()
            if (tapChanged || tapHandler === empty) {
                tapHandler = PageTapHandler(viewModel, loadBitmap, zoomState)
                composer.k0(tapHandler)
            }
            val handler = tapHandler as PointerInputEventHandler
            val pageModifier = gestureModifier.e(y3.e0_2(null, null, tapKeys, handler, 3))

            val topStart = e3.c_2.b
            val boxPolicy = q1.n_2.d(topStart, false)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = e3.a_2.c(pageModifier, composer)
            val constructor = e4.g_2.b
            // The outer box and the card each open a node with the same d0, then k or n0, then
            // setter sequence. The two p(true) calls after the overlay pair with these two
            // sequences.
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = e4.g_2.e
            q2.s_2.F(setMeasurePolicy, boxPolicy, composer)
            val setLocalMap = e4.g_2.d
            q2.s_2.F(setLocalMap, localMap, composer)
            val setCompositeKey = e4.g_2.f
            q2.s_2.u(composer, compositeKey, setCompositeKey)
            val applyKey = e4.g_2.g
            q2.s_2.B(composer, applyKey)
            val setModifier = e4.g_2.c
            q2.s_2.F(setModifier, materialized, composer)

            val center = e3.c_2.C
            val boxScopeInstance = q1.q_2.b
            val modifier = e3.p_2.a
            val cardModifier = k1.n_2.e(
                i3.g_2.g(q1.i1_2.k(boxScopeInstance.e(modifier, center), pageWidth, pageHeight), 10, y1.e_2.a(2)),
                l3.s_2.c,
                l3.a0_2.b,
            )
            val cardPolicy = q1.n_2.d(topStart, false)
            val cardKey = composer.T.hashCode()
            val cardLocalMap = composer.l()
            val cardMaterialized = e3.a_2.c(cardModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, cardPolicy, composer)
            q2.s_2.F(setLocalMap, cardLocalMap, composer)
            k1.t_2.t(cardKey, composer, setCompositeKey, composer, applyKey)
            q2.s_2.F(setModifier, cardMaterialized, composer)

            val bitmapResult = bitmapState.value as Bitmap?

            if (bitmapResult != null) {
                composer.a0(1494312034)
                val painter = l3.f_2(bitmapResult)
                // The description uses the one-based page number, so index 0 yields 1.
                val description = b.b_2.l(pageIndex + 1, "Page ")
                // A colorMode value that is not a PageColorMode fails at this cast.
                val colorFilter = ViewerComposables.colorFilterFor(viewModel.colorMode.value as PageColorMode)
                k1.n_2.c(painter, description, fillModifier, c4.h.b, colorFilter, composer, 24960, 168)
                composer.p(false)
            } else {
                composer.a0(1494711190)
                val spinnerPolicy = q1.n_2.d(center, false)
                val spinnerKey = composer.T.hashCode()
                val spinnerLocalMap = composer.l()
                val spinnerMaterialized = e3.a_2.c(fillModifier, composer)
                composer.d0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.n0()
                }
                q2.s_2.F(setMeasurePolicy, spinnerPolicy, composer)
                q2.s_2.F(setLocalMap, spinnerLocalMap, composer)
                k1.t_2.t(spinnerKey, composer, setCompositeKey, composer, applyKey)
                q2.s_2.F(setModifier, spinnerMaterialized, composer)
                n2.x4_2.a(q1.i1_2.j(modifier, 26), 0L, 2.5f, 0L, 0, 0.0f, composer, 390, 58)
                composer.p(true)
                composer.p(false)
            }
            // The overlay is drawn inside the card after the image or spinner, so it sits above
            // them.
            ViewerComposables.PageOverlay(viewModel, pageIndex, fillModifier, onPrevious, onNext, onShare, composer, 392)
            composer.p(true)
            composer.p(true)
        } else {
            composer.V()
        }
        return sa.p_2.a
    }
}
