/*
 * Packs many unrelated callbacks into one Function1 implementation. Each constructor stores a
 * behaviour selector in kind and up to four captured objects in target, first, second and third.
 * invoke then casts those slots back to the types that branch expects. The branches update
 * document fields through DocViewModel, rename folders in DocumentStore with parent-cycle checks,
 * launch coroutine tasks, draw a quad overlay with a magnifier, and copy a picked image into a
 * file. Slot meanings differ per kind, so a wrong argument order is not caught when the object is
 * built; it only fails with ClassCastException when invoke runs.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.camera2.SuspendTask
import app.data.DocFolder
import app.data.DocumentStore
import app.data.SignField
import app.editor.updateFieldState
import app.util.copyUriToFile
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/** Shared one-argument callback; [kind] selects which behaviour runs. */
class UiCallback : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke: values 0 through 11 have their own branch, and any other value
     * falls through to the final else branch.
     */
    @JvmField val kind: Int
    /**
     * All four slots are typed Any? and cast without checks inside invoke, so their required types
     * and order are set by the branch that the kind value selects.
     */
    @JvmField val target: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val second: Any?

    constructor(kind: Int, target: Any?, third: Any?, second: Any?, first: MutableState<*>?) {
        this.kind = kind
        this.target = target
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Fixes kind to 1. In that branch first is the pending field, second is a Boolean state that
     * is cleared after applying, and third receives the status message.
     */
    constructor(target: DocViewModel?, first: MutableState<*>?, second: MutableState<*>?, third: MutableState<*>?) {
        this.kind = 1
        this.target = target
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Stores the same slots as the first constructor but takes kind last, so callers can pick the
     * signature that matches their argument order.
     */
    constructor(target: Any?, third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind to 6, the branch that sums packed sizes into the target list.
     */
    constructor(target: ArrayList<*>?, third: Ref.IntRef?, first: List<*>?, index: Int, second: t1.o_2?) {
        this.kind = 6
        this.target = target
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind to 7, the folder-rename branch: the store, the folder being renamed, a message
     * sink, and a state that is cleared on entry.
     */
    constructor(target: DocumentStore?, third: DocFolder?, second: ((String?) -> Unit)?, first: MutableState<*>?) {
        this.kind = 7
        this.target = target
        this.third = third
        this.second = second
        this.first = first
    }

    /**
     * Fixes kind to 3, the time-stepping branch, which keeps its start time and float value across
     * frames in the target and the FloatRef.
     */
    constructor(first: MutableState<*>?, target: i1.f0_2?, third: Ref.FloatRef?, second: CoroutineScope?) {
        this.kind = 3
        this.first = first
        this.target = target
        this.third = third
        this.second = second
    }

    /**
     * p1's type also depends on kind. Every numbered branch returns Unit; only the else branch
     * returns a newly built z1.r_2.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val vm = target as DocViewModel
                val field = third as SignField
                val v0 = first as MutableState<Any?>
                val v1 = second as MutableState<Any?>
                val s = p1 as String
                // The field is written before the state is cleared and the status is posted, so
                // the message only appears after updateField has returned.
                vm.updateField(field.id, value = s)
                v0.value = null
                v1.value = "Text applied"
                return Unit
            }

            1 -> {
                val vm = target as DocViewModel
                val v0 = first as MutableState<SignField?>
                val v1 = second as MutableState<Boolean>
                val v3 = third as MutableState<String?>
                val s = p1 as String
                // The signature is stored for reuse before it is applied to the pending field, if
                // there is one. The pending state is cleared only afterwards, so the let block
                // still sees the field.
                vm.storeSignature(s)
                v0.value?.let { vm.updateField(it.id, signature = s) }
                v1.value = false
                v0.value = null
                v3.value = "Signature applied"
                return Unit
            }

            2 -> {
                val n = target as i1.c_2
                val k = third as i1.k_2
                val c = first as ((i1.c_2) -> Unit)?
                val s = second as Ref.BooleanRef
                val i = p1 as i1.i_2
                // After i1.d_2.p runs, the value computed from e is compared with e's current
                // value. If they differ, it is written to both states, the callback runs, i.a() is
                // called and the BooleanRef records the change; otherwise only the callback runs.
                i1.d_2.p(i, n.c)
                val e = i.e
                val o2 = i1.c_2.a(n, e.value)
                if (o2 != e.value) {
                    n.c.n.value = o2
                    k.n.value = o2
                    c?.invoke(n)
                    i.a()
                    s.element = true
                } else {
                    c?.invoke(n)
                }
                return Unit
            }

            3 -> {
                val v0 = first as State<*>
                val n = target as i1.f0_2
                val t = third as Ref.FloatRef
                val a0 = second as CoroutineScope
                val longValue = p1 as Long
                val value = v0.value as State<*>?
                val l: Long = if (value != null) (value.value as Number).toLong() else longValue
                val c = n.c
                val a = n.a
                var i = 0
                // Timing restarts when no start is recorded yet (Long.MIN_VALUE) or the float
                // derived from the coroutine context has changed. The start is reset to this frame
                // time, every entry is flagged with D, and the new float is cached for the next
                // comparison.
                if (c == Long.MIN_VALUE || t.element != i1.d_2.l(a0.coroutineContext)) {
                    n.c = longValue
                    val b2 = a.b
                    val i2 = a.A
                    for (i3 in 0 until i2) (b2[i3] as i1.d0_2).D = true
                    t.element = i1.d_2.l(a0.coroutineContext)
                }
                val b2 = t.element
                // A zero float means no division is possible. Each entry's value is then set
                // straight from d.B.c and D is set, so the entry is re-based if a nonzero value
                // appears later.
                if (b2 == 0.0f) {
                    val b3 = a.b
                    val i2 = a.A
                    while (i < i2) {
                        val d = b3[i] as i1.d0_2
                        val c1 = d.B.c
                        d.A.value = c1
                        d.D = true
                        i++
                    }
                } else {
                    // Elapsed time is divided by the cached float. For example, time 1,000,000
                    // with start 0 and float 0.5 gives 2,000,000.
                    val l1 = ((l - n.c) / b2).toLong()
                    val b3 = a.b
                    val i2 = a.A
                    var z2 = true
                    for (i3 in 0 until i2) {
                        val d = b3[i3] as i1.d0_2
                        if (!d.C) {
                            d.F.b.value = false
                            // An entry flagged with D records the current scaled time as its own
                            // start, so its local time l2 begins at zero.
                            if (d.D) {
                                d.D = false
                                d.E = l1
                            }
                            val l2 = l1 - d.E
                            val o2 = d.B.b(l2)
                            d.A.value = o2
                            // C marks a finished entry, and finished entries are skipped in later
                            // frames. n.d ends up true while at least one entry is still
                            // unfinished.
                            d.C = d.B.g(l2)
                        }
                        if (!d.C) z2 = false
                    }
                    n.d.value = !z2
                }
                return Unit
            }

            4 -> {
                val n = target as Ref.FloatRef
                val scroller = third as e0.i1_2
                val h2 = first as m1.h2_2
                val r1 = second as (Float) -> Boolean
                val i = p1 as i1.i_2
                // f is the part of the current value not yet added to the running total.
                val f = (i.e.value as Number).toFloat() - n.element
                // When m1.d1_2.a rejects f, the delta goes to scroller.d. If the remainder still
                // fails the check, i.a() is called and the branch stops; otherwise the delta is
                // added to the total. r1 then decides from the total whether i.a() is called.
                if (!m1.d1_2.a(f)) {
                    if (!m1.d1_2.a(f - scroller.d(h2, f))) { i.a(); return Unit }
                    n.element += f
                }
                if (r1.invoke(n.element)) i.a()
                return Unit
            }

            5 -> {
                val n = target as c3.t_2
                val t = third as c3.t_2
                val v0 = first as MutableState<Any?>
                val v1 = second as MutableState<Any?>
                val newValue = p1
                // updateFieldState runs while the second state still holds its old value; the new
                // value is stored only afterwards.
                updateFieldState(n, t, v0, v1)
                v1.value = newValue
                return Unit
            }

            6 -> {
                val n = target as MutableList<Any?>?
                val u = third as Ref.IntRef
                val list = first as List<*>
                val o = second as t1.o_2
                val z0 = p1 as u1.z0_2
                val e = z0.e
                // A null e counts as zero items, so 0 is appended.
                val i = e?.a() ?: 0
                var i2 = 0
                for (i3 in 0 until i) {
                    val q = o.q
                    val j1 = m1.j1_2.Vertical
                    var l = 0L
                    val l1: Long
                    // Each packed Long adds one 32-bit half to the sum: the low half when q is
                    // Vertical, the high half otherwise. For example, 0x0000000A00000014 adds 20
                    // for Vertical and 10 for other orientations. When e is null the Long stays 0.
                    if (q == j1) {
                        val e2 = z0.e
                        if (e2 != null) l = e2.b(i3)
                        l1 = 0xffffffffL and l
                    } else {
                        val e2 = z0.e
                        if (e2 != null) l = e2.b(i3)
                        l1 = l shr 32
                    }
                    i2 += l1.toInt()
                }
                n?.add(i2)
                // The counter stops increasing once it equals list.size.
                if (u.element != list.size) u.element++
                return Unit
            }

            7 -> {
                val n = target as DocumentStore
                val e = third as DocFolder
                val c = second as (String?) -> Unit
                val v0 = first as MutableState<Any?>
                val s = p1 as String
                // The state is cleared before validation, so it is reset even when the rename is
                // refused.
                v0.value = null
                val e1 = e.copy(name = s)
                val folders = n.folders
                val a = e1.id
                val c2 = e1.parentId
                val b3 = e1.name
                // Refuses a blank name, and refuses a folder whose id equals its own parent id.
                if (!b3.isBlank() && a != c2) {
                    if (c2 != null) {
                        // A parent id that matches no folder in the store is refused.
                        if (folders.value.none { it.id == c2 }) {
                            c.invoke("Could not rename that folder")
                            return Unit
                        }
                    }
                    if (c2 != null) {
                        // Walk up the parent chain (at most 20 levels) and refuse cycles.
                        var e2 = folders.value.firstOrNull { it.id == c2 }
                        var i = 0
                        while (e2 != null) {
                            val c1 = e2.parentId
                            val i2 = i + 1
                            // The limit is checked before the comparison, so ancestors at depth 1
                            // through 20 are compared with the renamed folder's id and deeper ones
                            // are not.
                            if (i >= 20) break
                            if (c1 == a) {
                                c.invoke("Could not rename that folder")
                                return Unit
                            }
                            e2 = if (c1 != null) folders.value.firstOrNull { it.id == c1 } else null
                            i = i2
                        }
                    }
                    // Only the folder with the matching id is replaced, and its name is trimmed. A
                    // name that trims to empty was already refused by isBlank.
                    n.updateFolders(folders.value.map { f -> if (f.id == a) e1.copy(name = b3.trim()) else f })
                    c.invoke("Folder renamed")
                    return Unit
                }
                c.invoke("Could not rename that folder")
                return Unit
            }

            8 -> {
                val n = target as CoroutineScope
                val v0 = first as MutableState<Boolean>
                val k = third as DocumentStore
                val c = second as (String?) -> Unit
                val s = p1 as String
                // The state is cleared before launching. SuspendTask receives the store, the
                // entered text and the message sink, and invoke returns without waiting for it to
                // finish.
                v0.value = false
                n.launch(block = SuspendTask(k, s, c, null, 0))
                return Unit
            }

            9 -> {
                val n = target as u.r1_2
                val f = third as Deferred<Any?>
                val p1v = first as u.p1_2
                val b2 = second as u.b2_2
                val e = p1 as Throwable?
                if (e is e0.z0_2 && e.b == 3) {
                    n.b.e.launch(block = LoadTask(n, b2, p1v, null))
                } else {
                    val d1 = p1v.d
                    if (e != null) {
                        if (e is CancellationException) d1.cancel(e) else d1.completeExceptionally(e)
                    } else d1.complete(f.getCompleted())
                }
                return Unit
            }

            10 -> {
                val n = target as FloatArray
                val p2 = first as State<Offset?>
                val bitmap = third as Bitmap
                val f = second as ImageBitmap
                val d = p1 as DrawScope
                with(d) {
                    val intBitsToFloat = size.width
                    val intBitsToFloat1 = size.height
                    // n holds four corners as normalized x,y pairs, scaled by canvas size. For
                    // example, n[0] = 0.25 on a 400 px wide canvas gives x = 100.
                    val list = (0 until 4).map { intValue ->
                        val i3 = intValue * 2
                        Offset(n[i3] * intBitsToFloat, n[i3 + 1] * intBitsToFloat1)
                    }
                    val path = Path().apply {
                        moveTo(list[0].x, list[0].y)
                        lineTo(list[1].x, list[1].y)
                        lineTo(list[2].x, list[2].y)
                        lineTo(list[3].x, list[3].y)
                        close()
                    }
                    val path1 = Path().apply {
                        // The EvenOdd rule leaves the area inside the quad unfilled, so only the
                        // region outside it is dimmed.
                        fillType = PathFillType.EvenOdd
                        addRect(Rect(0.0f, 0.0f, intBitsToFloat, intBitsToFloat1))
                        addPath(path)
                    }
                    drawPath(path1, Color.Black.copy(alpha = 0.45f))
                    drawPath(path, Color(4293234292L), style = Stroke(width = 3.dp.toPx()))
                    for (offset in list) {
                        drawCircle(Color(4293234292L), 9.dp.toPx(), offset)
                        drawCircle(Color.White, 4.dp.toPx(), offset)
                    }
                    val value = p2.value
                    if (value != null) {
                        val z2 = 48.dp.toPx()
                        val z3 = 18.dp.toPx()
                        val b2: Float
                        // A touch in the left half puts the magnifier to its right, otherwise to
                        // its left, and in both cases above the touch by radius plus gap.
                        // coerceAtLeast keeps the clamp range valid when the canvas is narrower
                        // than two radii, because coerceIn throws if its maximum is below its
                        // minimum.
                        if (value.x < intBitsToFloat / 2.0f) {
                            b2 = (value.x + z2 + z3).coerceIn(z2, (intBitsToFloat - z2).coerceAtLeast(z2))
                        } else {
                            b2 = (value.x - z2 - z3).coerceIn(z2, (intBitsToFloat - z2).coerceAtLeast(z2))
                        }
                        val b3 = (value.y - z2 - z3).coerceIn(z2, (intBitsToFloat1 - z2).coerceAtLeast(z2))
                        val l = Offset(b2, b3)
                        drawCircle(Color.Black.copy(alpha = 0.55f), 4.dp.toPx() + z2, l)
                        val path3 = Path().apply {
                            addOval(Rect(l.x - z2, l.y - z2, l.x + z2, l.y + z2), Path.Direction.CounterClockwise)
                        }
                        clipPath(path3) {
                            // The source square spans 2·z2/2.1 canvas px and is drawn into a 2·z2
                            // square, which magnifies about 2.1x. f7 and f8 convert canvas px to
                            // bitmap px. For example, with a 2000 px bitmap on a 1000 px canvas
                            // and z2 = 144, the source is round(137.1·2) = 274 px wide.
                            val f6 = z2 / 2.1f
                            val f7 = bitmap.width / intBitsToFloat
                            val f8 = bitmap.height / intBitsToFloat1
                            val f9 = f6 * 2.0f
                            val c = (f9 * f7).roundToInt().coerceIn(1, bitmap.width)
                            val c1 = (f9 * f8).roundToInt().coerceIn(1, bitmap.height)
                            // The source origin is clamped so the whole sampled square stays
                            // inside the bitmap; its size was already clamped to at least one
                            // pixel.
                            val c2 = ((value.x - f6) * f7).roundToInt().coerceIn(0, (bitmap.width - c).coerceAtLeast(0))
                            val c3 = ((value.y - f6) * f8).roundToInt().coerceIn(0, (bitmap.height - c1).coerceAtLeast(0))
                            val f10 = z2 * 2.0f
                            drawImage(
                                f,
                                IntOffset(c2, c3),
                                IntSize(c, c1),
                                IntOffset((l.x - z2).roundToInt(), (l.y - z2).roundToInt()),
                                IntSize(f10.roundToInt(), f10.roundToInt())
                            )
                        }
                        // A ring and a crosshair mark the exact touch point at the magnifier's
                        // centre.
                        val c = Color.White
                        drawCircle(c, z2, l, style = Stroke(width = 2.dp.toPx()))
                        drawLine(
                            c,
                            Offset(l.x - 7.dp.toPx(), l.y),
                            Offset(7.dp.toPx() + l.x, l.y),
                            1.5.dp.toPx()
                        )
                        drawLine(
                            c,
                            Offset(l.x, l.y - 7.dp.toPx()),
                            Offset(l.x, 7.dp.toPx() + l.y),
                            1.5.dp.toPx()
                        )
                    }
                }
                return Unit
            }

            11 -> {
                val n = target as Context
                val c = third as (String?) -> Unit
                val v0 = first as MutableState<Any?>
                val v1 = second as MutableState<Any?>
                val uri = p1 as Uri?
                if (uri != null) {
                    val file = copyUriToFile(n, uri, "template-logo.img")
                    if (file != null) { v0.value = file; v1.value = null }
                    else c.invoke("Could not read that image")
                }
                return Unit
            }

            else -> {
                val n = target as z1.h0_2
                val x = third as u4.x_2
                val w = first as u4.w_2
                val k = second as u4.k_2
                // Work happens only when n.b() returns true. The ObjectRef is handed to a1.e_2
                // while still empty and filled after u4.z_2 is built, and the same instance is
                // stored in both x.b and n.e.
                if (n.b()) {
                    val d1 = n.d
                    val v = n.v
                    val w1 = n.w
                    val w2 = Ref.ObjectRef<u4.z_2?>()
                    val e = a1.e_2(d1, v, w2, 19)
                    val a = x.a
                    a.b(w, k, e, w1)
                    val z = u4.z_2(x, a)
                    x.b.set(z)
                    w2.element = z
                    n.e = z
                }
                return z1.r_2()
            }
        }
    }
}
