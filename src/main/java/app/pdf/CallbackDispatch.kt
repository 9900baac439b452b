/*
 * Backs many small UI, drawing and task callbacks with a single function object: an integer kind
 * picks the branch, the two captured values are cast to what that branch needs, and the invocation
 * argument supplies the per-call input. Branches paint page annotations, toggle zoom, resize a
 * signature field, register entries in collections, forward task outcomes, route fling and scroll
 * deltas, and set indicator transforms. Branch 25 builds a branch-26 instance for its draw step.
 * Sizes and offsets travel as two 32-bit halves of one long, and packFloats builds the float form.
 * A suspend helper at the end starts two coroutines side by side.
 */
package app.pdf

import android.app.Application
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import app.camera.state.CancelEvent
import app.camera.state.EndEvent
import app.camera.state.FocusTask
import app.camera.state.TorchStateContinuation
import app.data.Annot
import app.data.AnnotationType
import app.data.Rect2
import app.data.SignField
import app.ui.FlingReceiver
import app.ui.FlingTarget
import app.ui.IndicatorMath
import app.ui.ProgressDialogHandle
import app.ui.PullState
import app.ui.TintSource
import app.ui.ZoomConfig
import caching.CacheScope
import callbacks.ActionCallback
import disposal.DisposeAction
import drawing.DrawArea
import drawing.StrokeStyle
import effects.DeferredTrack
import effects.EntryRegistry
import effects.FloatSource
import effects.NoOpDisposal
import effects.RegistryEntry
import effects.Timeline
import effects.TimelineJob
import effects.TrackState
import focus.FocusInfo
import futures.FutureCompleter
import geometry.PackedOffset
import geometry.PackedSize
import gestures.Axis
import gestures.DragEnd
import gestures.DragRequest
import gestures.Draggable
import gestures.FlingTracker
import gestures.ScrollBarSpec
import gestures.ScrollSink
import graphics.Canvases
import graphics.ColorValues
import graphics.Fill
import graphics.GraphicPath
import graphics.LayerScope
import graphics.OutlineShape
import graphics.PageImage
import graphics.PathOutline
import graphics.Paths
import graphics.ShapeSpec
import holders.Slot
import io.garrania.pdfiumandroid.core.unlocked.PdfPageU
import lists.RequestList
import nodes.ContentScope
import nodes.DrawBlock
import popup.PopupHandle
import requests.QueuedRequest
import requests.RequestQueue
import scroll.ScrollAdapter
import scroll.ScrollOps
import scroll.SelectionHolder
import semantics.ActionEntry
import semantics.ActionKeys
import semantics.FloatKeys
import semantics.PropertySetters
import semantics.PropertySink
import spacing.CombinedSpacing
import spacing.Spacing
import state.ReadableState
import state.WritableState
import tasks.Launcher
import tasks.PendingTask
import tasks.SettableTask
import tasks.StartMode
import tasks.TaskHandle
import tasks.TaskScope
import tasks.TaskTarget
import text.RegexMatch
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Runs one of several small callbacks, chosen by [kind], with the two captured values
 * [first] and [second] and the invocation argument.
 */
class CallbackDispatch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

  /**
   * Builds the kind-24 callback, which scales an incoming packed size by the number in the first
   * state and stores the result in the second.
   */
  constructor(config: ZoomConfig, first: TrackState, second: WritableState) : this(24, first, second)

  /**
   * Each branch casts first, second and value to its own types, so a callback built with the wrong
   * kind fails with ClassCastException when called; any kind outside 0 to 28 takes the final
   * queue-removal branch.
   */
  override fun invoke(value: Any?): Any? = when (kind) { 0 -> { val annots = first as ArrayList<*>
        val bitmaps = second as Map<Any?, *>
        val sizePx = value as DrawArea
        // The draw size packs width in the high 32 bits and height in the low 32 bits as float
        // bits, so an 800 by 1000 page gives wPx 800 and hPx 1000.
        val wPx = Float.fromBits((sizePx.size() shr 32).toInt())
        val hPx = Float.fromBits((sizePx.size() and 0xFFFFFFFFL).toInt())
        if (wPx <= 0f || hPx <= 0f) {
            // The canvas has no area yet, so there is nothing to draw.
        } else {
            // Annotations are painted in list order, so a later one covers an earlier one where
            // they overlap.
            for (item in annots) {
              val annot = item as Annot
              val rect = annot.rect
              // Rect coordinates and point positions are fractions of the page size.
              when (annot.kind.ordinal) {
                // Ordinal 0 is a filled box at 0.38 alpha, so the page shows through it.
                0 -> if (rect != null) {
                    val left = rect.left; val top = rect.top
                    DrawArea.rect(sizePx, ColorValues.withAlpha(0.38f, OutlineShape.colorFromArgb(annot.color)),
                        packFloats(left * wPx, top * hPx),
                        packFloats((rect.right - left) * wPx, (rect.bottom - top) * hPx), 0f, null, 120)
                }
                // Ordinals 1, 2 and 5 draw an outlined box whose stroke width is a fraction of the
                // page width, floored at one pixel: width 0.001 on an 800 px page gives 0.8, drawn
                // as 1.
                1, 2, 5 -> if (rect != null) {
                    val left = rect.left; val top = rect.top
                    val strokeWidth = annot.width * wPx
                    DrawArea.rect(sizePx, OutlineShape.colorFromArgb(annot.color),
                        packFloats(left * wPx, top * hPx),
                        packFloats((rect.right - left) * wPx, (rect.bottom - top) * hPx), 0f,
                        StrokeStyle(if (strokeWidth < 1f) 1f else strokeWidth, 0f, 0, 0, 30), 104)
                }
                // A freehand line needs at least two points, since one point gives a path with no
                // segment; the first point starts the path and each later one extends it.
                3 -> if (annot.points.size > 1) {
                    val path = Paths.create()
                    annot.points.forEachIndexed { i, pt ->
                        val x = pt.x * wPx; val y = pt.y * hPx
                        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    }
                    val strokeWidth = annot.width * wPx
                    DrawArea.path(sizePx, path, OutlineShape.colorFromArgb(annot.color),
                        StrokeStyle(if (strokeWidth < 1f) 1f else strokeWidth, 0f, 1, 1, 18), 52)
                }
                // Ordinals 4 and 6 draw a two-ring marker centred on the rect's top-left corner,
                // with radii of 1.2% and 0.35% of the page width, which is 12 px and 3.5 px on a
                // 1000 px page.
                4, 6 -> if (rect != null) {
                  val tl = packFloats(rect.left * wPx, rect.top * hPx)
                  DrawArea.circle(sizePx, OutlineShape.colorFromLong(0xFFEFB643L), wPx * 0.012f, tl, null, 120)
                  DrawArea.circle(sizePx, OutlineShape.colorFromLong(0xFF5A3E00L), wPx * 0.0035f, tl, null, 120)
                  val text = annot.text
                  // Only the TEXT type with non-blank text gets a label; ordinal 6 draws just the
                  // marker.
                  if (annot.kind == AnnotationType.TEXT && text != null && !text.isBlank()) {
                    val native = Paint().apply {
                      isAntiAlias = true
                      color = android.graphics.Color.BLACK
                      textSize = 0.013f * wPx
                    }
                    // The label is drawn straight onto the platform canvas, 1.6% of the page width
                    // right of the marker centre and 0.4% below it, using the two float halves of
                    // tl.
                    Canvases.nativeOf(sizePx.context().canvas()).drawText(text,
                        0.016f * wPx + Float.fromBits((tl shr 32).toInt()),
                        0.004f * wPx + Float.fromBits((tl and 0xFFFFFFFFL).toInt()), native)
                  }
                }
                7 -> if (rect != null) {
                    val left = rect.left; val top = rect.top
                    // Bitmaps are looked up by annotation id; with no entry, nothing is drawn for
                    // this annotation.
                    val image = bitmaps[annot.id] as PageImage?
                    if (image != null) {
                        val nb = image.bitmap
                        // Unlike packFloats, these packed sizes and offsets hold plain integers in
                        // each half, not float bits.
                        val srcSize = (nb.width.toLong() shl 32) or (nb.height.toLong() and 0xFFFFFFFFL)
                        val dstOffset = ((left * wPx).roundToInt().toLong() shl 32) or
                            ((top * hPx).roundToInt().toLong() and 0xFFFFFFFFL)
                        // Width and height are rounded and raised to at least one pixel, so a very
                        // thin rect still draws a visible image.
                        var dstWidth = ((rect.right - left) * wPx).roundToInt()
                        if (dstWidth < 1) {
                            dstWidth = 1
                        }
                        var dstHeight = ((rect.bottom - top) * hPx).roundToInt()
                        if (dstHeight < 1) {
                            dstHeight = 1
                        }
                        DrawArea.image(sizePx, image, 0L, srcSize, dstOffset,
                            (dstWidth.toLong() shl 32) or (dstHeight.toLong() and 0xFFFFFFFFL), 0f, null, 2, 480)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
              }
            }
        }
      Unit }
// Tapping zooms to 2.6 from near the default, or back to 1 once past 1.05; the small margin treats
// a scale of 1.02 as unzoomed, so that tap goes to 2.6.
1 -> { val onZoomBy = first as (Float, PackedOffset) -> Unit
        val scale = second as WritableState
        // Tap toggles between the default zoom and 2.6x.
        if ((scale.value as Number).toFloat() > 1.05f) onZoomBy(1f, PackedOffset(0L))
        else onZoomBy(2.6f, PackedOffset(0L))
      Unit }
// Builds a new DocViewModel for the given document path.
2 -> { val application = first as Application
        val path = second as String
        DocViewModel(application, path)
      }
// The new frame width is a fraction of the page width; height scales by the same ratio, so the
// field keeps its aspect ratio unless a clamp applies.
3 -> { val field = first as SignField
        val vm = second as DocViewModel
        val frameWidth = value as Float
        // A floor of 0.01 on the old width keeps the ratio finite for a collapsed rect.
        val old = field.rect; val oldW = (old.right - old.left).let { if (it < 0.01f) 0.01f else it }
        val ratio = frameWidth / oldW
        val cx = (old.left + old.right) / 2f; val cy = (old.top + old.bottom) / 2f
        // Example: a field 0.2 wide and 0.1 high centred at (0.5, 0.5) with frameWidth 0.3 gives
        // ratio 1.5, newW 0.3 and newH 0.15.
        val newW = frameWidth.coerceIn(0.04f, 0.75f); val newH = ((old.bottom - old.top) * ratio).coerceIn(0.025f, 0.5f)
        // The field stays centred where it was, but is clamped so it never crosses the page edges;
        // the example gives left 0.35 and top 0.425.
        val newA = (cx - newW / 2f).coerceIn(0f, 1f - newW); val newB = (cy - newH / 2f).coerceIn(0f, 1f - newH)
        vm.replaceField(field.copy(rect = Rect2(newA, newB, newA + newW, newB + newH)))
      Unit }
// Adds the entry, marks the registry active, and returns a DisposeAction built from the same
// registry and entry.
4 -> { val registry = first as EntryRegistry
        val entry = second as RegistryEntry
        registry.entries.add(entry)
        registry.active.value = true
        DisposeAction(2, registry, entry) }
5 -> { val scope = first as TaskScope
        val timeline = second as Timeline
        // Starts the timeline job in the given scope; nothing needs undoing later, so the returned
        // disposal is a no-op.
        Launcher.start(scope, null, StartMode.UNDISPATCHED, TimelineJob(timeline, null), 1)
        NoOpDisposal() }
6 -> { val timeline = first as Timeline
        val track = second as TrackState
        // Branches 6 and 7 add the track or child timeline first, then return a DisposeAction for
        // that same pair, each with its own tag.
        timeline.animations.add(track)
        DisposeAction(5, timeline, track) }
7 -> { val timeline = first as Timeline
        val child = second as Timeline
        timeline.children.add(child)
        DisposeAction(3, timeline, child) }
// This branch adds nothing; it only returns a DisposeAction for the deferred track.
8 -> { val timeline = first as Timeline
        val track = second as DeferredTrack
        DisposeAction(4, timeline, track) }
// Across all matches, firstIndex keeps the start of the first match (-1 marks it unset), while
// endIndex moves to the end of each later match; matches at 3..5 and 10..12 leave 3 and 13.
9 -> { val firstIndex = first as Ref.IntRef
        val endIndex = second as Ref.IntRef
        val match = value as RegexMatch
        if (firstIndex.element == -1) {
            val m = match.matcher
            firstIndex.element = (m.start() until m.end()).first
        }
        val m = match.matcher
        // For an empty match the range is empty, but last + 1 still equals the match end.
        endIndex.element = (m.start() until m.end()).last + 1
        ""
      }
10 -> PdfPageU.a(first as RectF, second as RectF, value as Matrix)
11 -> { val channel = first as TorchStateContinuation
        val completion = second as EndEvent
        channel.emit(completion)
      Unit }
// Branches 12 and 13 draw the content first and then the filled path, so the fill sits above it.
12 -> { val path = first as GraphicPath
        val fill = second as Fill
        val content = value as ContentScope
        content.drawContent()
        DrawArea.brushPath(content, path, fill, 0f, null, 60)
      Unit }
13 -> { val outline = first as PathOutline
        val fill = second as Fill
        val content = value as ContentScope
        content.drawContent()
        DrawArea.brushPath(content, outline.path, fill, 0f, null, 60)
      Unit }
14 -> { val channel = first as TorchStateContinuation
        val event = second as CancelEvent
        channel.emit(event)
      Unit }
// The state callback runs on every close request; the popup then closes unless onRequestClose is
// given and returns false.
15 -> { val onRequestCloseState = first as () -> Unit
        val onRequestClose = second as (() -> Boolean)?
        val content = value as PopupHandle
        val it = onRequestCloseState
        it()
        if (if (onRequestClose != null) onRequestClose() else true) {
            content.close()
        }
      Unit }
16 -> { val slot = first as Slot
        val request = second as DragRequest
        (slot.content as RequestList).removeRequest(request)
      Unit }
// Reversal flips the whole delta; a vertical draggable then takes the low half (y) and a
// horizontal one the high half (x) as the fling velocity.
17 -> { val sink = first as FlingTarget
        val draggable = second as Draggable
        val scroll = (value as DragEnd).amount
        val delta = if (draggable.reversed) PackedOffset.scale(-1f, scroll) else PackedOffset.scale(1f, scroll)
        val axisVelocity = if (draggable.orientation == Axis.Vertical) delta and 0xFFFFFFFFL else delta shr 32
        val f = Float.fromBits(axisVelocity.toInt())
        when (sink.kind) {
          // Sink kind 0 hands the velocity to a receiver; any other kind converts it through the
          // adapter and dispatches it as a scroll.
          0 -> (sink.target as FlingReceiver).accept(f)
          else -> { val adapter = sink.target as ScrollAdapter
            ScrollOps.dispatch(adapter.handle, adapter.convert(f))
            }
        }
      Unit }
18 -> { val scrollSink = first as ScrollSink
        val it = second as ScrollBarSpec
        val file = value as DragEnd
        // An inverted drag flips the sign before the offset goes to the scroll sink.
        val sign = if (!file.inverted) 1f else -1f
        val offset = file.amount
        // Check which direction this indicator is for.
        if (it.orientation == Axis.Horizontal) {
            scrollSink.dispatch(PackedOffset.scale(sign, PackedOffset.withAxis(0f, 1, offset)), 1)
        } else {
            scrollSink.dispatch(PackedOffset.scale(sign, PackedOffset.withAxis(0f, 2, offset)), 1)
        }
      Unit }
// The remaining offset is cleared before the callback runs, so a read inside the callback already
// sees zero.
19 -> { val decay = first as FlingTracker
        val onRemainingScrollOffsetUpdate = second as (Float) -> Unit
        // Hand over the leftover offset and reset it.
        val animating = decay.remaining
        decay.remaining = 0f
        onRemainingScrollOffsetUpdate(animating)
      Unit }
// Scaling and origin are applied only when the threshold and the layer height are real numbers and
// the height is not zero, which guards the division.
20 -> { val pullState = first as PullState
        val it = second as FloatSource
        val layoutNode = value as LayerScope
        val density = pullState.metrics.threshold.get()
        val toFloat = Float.fromBits((layoutNode.packedSize and 0xFFFFFFFFL).toInt())
        if (!density.isNaN() && !toFloat.isNaN() && toFloat != 0f) {
            val scrollForProgress = (it.current() as Number).toFloat()
            layoutNode.setScaleX(IndicatorMath.horizontalScale(layoutNode, scrollForProgress))
            layoutNode.setScaleY(IndicatorMath.verticalScale(layoutNode, scrollForProgress))
            // The pivot sits horizontally centred and (threshold + height) / height down, so a
            // threshold of 40 with a height of 80 gives 1.5.
            layoutNode.setOrigin(OutlineShape.originOf(0.5f, (density + toFloat) / toFloat))
        }
      Unit }
// Fills the semantics of a node: order 1.0, the query as its description, and a primary action
// that calls onResult.
21 -> { val query = first as String
        val onResult = second as () -> Unit
        val send = value as PropertySink
        send.put(FloatKeys.order, 1.0f)
        PropertySetters.setDescription(send, query)
        val cb = ActionCallback(2, onResult)
        send.put(ActionKeys.primary, ActionEntry(null, cb))
      Unit }
// Publishes the base and extra spacing together as one combined value in the holder's state.
22 -> { val holder = first as SelectionHolder
        val base = second as Spacing
        val extra = value as Spacing
        val result = CombinedSpacing(base, extra)
        holder.state.value = result
      Unit }
// Launches a focus task for the given focus info and dialog handle in the scope.
23 -> { val scope = first as TaskScope
        val runnable = second as ProgressDialogHandle
        val pdf = value as FocusInfo
        Launcher.start(scope, null, null, FocusTask(pdf, runnable, null, 1), 3)
      Unit }
24 -> { val scaleXY = first as ReadableState
        val scaledSize = second as WritableState
        val it = value as PackedSize
        // Example: a 100 by 50 size at scale 2 gives a target of 200 by 100.
        val currentScaleXY = (scaleXY.value as Number).toFloat()
        // Update scale according to the current zoom value
        val targetX = Float.fromBits((it.packed shr 32).toInt()) * currentScaleXY
        val targetY = Float.fromBits((it.packed and 0xFFFFFFFFL).toInt()) * currentScaleXY

        // The state is written only when a dimension actually changes, so repeated calls with the
        // same size and scale cause no extra state writes.
        if (Float.fromBits(((scaledSize.value as PackedSize).packed shr 32).toInt()) != targetX ||
            Float.fromBits(((scaledSize.value as PackedSize).packed and 0xFFFFFFFFL).toInt()) != targetY
        ) {
            scaledSize.value = PackedSize(packFloats(targetX, targetY))
        }
      Unit }
// The outline is computed once from the owner's size and layout direction while the cache is
// built; the tint colour is read each time the kind-26 draw block runs.
25 -> { val shape = first as ShapeSpec
        val tint = second as TintSource
        val constraints = value as CacheScope
        val layoutResult = shape.outline(constraints.owner.size(), constraints.owner.layoutDirection, constraints)
        constraints.onDraw(DrawBlock(16, CallbackDispatch(26, layoutResult, tint)))
      }
26 -> { val outline = first as OutlineShape
        val tint = second as TintSource
        val drawScope = value as DrawArea
        OutlineShape.draw(drawScope, outline, tint.color())
      Unit }
// A cancellation cancels the destination, any other error fails it, and a null throwable completes
// it with the source's finished result.
27 -> { val source = first as PendingTask
        val destination = second as TaskTarget
        val t = value as Throwable?
        if (t != null) {
            if (t is CancellationException) {
                (destination as TaskHandle).cancel(t)
            } else {
                (destination as SettableTask).fail(t)
            }
        } else {
            val it = source.completed()
            (destination as SettableTask).complete(it)
        }
      Unit }
// Maps the task outcome onto the future the same way: cancelled, failed with the error, or
// succeeded with the task's result.
28 -> { val completer = first as FutureCompleter
        val task = second as SettableTask
        val throwable = value as Throwable?
        if (throwable != null) {
            if (throwable is CancellationException) completer.cancel() else completer.fail(throwable)
        } else {
            val it = task.completedResult()
            completer.succeed(it)
        }
      Unit }
      else -> { val queue = first as RequestQueue
        val request = second as QueuedRequest
        queue.pending.remove(request)
      Unit }
}
}

/** Packs two floats into one long, [x] in the high 32 bits and [y] in the low 32 bits. */
private fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * Starts the lens task and the torch-state task as two separate coroutines in the scope; each
 * begins running on the caller's thread until it first suspends, and the function returns without
 * waiting for either.
 */
suspend fun startTorchTasks(
    scope: CoroutineScope,
    element: Element,
    lens: Lens,
    workItem: WorkItem
) {
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
       ElementLensTask(element, lens).run()
    }
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        TorchStateContinuation(element, workItem).run()
    }
}
