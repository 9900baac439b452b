/*
 * Runs one of four behaviours chosen by `variant`, with `target` holding that branch's input and
 * `veh` a flag each branch uses differently. Variant 0 writes accessibility semantics from an
 * `ActionState`'s progress. Variant 1 builds a `WebView` that shows HTML from
 * `DocumentViewer.buildHtml`. Variant 2 wraps frame metadata in a `ProcessorTask` and launches it.
 * Any other variant draws on a `DrawScope`: either a four-corner outline with a dimmed surround,
 * or a placeholder rectangle when no valid points are given.
 */
package app.ui

import android.content.Context
import android.webkit.WebView
import k0.Tasks
import k3.Offset
import k3.Rect
import l3.AndroidPath
import l3.ColorUtils
import l3.Colors
import l3.Paths
import m4.AccessibilityAction
import m4.SemanticsActions
import m4.SemanticsProperties
import m4.SemanticsPropertyReceiver
import n3.DrawScope
import n3.Stroke
import p.ProcessorTask
import app.document3.DocumentViewer
import u.FrameResultHandler
import u.FrameResultTask
import y.FrameMetadata
import kotlin.math.roundToInt

class ActionLambda(
    @JvmField val variant: Int,
    @JvmField val target: Any?,
    @JvmField val veh: Boolean
) : (Any?) -> Any? {
    /**
     * Fixes the variant at 0, so the function built this way always runs the semantics branch with
     * `state` as its target.
     */
    constructor(veh: Boolean, state: ActionState) : this(0, state, veh)

    override fun invoke(obj: Any?): Any? {
        when (variant) {
            0 -> {
                val state = target as ActionState
                val receiver = obj as SemanticsPropertyReceiver
                // The node is marked Disabled only when `veh` is false.
                if (!veh) {
                    receiver.set(SemanticsProperties.Disabled, Unit)
                }
                // Rounds the progress to two decimals before converting it to text. For example,
                // 0.4567 becomes 45.67, rounds to 46, and yields "0.46". `roundToInt` throws on
                // NaN, so progress must be a real number.
                val roundedValue = ((state.progress.floatValue() * 100).roundToInt() / 100.0f).toString()
                receiver.set(SemanticsProperties.StateDescription, roundedValue)
                // The handler built from the same state is registered as the SetProgress
                // accessibility action, so assistive services can change progress through it.
                val setProgress = OutState(state, 1)
                receiver.set(SemanticsActions.SetProgress, AccessibilityAction(null, setProgress))
                return Unit
            }
            1 -> {
                val text = target as String
                val context = obj as Context
                // Creates a new `WebView` on every call, using the `Context` passed in as `obj`.
                val webView = WebView(context)
                webView.settings.javaScriptEnabled = true
                webView.settings.allowFileAccess = true
                // Network loads are blocked, so the page can only reach local content. The asset
                // base URL given below lets relative references resolve against the app's bundled
                // assets.
                webView.settings.blockNetworkLoads = true
                // A colour of 0 is fully transparent, so whatever lies behind the view shows
                // through.
                webView.setBackgroundColor(0)
                webView.loadDataWithBaseURL("file:///android_asset/", DocumentViewer.buildHtml(text, veh), "text/html", "utf-8", null)
                return webView
            }
            2 -> {
                val handler = target as FrameResultHandler
                val frameMetadata = obj as FrameMetadata
                val task = FrameResultTask(frameMetadata, handler)
                val processor = handler.processor
                frameMetadata.captureResult.frameNumber
                // `veh` is passed on to `Tasks.launch` together with the processor task.
                return Tasks.launch(ProcessorTask(processor, task), veh)
            }
            else -> {
                // Null, or any array whose length is not 8, falls through to the placeholder
                // frame.
                val points = target as FloatArray?
                val drawScope = obj as DrawScope
                // The packed size stores the width's float bits in the high 32 bits and the
                // height's float bits in the low 32 bits.
                val width = Float.fromBits((drawScope.packedSize() shr 32).toInt())
                val height = Float.fromBits((drawScope.packedSize() and 0xffffffffL).toInt())
                // The 8 floats are read as four x,y pairs in the order x0, y0, x1, y1 and so on.
                // The corners are joined in array order, so a crossing order produces a
                // self-intersecting outline.
                if (points != null && points.size == 8) {
                    // Scale the normalized corner points to the canvas size.
                    val corners = (0 until 4).map { index ->
                        val i = index * 2
                        // Example: a normalized x of 0.5 on a 1000 px wide canvas gives 500 px.
                        val x = points[i] * width
                        val y = points[i + 1] * height
                        val xBits = x.toRawBits().toLong()
                        // Packs x into the high bits and y into the low bits. The y bits are
                        // masked so that a negative float's sign extension does not overwrite x.
                        Offset((y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32))
                    }
                    val outline = Paths.newPath()
                    outline.moveTo(
                        Float.fromBits((corners[0].packedValue shr 32).toInt()),
                        Float.fromBits((corners[0].packedValue and 0xffffffffL).toInt())
                    )
                    outline.lineTo(
                        Float.fromBits((corners[1].packedValue shr 32).toInt()),
                        Float.fromBits((corners[1].packedValue and 0xffffffffL).toInt())
                    )
                    outline.lineTo(
                        Float.fromBits((corners[2].packedValue shr 32).toInt()),
                        Float.fromBits((corners[2].packedValue and 0xffffffffL).toInt())
                    )
                    outline.lineTo(
                        Float.fromBits((corners[3].packedValue shr 32).toInt()),
                        Float.fromBits((corners[3].packedValue and 0xffffffffL).toInt())
                    )
                    // Closing the path joins the fourth corner back to the first.
                    outline.internalPath.close()

                    // Dim everything outside the outline.
                    val overlay = Paths.newPath()
                    overlay.setFillType(1)
                    // The full-canvas rectangle and the outline go into one path, so a single fill
                    // call draws the dimmed area.
                    AndroidPath.addRect(overlay, Rect(0.0f, 0.0f, width, height))
                    AndroidPath.addPath(overlay, outline)
                    // The dimming is black at 42% alpha.
                    DrawScope.drawPath(drawScope, overlay, Colors.withAlpha(0.42f, Colors.black), null, 60)

                    // The outline and handle colour is one of two fixed ARGB values, picked by
                    // `veh`.
                    val color = ColorUtils.fromArgb(if (veh) 0xFF79E2B3L else 0xFFFFD166L)
                    // The stroke is 3 dp wide, so it keeps the same physical thickness at any
                    // density.
                    val strokeWidth = drawScope.dpToPx(3f)
                    DrawScope.drawPath(drawScope, outline, color, Stroke(strokeWidth, 0.0f, 0, 0, 30), 52)
                    // Each corner gets an 8 dp disc in the outline colour, then a 3.5 dp white
                    // dot. The white dot is drawn second so it lands on top of the disc.
                    for (corner in corners) {
                        // The corner's packed long is passed unchanged as the circle centre.
                        val center = corner.packedValue
                        DrawScope.drawCircle(drawScope, color, drawScope.dpToPx(8f), center, null, 120)
                        DrawScope.drawCircle(drawScope, Colors.white, drawScope.dpToPx(3.5f), center, null, 120)
                    }
                    return Unit
                }
                // No points: draw a placeholder frame.
                val frameColor = Colors.withAlpha(0.28f, Colors.white)
                // The placeholder is inset 22 dp from the left and 40 dp from the top.
                val left = drawScope.dpToPx(22f)
                val top = drawScope.dpToPx(40f)
                // Packs left into the high bits and top into the low bits, the same layout the
                // Offset values above use.
                val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                // Subtracts 44 dp, twice the left inset, so the frame is centred horizontally.
                // Example: 1080 px at density 3 gives 1080 − 132 = 948 px.
                val frameWidth = width - drawScope.dpToPx(44f)
                val clampedWidth = if (frameWidth < 1.0f) 1.0f else frameWidth
                // Subtracts 80 dp, twice the top inset, so the frame is centred vertically. On a
                // canvas shorter than that the result is negative, and it is clamped to 1 px
                // below.
                val frameHeight = height - drawScope.dpToPx(80f)
                val clampedHeight = if (!(frameHeight < 1.0f)) frameHeight else 1.0f
                val frameSize = (clampedWidth.toRawBits().toLong() shl 32) or (clampedHeight.toRawBits().toLong() and 0xffffffffL)
                val borderWidth = drawScope.dpToPx(1f)
                // Draws only the border of the rectangle, as a 1 dp stroke.
                DrawScope.drawRect(drawScope, frameColor, topLeft, frameSize, 0.0f, Stroke(borderWidth, 0.0f, 0, 0, 30), 104)
                return Unit
            }
        }
    }
}
