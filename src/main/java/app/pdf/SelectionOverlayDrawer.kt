/*
 * Paints one Canvas layer over a page in four passes, each on top of the last: saved annotations,
 * the current text selection, a drag rectangle in progress and a freehand stroke in progress.
 * Saved annotations and selection rects hold page-relative values from 0 to 1 and are multiplied
 * by the canvas size. Drag offsets and live freehand points are already in pixels and are drawn as
 * they are. Live gestures take their colors and width from the view model's current settings.
 */
package app.pdf

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.data.Annot
import app.data.AnnotationType
import app.data.Rect2
import kotlin.math.abs
import kotlin.math.roundToInt

/** Overlay that draws committed annotations, the current selection and in-progress drags. */
@Composable
private fun SelectionOverlayDrawer(
    state: DocViewModel,
    revision: Int,
    annotations: List<Annot>,
    bitmaps: Map<String, ImageBitmap>,
    dragStart: MutableState<Offset?>,
    dragCurrent: MutableState<Offset?>,
    freehandPoints: MutableState<List<Offset>>,
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Every normalized coordinate is scaled by size, so nothing is drawn until the canvas has
        // area.
        if (size.width <= 0f || size.height <= 0f) return@Canvas

        // Annotation geometry is normalized to the page; scale it to the canvas.
        fun Rect2.toOffset() = Offset(left * size.width, top * size.height)
        // Example: on a 1000 by 1400 canvas, a Rect2 of left 0.1, top 0.2, right 0.4 and bottom
        // 0.25 gives topLeft (100, 280) and size (300, 70).
        fun Rect2.toSize() = Size((right - left) * size.width, (bottom - top) * size.height)

        // 1. Draw committed annotations
        annotations.forEach { ann ->
            val color = Color(ann.color)
            when (ann.kind) {
                AnnotationType.HIGHLIGHT -> {
                    // An annotation without a rect is skipped. return@forEach only moves on to the
                    // next annotation.
                    val r = ann.rect ?: return@forEach
                    // copy replaces the annotation's own alpha with 0.38, so the page beneath
                    // shows through.
                    drawRect(
                        color = color.copy(alpha = 0.38f),
                        topLeft = r.toOffset(),
                        size = r.toSize(),
                    )
                }

                // Underline, strikeout and rect all draw alike here, as an outlined box around the
                // rect.
                AnnotationType.UNDERLINE,
                AnnotationType.STRIKEOUT,
                AnnotationType.RECT -> {
                    val r = ann.rect ?: return@forEach
                    // Width is a fraction of canvas width with a 1 px floor. On a 600 px canvas,
                    // 0.002 gives 1.2 px and 0.001 is raised to 1.
                    drawRect(
                        color = color,
                        topLeft = r.toOffset(),
                        size = r.toSize(),
                        style = Stroke(width = maxOf(1f, ann.width * size.width)),
                    )
                }

                AnnotationType.FREEHAND -> {
                    // With fewer than two points the path would have no segment, so such strokes
                    // are not drawn.
                    if (ann.points.size > 1) {
                        val path = Path().apply {
                            ann.points.forEachIndexed { i, pt ->
                                if (i == 0) moveTo(pt.x * size.width, pt.y * size.height)
                                else lineTo(pt.x * size.width, pt.y * size.height)
                            }
                        }
                        drawPath(
                            path = path,
                            color = color,
                            style = Stroke(
                                width = maxOf(1f, ann.width * size.width),
                                cap = StrokeCap.Round,
                                join = StrokeJoin.Round,
                            ),
                        )
                    }
                }

                AnnotationType.SIGNATURE -> {
                    val r = ann.rect ?: return@forEach
                    val topLeft = r.toOffset()
                    // Drawn only when the annotation has image data and bitmaps holds an entry
                    // under its id. Otherwise the signature is not drawn.
                    val drawn = ann.imageBase64?.let { bitmaps[ann.id] }
                    if (drawn != null) {
                        // The whole bitmap is stretched to fill the rect without keeping its
                        // aspect ratio. Each side is rounded to whole pixels with a minimum of 1.
                        drawImage(
                            image = drawn,
                            srcOffset = IntOffset.Zero,
                            srcSize = IntSize(drawn.width, drawn.height),
                            dstOffset = IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt()),
                            dstSize = IntSize(
                                ((r.right - r.left) * size.width).roundToInt().coerceAtLeast(1),
                                ((r.bottom - r.top) * size.height).roundToInt().coerceAtLeast(1),
                            ),
                            filterQuality = FilterQuality.Medium,
                        )
                    }
                }

                else -> {
                    // Point markers; text annotations also get their label
                    val r = ann.rect ?: return@forEach
                    // The marker is centered on left and top only; right and bottom are ignored.
                    val center = Offset(r.left * size.width, r.top * size.height)
                    // An amber disc with a small dark dot on top. Both radii scale with canvas
                    // width, giving 12 px and 3.5 px on a 1000 px canvas.
                    drawCircle(
                        color = Color(0xFFEFB643),
                        radius = size.width * 0.012f,
                        center = center,
                    )
                    drawCircle(
                        color = Color(0xFF5A3E00),
                        radius = size.width * 0.0035f,
                        center = center,
                    )
                    if (ann.kind == AnnotationType.TEXT) {
                        drawIntoCanvas { canvas ->
                            val paint = Paint().apply {
                                isAntiAlias = true
                                this.color = android.graphics.Color.BLACK
                                textSize = size.width * 0.013f
                            }
                            // The label starts 1.6% of the width to the right of the marker and
                            // 0.4% below it. Null text draws as an empty string.
                            canvas.nativeCanvas.drawText(
                                ann.text ?: "",
                                center.x + size.width * 0.016f,
                                center.y + size.width * 0.004f,
                                paint,
                            )
                        }
                    }
                }
            }
        }

        // 2. Draw current text selection rectangles
        val selection = state.textSelection.value
        // A selection whose revision differs from the one passed in is not shown.
        if (selection != null && selection.revision == revision) {
            selection.rects.forEach { r ->
                drawRect(
                    color = Color(0x553B82F6),
                    topLeft = r.toOffset(),
                    size = r.toSize(),
                )
            }
        }

        // 3. Draw active drag rectangle
        val start = dragStart.value
        val current = dragCurrent.value
        // Min and abs keep the size positive when dragging up or left. Example: start (300, 200)
        // and current (100, 250) give topLeft (100, 200) and size (200, 50).
        if (start != null && current != null) {
            val topLeftPx =
                Offset(
                    x = minOf(start.x, current.x),
                    y = minOf(start.y, current.y),
                )
            val sizePx =
                Size(
                    width = abs(current.x - start.x),
                    height = abs(current.y - start.y),
                )
            drawRect(
                color = Color(state.highlightColor.value).copy(alpha = 0.35f),
                topLeft = topLeftPx,
                size = sizePx,
            )
        }

        // 4. Draw active freehand path
        if (freehandPoints.value.size > 1) {
            // Live points are already in pixels, so unlike saved strokes they are not scaled.
            val path = Path().apply {
                freehandPoints.value.forEachIndexed { i, pt ->
                    if (i == 0) moveTo(pt.x, pt.y) else lineTo(pt.x, pt.y)
                }
            }
            // Width uses the same rule as saved strokes: the normalized setting times canvas
            // width, with a 1 px floor.
            drawPath(
                path = path,
                color = Color(state.color.value),
                style = Stroke(
                    width = maxOf(1f, state.width.value * size.width),
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round,
                ),
            )
        }
    }
}
