/*
 * Packs many small callbacks into one function type, choosing the behaviour by the integer kind
 * fixed at construction. Each invocation casts the stored target, and usually the incoming value,
 * to the types its branch expects, so a kind paired with the wrong target or argument fails with a
 * ClassCastException. Branches range from queue appends, equality predicates and completion
 * forwarding to building a border drawing. The lambda keeps no state of its own: anything that
 * must persist between calls, such as caches, remainders or flags, lives on the target object. Any
 * kind not matched explicitly falls through to a state lookup.
 */
package app.camera

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureResult
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.internal.play_billing.p1_2
import caching.CacheEntry
import caching.TrackedValue
import camera.FrameMetadata
import channels.ResultChannel
import collections.CollectionUtils
import collections.ItemQueue
import contextmenu.ContextMenuBuilderNode
import contextmenu.ContextMenuDataNode
import dispatchers.PairedLambda
import drawcache.BorderDrawScope
import drawing.DrawStyle
import drawing.FillStyle
import drawing.OffscreenScope
import drawing.PaintScope
import drawing.StrokeStyle
import app.pdf.DisposeAction
import effects.DrawBlock
import app.pdf.SpeechHelper
import errors.UnreachableBranchError
import events.PointerChange
import futures.CallbackCompleter
import geom.PackedOffset
import geom.RoundedBox
import geom.SizeMath
import geometry.RegionChecks
import gestures.OffsetMapper
import gestures.ScrollableNode
import graphics.CanvasConversions
import graphics.ColorUtils
import graphics.GenericShapeOutline
import graphics.ImageConfig
import graphics.PaintTarget
import graphics.PathFactory
import graphics.RectShapeOutline
import graphics.RoundedShapeOutline
import graphics.ShapeOutline
import graphics.ShapePath
import graphics.TintFilter
import hosts.ScrollHost
import ids.ItemKey
import input.TouchEvent
import java.util.concurrent.CancellationException
import keys.KeyHolder
import lookups.StateSource
import material.ItemEntry
import material.ItemOwner
import material.PopupHandle
import material.ScaleUtils
import material.SheetDialog
import menu.MenuItemsScope
import modifiers.BorderCache
import modifiers.BorderMath
import modifiers.BorderNode
import modifiers.FlingState
import modifiers.GenericBorderDraw
import modifiers.RectBorderDraw
import modifiers.RoundedBorderDraw
import nodes.NodeLocals
import nodes.TraverseKey
import pointer.PointerSink
import ranges.RangeUtils
import requests.RequestHolder
import results.DrawOutcome
import runtime.RecomposerEngine
import runtime.RecomposerPhase
import runtime.StateRecorder
import sets.RequestSet
import sets.ValueCallback
import text.PointerSinkNode
import text.StateHolder
import textfield.SelectionMode
import textfield.TextFieldState
import titles.PageTitles
import transforms.TransformOps
import units.DpUtils
import app.document.IconSpec
import widgets.ZoomState
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

/**
 * Holds the kind and target passed at construction; invoke dispatches on kind, and the optional
 * third constructor argument is not read by any branch.
 */
class DispatchLambda @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    arg: Any? = null
) : (Any?) -> Any? {

    /**
     * Returns Unit for side-effect branches, a Boolean for predicate branches, and a built object
     * such as a DisposeAction or a draw result for the others.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Appends the incoming value to the target's pending queue, so values are kept in call
            // order.
            0x00 -> {
                ((target as SelectedFile).pending as ItemQueue).addLast(value)
                return Unit
            }
            0x01 -> {
                ((target as FrameDispatcher).queue as ItemQueue).addLast(value)
                return Unit
            }
            // Ignores the incoming value and returns the holder's current state.
            0x02 -> {
                val holder = target as StateHolder
                return holder.state
            }
            // Ignores the value and wraps the helper in a DisposeAction of kind 0; only
            // construction happens here, nothing runs yet.
            0x03 -> {
                val helper = target as SpeechHelper
                return DisposeAction(0, helper)
            }
            // Completes the channel with null whatever value arrives.
            0x04 -> {
                val channel = target as ResultChannel
                channel.complete(null)
                return Unit
            }
            // Predicate over a frame: the target map lists, for each capture key, the values that
            // are acceptable.
            0x05 -> {
                val expected = target as Map<*, *>
                val frame = value as FrameMetadata
                // Every requested capture key must report one of its accepted values
                for ((key, accepted) in expected) {
                    if (!CollectionUtils.containsValue(accepted as List<*>, frame.get(key as CaptureResult.Key<*>))) {
                        return false
                    }
                }
                // Reached only if every key matched, so an empty map accepts any frame.
                return true
            }
            0x06 -> {
                val filter = (target as RequestHolder).filter
                // A missing filter accepts everything.
                return if (filter != null) filter.test(value) else true
            }
            // Runs under the entry's lock so the lazy creation and registration below happen at
            // most once per slot, even with concurrent callers.
            0x07 -> {
                val entry = target as CacheEntry
                synchronized(entry.lock) {
                    val slot = entry.slot!!
                    val key = slot.key!!
                    val count = slot.count
                    var values = slot.values
                    // The value set is created on first use and registered under the slot's key
                    // right away, before the first entry is added.
                    if (values == null) {
                        values = RequestSet()
                        slot.values = values
                        slot.registry.register(key, values)
                    }
                    slot.addEntry(value, count, key, values)
                }
                return Unit
            }
            // Sizes the drawable to the draw scope, then paints it onto the scope's native canvas.
            0x08 -> {
                val drawable = target as Drawable
                val scope = value as PaintScope
                val canvas = scope.drawContext().canvas()
                // size() packs width in the high 32 bits and height in the low 32 bits as float
                // bits; both are truncated to whole pixels, so 100.7 by 40.2 becomes bounds 100 by
                // 40.
                drawable.setBounds(
                    0, 0,
                    Float.fromBits((scope.size() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.size() and 0xffffffffL).toInt()).toInt()
                )
                drawable.draw(CanvasConversions.toNativeCanvas(canvas))
                return Unit
            }
            0x09 -> {
                val node = target as ContextMenuBuilderNode
                val scope = value as MenuItemsScope
                // Calls the node's builder with the menu scope and the value of a composition
                // local read from the node's position.
                node.contextMenuBuilder.invoke(scope, NodeLocals.currentValue(node, AndroidCompositionLocals_androidKt.b))
                return Unit
            }
            0x0a -> {
                val scope = target as MenuItemsScope
                (value as (Any?) -> Any?).invoke(scope)
                return Unit
            }
            // Visitor over traversal keys: rejects any node that is not a context menu data node,
            // hands that node's inner node to the next lambda, and returns true.
            0x0b -> {
                val next = target as DispatchLambda
                val node = value as TraverseKey
                if (node !is ContextMenuDataNode) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                next.invoke(node.node)
                return true
            }
            0x0c -> {
                val titles = target as PageTitles
                val index = value as Int
                // Produces text like "group: label" for the given index.
                return titles.groupName(index) + ": " + titles.itemAt(index).label()
            }
            0x0d -> {
                val listener = target as ScrollHost
                // Wraps the scroll host in a DisposeAction of kind 7.
                return DisposeAction(7, listener)
            }
            0x0e -> {
                (target as PointerSink).dispatch(value as TouchEvent)
                return Unit
            }
            0x0f -> {
                val key = target as ItemKey
                // Predicate matching holders whose key equals the stored key.
                return (value as KeyHolder).key == key
            }
            // Builds the border drawing for a node. The stroke is computed once, then the outline
            // type chooses one of three strategies: an offscreen image for generic paths, a direct
            // draw or a path for rounded boxes, and a direct draw for rectangles.
            0x10 -> {
                val node = target as BorderNode
                val scope = value as BorderDrawScope
                val width = node.borderWidth
                val result: DrawOutcome
                // A zero width passes this check, but an empty size does not, and then the
                // IconSpec result is used instead of drawing a border.
                if (scope.density() * width >= 0.0f && SizeMath.minDimension(scope.cacheParams.size()) > 0.0f) {
                    // A width equal to zero draws a one-pixel hairline; otherwise the width is
                    // converted to pixels and rounded up, so 1.5 at density 2 gives 3.
                    val strokePx: Float = if (DpUtils.equal(node.borderWidth, 0.0f)) {
                        1.0f
                    } else {
                        ceil(scope.density() * node.borderWidth)
                    }
                    val minDimension = SizeMath.minDimension(scope.cacheParams.size())
                    val two = 2f
                    // The stroke is capped at half the shorter side, rounded up, so on a 100 by 40
                    // box a 3 pixel stroke stays 3, while a 30 pixel stroke becomes 20.
                    val stroke = min(strokePx, ceil(minDimension / two))
                    val halfStroke = stroke / two
                    // Offset and size are packed as two floats in one long
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    val insetWidth = Float.fromBits((scope.cacheParams.size() shr 32).toInt()) - stroke
                    val insetHeight = Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) - stroke
                    // The inset size is the full size minus one stroke on each axis: 100 by 40
                    // with stroke 3 gives 97 by 37, so a centred stroke stays inside the bounds.
                    val insetSize = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (insetWidth.toRawBits().toLong() shl 32)
                    val strokeWidth = stroke * two
                    // When the stroke covers the whole shape, it is filled instead
                    val fillArea: Boolean = strokeWidth > SizeMath.minDimension(scope.cacheParams.size())
                    // The outline is built from the cached size and layout direction, with the
                    // scope supplying density.
                    val outline = node.shape.createOutline(scope.cacheParams.size(), scope.cacheParams.getLayoutDirection(), scope)
                    if (outline is GenericShapeOutline) {
                        val brush = node.brush
                        val path = outline.path
                        // When the doubled stroke exceeds the shorter side, the outline is filled
                        // with the brush instead of building an offscreen image.
                        if (fillArea) {
                            result = scope.onDraw(DrawBlock(13, outline, brush))
                        } else {
                            val config: Int
                            val tint: TintFilter?
                            if (brush != null) {
                                val tintColor = ColorUtils.withAlpha(1.0f, brush.color)
                                tint = TintFilter(tintColor, 5)
                                config = 1
                            } else {
                                config = 0
                                tint = null
                            }
                            val bounds = path.getBounds()
                            val top = bounds.top
                            val left = bounds.left
                            // The border cache is created lazily and reused, together with its
                            // path, image, canvas and draw scope, on later draws of this node.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            ShapePath.addRect(borderPath, bounds)
                            // Rebuilds the border path from the outline's bounding rectangle
                            // combined with the outline path using operation 0.
                            borderPath.op(borderPath, path, 0)
                            val imageRef = Ref.ObjectRef<Any?>()
                            val imageWidth = ceil(bounds.right - left).toInt()
                            // The image size is the bounds rounded up to whole pixels, packed with
                            // width high and height low, like the other sizes here.
                            val imageSize = (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL) or (imageWidth.toLong() shl 32)
                            val borderCache = node.cache!!
                            var image = borderCache.image
                            var imageCanvas = borderCache.canvas
                            val currentConfig: ImageConfig? = if (image != null) {
                                ImageConfig(image.config())
                            } else {
                                null
                            }
                            val configMatches: Boolean
                            // A cached image whose config value is 0 counts as matching any
                            // requested config; otherwise its config must equal the one chosen
                            // above, and a missing image never matches.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val existingConfig: ImageConfig? = if (image != null) {
                                    ImageConfig(image.config())
                                } else {
                                    null
                                }
                                configMatches = existingConfig != null && config == existingConfig.value
                            } else {
                                configMatches = true
                            }
                            // Reuse the cached image only if it is large enough and has the needed config
                            if (image == null || imageCanvas == null ||
                                Float.fromBits((scope.cacheParams.size() shr 32).toInt()) > image.bitmap.width.toFloat() ||
                                Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) > image.bitmap.height.toFloat() ||
                                !configMatches
                            ) {
                                // A new image is allocated when there is no image or canvas, when
                                // the cached bitmap is smaller than the cache size on either axis,
                                // or when the config does not match.
                                image = ShapeOutline.createImage((imageSize shr 32).toInt(), (imageSize and 0xffffffffL).toInt(), config)
                                borderCache.image = image
                                imageCanvas = ShapeOutline.createCanvas(image)
                                borderCache.canvas = imageCanvas
                            }
                            var drawScope = borderCache.drawScope
                            if (drawScope == null) {
                                drawScope = OffscreenScope()
                                borderCache.drawScope = drawScope
                            }
                            val context = drawScope.context
                            val params = drawScope.params
                            val targetSize = p1_2.b(imageSize)
                            val layoutDirection = scope.cacheParams.getLayoutDirection()
                            val paintScope: PaintScope = drawScope
                            // The offscreen scope is shared through the cache, so its density,
                            // direction, canvas and size are saved here, pointed at the image for
                            // this draw, and restored after it.
                            val previousDensity = params.density
                            val previousDirection = params.layoutDirection
                            val previousCanvas = params.canvas
                            val previousSize = params.size
                            params.density = scope
                            params.layoutDirection = layoutDirection
                            params.canvas = imageCanvas
                            params.size = targetSize
                            imageCanvas.save()
                            // Clears the image across its full size before drawing the new border.
                            PaintScope.drawRect(paintScope, ColorUtils.defaultColor, 0L, targetSize, 0.0f, null, 58)
                            // Translating by minus the bounds origin moves the path into the
                            // image's coordinates, where (0, 0) is the top-left of the bounds.
                            val offsetX = -left
                            val offsetY = -top
                            (context.transform as TransformOps).translate(offsetX, offsetY)
                            try {
                                // Strokes the outline path at twice the stroke width.
                                PaintScope.drawPath(paintScope, outline.path, brush, 0.0f, StrokeStyle(strokeWidth, 0.0f, 0, 0, 30), 52)
                                val drawWidth = Float.fromBits((paintScope.size() shr 32).toInt())
                                val one = 1f
                                // Enlarging by one pixel per axis about the centre gives a factor
                                // of (w + 1) / w, so a 100 pixel wide image is scaled by 1.01
                                // while the border path is drawn.
                                val scaleX = (drawWidth + one) / Float.fromBits((paintScope.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((paintScope.size() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((paintScope.size() and 0xffffffffL).toInt())
                                val pivot = paintScope.center()
                                val savedSize = context.sizeValue()
                                context.canvas().save()
                                try {
                                    (context.transform as TransformOps).scale(scaleX, scaleY, pivot)
                                    PaintScope.drawPath(paintScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    context.canvas().restore()
                                    context.restoreSize(savedSize)
                                }
                            } finally {
                                (context.transform as TransformOps).translate(-offsetX, -offsetY)
                            }
                            imageCanvas.restore()
                            params.density = previousDensity
                            params.layoutDirection = previousDirection
                            params.canvas = previousCanvas
                            params.size = previousSize
                            // The finished bitmap is prepared for drawing and handed to the draw
                            // result through a reference, together with the bounds, size and tint.
                            image.bitmap.prepareToDraw()
                            imageRef.element = image
                            result = scope.onDraw(GenericBorderDraw(bounds, imageRef, imageSize, tint))
                        }
                    } else if (outline is RoundedShapeOutline) {
                        val brush = node.brush
                        val box = outline.roundRect
                        // A simple rounded box takes its radius from the top-left corner and draws
                        // directly, with no cached path.
                        if (RegionChecks.isSimple(box)) {
                            val radius = box.topLeft
                            val style = StrokeStyle(stroke, 0.0f, 0, 0, 30)
                            result = scope.onDraw(RoundedBorderDraw(fillArea, brush, radius, halfStroke, stroke, topLeft, insetSize, style))
                        } else {
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            ShapePath.addRoundRect(borderPath, box)
                            // When the stroke fills the whole shape, the outer rounded box alone
                            // is drawn as a filled path.
                            if (!fillArea) {
                                // Cut the inner rounded rectangle out of the outer one
                                val innerPath = PathFactory.create()
                                val innerWidth = box.width() - stroke
                                val innerHeight = box.height() - stroke
                                // Each corner radius is shrunk by the stroke so the inner edge
                                // stays parallel to the outer one.
                                val topLeftRadius = BorderMath.shrinkRadius(stroke, box.topLeft)
                                val topRightRadius = BorderMath.shrinkRadius(stroke, box.topRight)
                                val bottomLeftRadius = BorderMath.shrinkRadius(stroke, box.bottomLeft)
                                val bottomRightRadius = BorderMath.shrinkRadius(stroke, box.bottomRight)
                                ShapePath.addRoundRect(
                                    innerPath,
                                    RoundedBox(stroke, stroke, innerWidth, innerHeight, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                                )
                                borderPath.op(borderPath, innerPath, 0)
                            }
                            result = scope.onDraw(DrawBlock(12, borderPath, brush))
                        }
                    } else {
                        // Any outline that is not generic, rounded or a rectangle is treated as
                        // impossible and throws.
                        if (outline !is RectShapeOutline) {
                            throw UnreachableBranchError(0)
                        }
                        val brush = node.brush
                        // Filling uses the full area from the origin; stroking uses the
                        // half-stroke offset and the inset size, so the line stays inside the box.
                        val offset = if (fillArea) 0L else topLeft
                        val size = if (fillArea) scope.cacheParams.size() else insetSize
                        val style: DrawStyle = if (fillArea) FillStyle else StrokeStyle(stroke, 0.0f, 0, 0, 30)
                        result = scope.onDraw(RectBorderDraw(brush, offset, size, style))
                    }
                } else {
                    result = scope.onDraw(IconSpec(6))
                }
                return result
            }
            // Traversal visitor that searches for an active scrollable node; once one is found the
            // flag stays true and every later call returns false.
            0x11 -> {
                val found = target as Ref.BooleanRef
                val node = value as TraverseKey
                val stop: Boolean = if (!found.element) {
                    (node as ScrollableNode).isActive
                } else {
                    true
                }
                found.element = stop
                return !stop
            }
            // Applies a scroll delta to a whole-pixel position and carries the fractional
            // remainder into the next call.
            0x12 -> {
                val flingState = target as FlingState
                val delta = value as Float
                val consumer = flingState.consumer
                // For example, with position 10, delta 2.7 and remainder 0.4, the proposed value
                // is 13.1. With a limit of 20 it is kept, 3 is applied, 0.1 is carried over, and
                // the full 2.7 is reported as used.
                val proposed = consumer.current() + delta + flingState.remainder
                val clamped = RangeUtils.clamp(proposed, 0.0f, flingState.limit.current())
                val reached = proposed == clamped
                val applied = clamped - consumer.current()
                val rounded = Math.round(applied)
                consumer.update(consumer.current() + rounded)
                flingState.remainder = applied - rounded
                // If clamping cut the move short, only the amount actually applied is returned:
                // with a limit of 12 in the example above, 2 is applied and returned, and the
                // remainder becomes 0.
                return if (!reached) applied else delta
            }
            0x13 -> {
                val pointerSinkNode = target as PointerSinkNode
                val pointerChange = value as PointerChange
                val position = pointerChange.position
                val field = pointerSinkNode.state as TextFieldState
                var handled = false
                // Selection is updated only for a focused field with non-empty text and a layout
                // that has coordinates; only then is the pointer change consumed.
                if (field.isFocused() && field.currentValue().content.text.length != 0) {
                    val layout = field.layout
                    if (layout != null && layout.coordinates() != null) {
                        pointerSinkNode.updateSelection(field.currentValue(), position, false, SelectionMode.standard)
                        handled = true
                    }
                }
                if (handled) {
                    pointerChange.consume()
                }
                return Unit
            }
            0x14 -> {
                val mapper = target as OffsetMapper
                val offset = value as PackedOffset
                // Maps the packed offset through the mapper using its own source and mode, and
                // returns a new packed offset.
                val mapped = mapper.map(mapper.source, offset.packed, mapper.mode)
                return PackedOffset(mapped)
            }
            0x15 -> {
                val zoomState = target as ZoomState
                val paintTarget = value as PaintTarget
                val targetValue = (zoomState.currentValue() as Number).toFloat()
                val scaled = ScaleUtils.targetScale(paintTarget, targetValue)
                val base = ScaleUtils.baseScale(paintTarget, targetValue)
                // Scales by the ratio of the target scale to the base scale; a zero base gives a
                // factor of 1 instead of dividing by zero.
                paintTarget.applyScale(if (base == 0.0f) 1.0f else scaled / base)
                paintTarget.applyPivot(ScaleUtils.pivot)
                return Unit
            }
            0x16 -> {
                val dialog: Dialog = target as SheetDialog
                // The dialog is shown as soon as this runs; the returned action of kind 8 is what
                // callers keep for later disposal.
                dialog.show()
                return DisposeAction(8, dialog)
            }
            0x17 -> {
                val owner = target as ItemOwner
                // Predicate matching entries that belong to the stored owner.
                return (value as ItemEntry).owner == owner
            }
            0x18 -> {
                val handle = target as PopupHandle
                return DisposeAction(9, handle)
            }
            // Forwards a completion cause: no cause completes with null, a cancellation cancels
            // the completer, and any other error fails it with that error.
            0x19 -> {
                val completer = target as CallbackCompleter
                val cause = value as Throwable?
                if (cause != null) {
                    if (cause is CancellationException) {
                        completer.cancel()
                    } else {
                        completer.fail(cause)
                    }
                } else {
                    completer.complete(null)
                }
                return Unit
            }
            0x1a -> {
                (target as StateRecorder).record(value)
                return Unit
            }
            0x1b -> {
                val recomposer = target as RecomposerEngine
                val cause = value as Throwable?
                val cancellationException = CancellationException("Recomposer effect job completed")
                cancellationException.initCause(cause)
                // All state changes happen under the recomposer's lock, so the choice between the
                // two paths below and its updates are seen together by other threads.
                synchronized(recomposer.lock) {
                    val job = recomposer.effectJob
                    if (job != null) {
                        val stateFlow = recomposer.stateFlow
                        // compareAndSet from null moves to ShuttingDown only if the flow still
                        // holds null; the job is then cancelled, pending work cleared, and a
                        // completion callback registered with the cause.
                        stateFlow.compareAndSet(null, RecomposerPhase.ShuttingDown)
                        job.cancel(cancellationException)
                        recomposer.pendingWork = null
                        job.onCompletion(PairedLambda(5, recomposer, cause))
                    } else {
                        // With no effect job, the close cause is stored and the flow moves
                        // straight to ShutDown, again only from null.
                        recomposer.closeCause = cancellationException
                        val stateFlow = recomposer.stateFlow
                        stateFlow.compareAndSet(null, RecomposerPhase.ShutDown)
                    }
                }
                return Unit
            }
            0x1c -> {
                val callback = target as ValueCallback
                if (value is TrackedValue) {
                    // Tracked values are retained with count 4 before the callback receives them.
                    value.retain(4)
                }
                callback.accept(value)
                return Unit
            }
            else -> {
                // Every unmatched kind looks up the given index against the source's base value.
                val source = target as StateSource
                val index = value as Int
                return source.lookup(source.base, index)
            }
        }
    }
}
