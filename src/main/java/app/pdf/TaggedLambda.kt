/*
 * Groups many unrelated callbacks into one function class: kind picks a branch, and v1..v5 hold
 * the values that branch casts back to its own types. The three secondary constructors place their
 * arguments into slots in a different order than they are declared, so each must match the slot
 * order its branch reads. Branches save or edit documents, copy state into a target, apply scroll
 * deltas, build a file disposer, import a picked Uri, add tags to selected documents, create a
 * camera preview, pick a crop corner handle, or draw a text cursor. Every branch that does not
 * return a value falls through to Unit.
 */
package app.pdf

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.camera.CameraBindRunnable
import app.data.DocumentStore
import app.data.RecentDoc
import app.selection.SelectionActions
import app.tasks.ReplaceTextTask
import app.viewer.FileEffectDisposer
import app.common.jc_2
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import v1.b_2

/**
 * Single-argument callback whose behaviour is chosen by [kind]; the captured
 * values it works on are held in [v1]..[v5].
 */
class TaggedLambda(
    val v1: Any?,
    val v2: Any?,
    val v3: Any?,
    val v4: Any?,
    val v5: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Puts editor in v2 and editingState in v3, which is the order branch 1 casts them back. If
     * the two are swapped, the casts throw ClassCastException.
     */
    constructor(
        docViewModel: DocViewModel,
        editingState: MutableState<*>,
        editor: DocumentEditor,
        statusState: MutableState<*>,
        onMessage: (Any?) -> Any?,
    ) : this(docViewModel, editor, editingState, statusState, onMessage, 1)

    /**
     * Puts onPicked in v1 and scope in v2 to match how branch 5 unpacks them.
     */
    constructor(
        scope: CoroutineScope,
        onPicked: (Any?) -> Any?,
        store: DocumentStore,
        onFinished: (Any?) -> Any?,
        onMessage: (Any?) -> Any?,
    ) : this(onPicked, scope, store, onFinished, onMessage, 5)

    /**
     * Puts cornerPoints in v3 and dragStart in v4, which is the order branch 8 reads them.
     */
    constructor(
        coordinates: y3.x_2,
        activeIndex: Ref.IntRef,
        dragStart: Ref.ObjectRef<*>,
        cornerPoints: MutableState<*>,
        dragOffset: MutableState<*>,
    ) : this(coordinates, activeIndex, cornerPoints, dragStart, dragOffset, 8)

    /**
     * Each branch casts the slots and the input to the types its kind expects, so a callback built
     * with the wrong kind fails at the first cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // The result of saveDocument is discarded, and the call falls through to return Unit.
            0 -> FileActions.saveDocument(
                v1 as DocViewModel,
                v2 as CoroutineScope,
                v3 as MutableState<Any?>,
                v4 as s1.t_2,
                v5 as b_2,
                input as Int,
            )
            1 -> {
                val docViewModel = v1 as DocViewModel
                val editingState = v3 as MutableState<Any?>
                val editor = v2 as DocumentEditor
                val statusState = v4 as MutableState<Any?>
                val onMessage = v5 as (Any?) -> Any?
                val replacement = input as String
                // The editing state and the view model's selection are cleared before the replace
                // task is handed to renameAndSave with its progress text and completion text.
                editingState.value = null
                docViewModel.select(null)
                FileActions.renameAndSave(
                    docViewModel, statusState, onMessage, "Editing text…", "Text updated",
                    ReplaceTextTask(editor, replacement, null, 2),
                )
            }
            2 -> {
                val textState = v1 as u4.w_2
                val nodeHolder = v2 as i2.b_2
                val textLayout = v3 as u4.k_2
                val layoutCallback = v4 as a1.e_2
                val onChange = v5 as (Any?) -> Any?
                val target = input as i2.r_2
                // When the holder's node is null, target.e, target.f and target.g all end up null;
                // otherwise g is read from the node through e4.l_2.h.
                val node = nodeHolder.a
                target.h = textState
                target.i = textLayout
                target.c = layoutCallback
                target.d = onChange
                target.e = node?.O
                target.f = node?.P
                var localValue: f4.a3_2? = null
                if (node != null) {
                    localValue = e4.l_2.h(node, f4.s1_2.s) as f4.a3_2
                }
                target.g = localValue
            }
            3 -> {
                val scrollLogic = v1 as e0.i1_2
                val lastDelta = v2 as Ref.ObjectRef<Any?>
                val consumedRef = v3 as Ref.FloatRef
                val axisHelper = v4 as m1.j2_2
                val changedRef = v5 as Ref.BooleanRef
                val floatValue = input as Float
                // Returns true only when a delta is obtained. In that case the delta is applied to
                // scrollLogic and added to the running total in lastDelta, consumedRef is
                // recomputed from the total, and changedRef gets the negation of m1.d1_2.a applied
                // to consumed minus the input.
                val delta = e0.i1_2.y(scrollLogic.g as tb.e_2)
                if (delta != null) {
                    scrollLogic.z(delta)
                    val total = (lastDelta.element as m1.e1_2).a(delta)
                    lastDelta.element = total
                    consumedRef.element = axisHelper.i(axisHelper.e(total.a))
                    changedRef.element = !m1.d1_2.a(consumedRef.element - floatValue)
                }
                return delta != null
            }
            // Returns a new disposer built from the five slots instead of Unit.
            4 -> return FileEffectDisposer(
                v1 as File,
                v2 as RecentDoc,
                v3 as MutableState<Any?>,
                v4 as MutableState<Any?>,
                v5 as DocumentStore,
            )
            5 -> {
                val scope = v2 as CoroutineScope
                val onPicked = v1 as (Any?) -> Any?
                val store = v3 as DocumentStore
                val onFinished = v4 as (Any?) -> Any?
                val onMessage = v5 as (Any?) -> Any?
                val uri = input as Uri?
                if (uri != null) {
                    scope.launch(block = ImportUriTask(onPicked, store, uri, onFinished, onMessage, null, 6))
                }
                return Unit
            }
            6 -> {
                val store = v1 as DocumentStore
                val onMessage = v2 as (Any?) -> Any?
                val selectedIds = v3 as MutableState<Any?>
                val dialogVisible = v4 as MutableState<Any?>
                val selectionMode = v5 as MutableState<Any?>
                val tags = input as List<*>
                // The selected ids are copied into a set, and tags are trimmed with blank ones
                // dropped. For example, input [" a ", "", "b"] gives cleaned ["a", "b"].
                val ids = selectedIds.value as Set<*>
                val idSet = ids.toSet()
                val trimmed = tags.map { (it as String).trim() }
                val cleaned = trimmed.filter { !it.isBlank() }
                if (idSet.isNotEmpty() && cleaned.isNotEmpty()) {
                    // Merge the new tags into every selected document, keeping at most 16.
                    val updated = store.documents.value.map { doc ->
                        if (idSet.contains(doc.id)) {
                            // Existing tags come first, distinct keeps the first occurrence, and
                            // take(16) then cuts the list. So a document with 15 tags that
                            // receives ["x", "y"] gains x but not y.
                            doc.copy(tags = (doc.tags + cleaned).distinct().take(16))
                        } else {
                            doc
                        }
                    }
                    store.updateDocuments(updated)
                }
                // The dialog is hidden and selection mode is left whether or not any tags were
                // applied.
                dialogVisible.value = false
                SelectionActions.exitSelection(selectionMode, selectedIds)
                // The message reflects whether any document was actually updated.
                onMessage(if (idSet.isEmpty() || cleaned.isEmpty()) "No tags added" else "Tags added")
            }
            7 -> {
                val lifecycleOwner = v1 as androidx.lifecycle.u_2
                val cameraExecutor = v2 as ExecutorService
                val cameraState = v3 as MutableState<Any?>
                val onReady = v4 as (Any?) -> Any?
                val onFailure = v5 as (Any?) -> Any?
                val context = input as Context
                // Builds the preview view and returns it at once. Camera binding happens later,
                // when the provider future completes.
                val previewView = PreviewView(context)
                previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER)
                previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE)
                val mainExecutor = ContextCompat.getMainExecutor(context)
                val cameraRef = kotlin.jvm.internal.v_2()
                // Resolve the shared camera provider future for this device.
                val provider = a1.m_2.b.a
                var future: n8.v_2? = null
                // Lookup and setup run under a lock on provider.a, so concurrent callers share one
                // setup chain.
                synchronized(provider.a) {
                    val initMarker = n0.d_2.a
                    // The device id comes from b.a_2.f only on API 34 and above, and is 0 below
                    // that. The registry creates an entry for an id the first time it is seen and
                    // reuses it after that.
                    val deviceId = if (Build.VERSION.SDK_INT >= 34) b.a_2.f(context) else 0
                    val registry = a1.i_2.a
                    val cameraKey: a1.k_2
                    synchronized(registry) {
                        val key: Int = deviceId
                        var entry = registry.get(key)
                        if (entry == null) {
                            entry = a1.k_2()
                            registry.put(key, entry)
                        }
                        cameraKey = entry as a1.k_2
                    }
                    provider.e = cameraKey
                    future = provider.b as p0.d_2?
                    if (future == null) {
                        val cameraX = e0.x_2(context, null)
                        val pending = provider.c as n8.v_2
                        val chain = if (pending is p0.d_2) pending else p0.d_2(pending)
                        val initFunction = a0.n_2(2, cameraX)
                        val initFuture = p0.g_2.f(chain, a1.d_2(0, initFunction), jc_2.a())
                        val setupFunction = a1.e_2(provider, cameraX, context, 0)
                        val setupAdapter = a1.d_2(1, setupFunction)
                        val setupExecutor = jc_2.a()
                        val resultChain = p0.g_2.f(initFuture, m9.a_2(4, setupAdapter), setupExecutor)
                        provider.b = resultChain
                        val cleanup = z8.c_2(1, provider)
                        val cleanupExecutor = jc_2.a()
                        // A listener is attached that runs z8.c_2 with the provider when
                        // resultChain completes.
                        resultChain.a(p0.f_2(0, resultChain, cleanup), cleanupExecutor)
                        future = p0.g_2.d(resultChain)
                    }
                }
                // The provider future is derived from future, and CameraBindRunnable is attached
                // as its listener on the main executor. The runnable receives the preview view,
                // the camera executor, the state and both callbacks.
                val providerFunction = a0.e_2(2)
                val providerAdapter = a1.l_2(0, providerFunction)
                val directExecutor = jc_2.a()
                val providerFuture = p0.g_2.f(future, m9.a_2(4, providerAdapter), directExecutor)
                providerFuture.a(
                    CameraBindRunnable(
                        providerFuture, lifecycleOwner, previewView, cameraExecutor, cameraRef,
                        mainExecutor, cameraState, onReady, onFailure,
                    ),
                    ContextCompat.getMainExecutor(context),
                )
                return previewView
            }
            8 -> {
                val coordinates = v1 as y3.x_2
                val activeIndex = v2 as Ref.IntRef
                val dragStart = v4 as Ref.ObjectRef<Any?>
                val cornerPoints: State<Any?> = v3 as MutableState<Any?>
                val dragOffset = v5 as MutableState<Any?>
                val offset = input as k3.b_2
                // Touch position normalized to the layout size.
                val touchX = java.lang.Float.intBitsToFloat((offset.a shr 32).toInt())
                val node = coordinates as y3.j0_2
                val normalizedX = touchX / (node.X shr 32).toInt()
                val normalizedY = java.lang.Float.intBitsToFloat((offset.a and 0xffffffffL).toInt()) /
                    (node.X and 0xffffffffL).toInt()
                // Pick the nearest of the four corner handles within the hit radius.
                var nearest = -1
                // cornerPoints holds four normalized x,y pairs. Only a corner strictly closer than
                // 0.14 can win, and because the test is strict, the earlier index wins a tie.
                var nearestDistance = 0.14f
                for (i in 0 until 4) {
                    val points = cornerPoints.value as FloatArray
                    val base = i * 2
                    val distance = Math.hypot(
                        (normalizedX - points[base]).toDouble(),
                        (normalizedY - (cornerPoints.value as FloatArray)[base + 1]).toDouble(),
                    ).toFloat()
                    if (distance < nearestDistance) {
                        nearestDistance = distance
                        nearest = i
                    }
                }
                // activeIndex is -1 when no corner is within range. The copyOf snapshot keeps the
                // drag's starting corners apart from later writes to cornerPoints, and dragOffset
                // is set only when a corner was hit.
                activeIndex.element = nearest
                val snapshot: FloatArray?
                if (nearest >= 0) {
                    val points = cornerPoints.value as FloatArray
                    snapshot = points.copyOf()
                } else {
                    snapshot = null
                }
                dragStart.element = snapshot
                dragOffset.value = if (nearest >= 0) offset else null
            }
            else -> {
                // Default branch: draws the cursor for the first packed value of textValue.b,
                // mapped through offsetMapping, and draws nothing when the alpha from cursorState
                // is 0.
                val cursorState = v1 as i2.g_2
                val offsetMapping = v2 as u4.q_2
                val textValue = v3 as u4.w_2
                val layoutHolder = v4 as z1.h0_2
                val brush = v5 as l3.o0_2
                val drawNode = input as e4.l0
                drawNode.a()
                val drawScope = drawNode.b_3
                val alpha = cursorState.c.g()
                if (alpha != 0.0f) {
                    val selection = textValue.b
                    val rangeMarker = p4.m0_2.c
                    val transformedOffset = offsetMapping.b((selection shr 32).toInt())
                    val layoutResult = layoutHolder.d()
                    val cursorRect: k3.c_2
                    if (layoutResult != null) {
                        cursorRect = layoutResult.a.c(transformedOffset)
                    } else {
                        // Without a layout result, the cursor falls back to an empty rectangle at
                        // the origin.
                        cursorRect = k3.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored, with a minimum of 1. For example, 1.7 becomes 1 and
                    // 0.4 becomes 1.
                    var width = Math.floor(drawNode.z(z1.m0_2.a).toDouble()).toFloat()
                    if (width < 1.0f) {
                        width = 1.0f
                    }
                    val left = cursorRect.a
                    val halfWidth = width / 2
                    // The center is first capped at the canvas width minus half the width, then
                    // raised to at least half the width. With width 2 on a canvas 100 wide, left
                    // 99.5 gives candidateX 100.5, which is capped to 99.
                    var candidateX = left + halfWidth
                    val maxX = java.lang.Float.intBitsToFloat((drawScope.d() shr 32).toInt()) - halfWidth
                    if (candidateX > maxX) {
                        candidateX = maxX
                    }
                    var centerX = halfWidth
                    if (!(candidateX < halfWidth)) {
                        centerX = candidateX
                    }
                    // Align odd widths to half pixels so the line stays crisp.
                    val snappedX: Float
                    // An odd width snaps the center to a half pixel, so 10.3 becomes 10.5. An even
                    // width rounds to the nearest whole pixel, so 10.6 becomes 11.0.
                    if (width.toInt() % 2 == 1) {
                        snappedX = Math.floor(centerX.toDouble()).toFloat() + 0.5f
                    } else {
                        snappedX = Math.rint(centerX.toDouble()).toFloat()
                    }
                    val top = cursorRect.b
                    // start and end pack the snapped x with top and bottom into the high and low
                    // 32 bits of a Long.
                    val start = (java.lang.Float.floatToRawIntBits(snappedX).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(top).toLong() and 0xffffffffL)
                    val bottom = cursorRect.d
                    val end = (java.lang.Float.floatToRawIntBits(snappedX).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(bottom).toLong() and 0xffffffffL)
                    val canvas = drawScope.b.c
                    // The paint is cached on drawScope.B, so l(1) is applied only when the paint
                    // is first created.
                    var paint = drawScope.B
                    if (paint == null) {
                        paint = l3.a0_2.g()
                        paint.l(1)
                        drawScope.B = paint
                    }
                    val nativePaint = paint.n as Paint
                    brush.a(alpha, drawScope.d(), paint)
                    if (paint.B as l3.t_2? != null) {
                        paint.f(null)
                    }
                    // Each property is reset only when it differs from the wanted value, which
                    // leaves a cached paint that already matches untouched.
                    if (paint.b != 3) {
                        paint.d(3)
                    }
                    if (nativePaint.strokeWidth != width) {
                        paint.k(width)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        nativePaint.strokeMiter = 4.0f
                    }
                    if (paint.a() != 0) {
                        paint.i(0)
                    }
                    if (paint.b() != 0) {
                        paint.j(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.g(1)
                    }
                    // The two packed points and the paint are passed to canvas.b.
                    canvas.b(start, end, paint)
                }
                return Unit
            }
        }
        return Unit
    }
}
