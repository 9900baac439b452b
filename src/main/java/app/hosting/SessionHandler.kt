/*
 * Packs several unrelated callbacks into one class, where each constructor fixes kind and what
 * first and second hold: a key selector with per-key counts, an edit buffer with its last state, a
 * camera manager provider with threads, a billing log context with a transport, a processor with
 * its output config, or two converted inset bounds. Every method casts first and second to the
 * types its own role expects, so calling a method of another kind fails at the cast.
 */
package app.hosting

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Trace
import android.view.WindowInsetsAnimation
import c4.q1_2
import c4.r1_2
import com.google.android.gms.internal.play_billing.b3_2
import com.google.android.gms.internal.play_billing.e3_2
import com.google.android.gms.internal.play_billing.m3_2
import com.google.android.gms.internal.play_billing.t3_2
import d8.f7_2
import app.common.hd_2
import app.common.pf
import rb.p1_2
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

/**
 * One class serving several callbacks; [kind] selects the role and the meaning
 * of [first] and [second].
 */
class SessionHandler(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : r1_2, ub.g_2<Any?>, p0.c_2<Any?>, y6.j_2 {

    /**
     * Kind 7 keeps the log context in first and the transport in second for logEvent and
     * logResult.
     */
    constructor(context: Context, logContext: m3_2) : this(7, logContext, null) {
        val transport = ga.e_2()
        try {
            c7.i_2.b(context)
            // Initialising and creating the transport share one try, so a failure in either leaves
            // b_3 unset and raises the flag instead.
            transport.b_3 = c7.i_2.a().c(a7.a_2.d).x("PLAY_BILLING_LIBRARY", z6.b_2("proto"), c8.w_2(23))
        } catch (e: Throwable) {
            // Logging is switched off when the transport cannot be set up.
            transport.a = true
        }
        // This runs after the primary constructor set second to null, so the transport is stored
        // even when setup failed.
        second = transport
    }

    constructor(kind: Int) : this(kind, null, null) {
        // Kind 3 leaves both fields null; any other kind given here gets a fresh state object in
        // first and a new b3.l_2 built from 26 in second.
        when (kind) {
            3 -> {}
            else -> {
                val state = u.j_2()
                state.a = hd_2.c(ta.t_2.b_3)
                first = state
                second = b3.l_2(26)
            }
        }
    }

    constructor(config: x.j_2, n: x.n_2) : this(8, config, n)

    constructor(cameraManager: ra.a_2<*>, threads: a0.c0_2) : this(6, cameraManager, threads)

    /**
     * Kind 2 pairs the key selector with a fresh counts object that a() reads and updates.
     */
    constructor(keySelector: u1.y_2) : this(2, keySelector, f1.b0_2())

    constructor(source: p1_2) : this(9, source, zb.e_2.b)

    /**
     * Kind 0 stores the converted lower and upper bounds that toString prints.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(
        0,
        m5.b_2.c(bounds.lowerBound),
        m5.b_2.c(bounds.upperBound)
    )

    /**
     * The argument order is swapped: first holds outConfig and second the processor, as i and b
     * read them.
     */
    constructor(processor: a0.q_2, outConfig: u0.l_2) : this(5, outConfig, processor)

    /** Counts the elements per key and removes an element once its key was seen 7 times. */
    override fun a(changes: q1_2) {
        val counts = second as f1.b0_2
        counts.a()
        val set = changes.n as f1.g0_2
        val elements = set.b
        val metadata = set.c
        var index = set.e
        // The walk starts at set.e; the next index sits in bits 31 to 61 of each metadata word,
        // and Int.MAX_VALUE, which the mask can produce, ends it.
        while (index != Int.MAX_VALUE) {
            val next = ((metadata[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (first as u1.y_2).b(element)
            val slot = counts.d(key)
            var count = if (slot >= 0) counts.c[slot] else 0
            // The check comes before incrementing, so with one key the first seven elements raise
            // the count to 7 and the eighth and later ones are removed.
            if (count == 7) {
                changes.remove(element)
            } else {
                count++
                counts.g(count, key)
            }
            index = next
        }
    }

    override fun b(o: Any?) {
        // Works only on kind 5, where second holds the processor.
        val surface = o as u0.m_2
        ((second as a0.q_2).b_3 as u0.n_2).b(surface)
    }

    /**
     * Two items count as equal when the key selector maps them to equal keys, not by identity.
     */
    override fun c(o: Any?, o2: Any?): Boolean {
        val keySelector = first as u1.y_2
        return keySelector.b(o) == keySelector.b(o2)
    }

    /**
     * Applies each command in order to the buffer in second, then rebuilds the state from the
     * buffer's text, selection and composition and stores it in first for the next call.
     */
    fun applyEditCommands(list: List<*>): u4.w_2 {
        var command: u4.g_2? = null
        try {
            val size = list.size
            for (i in 0 until size) {
                // command keeps the last command reached, which the error report receives along
                // with the list.
                command = list[i] as u4.g_2
                command.a(second as u4.h)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = ((second as u4.h).f as k.u_2).c()
            val composition = (second as u4.h).c().toString()
            val buffer = second as u4.h
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + p4.m0_2.h(p4.e0_2.b(buffer.b_3, buffer.c)) + "):"
            )
            builder.append('\n')
            ta.m_2.B(list, builder, s1.q_2(13, command, this), 60)
            // The caught exception becomes the cause, and first keeps the previous state.
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = second as u4.h
        val text = p4.g_2((buffer.f as k.u_2).toString())
        val selection = p4.e0_2.b(buffer.b_3, buffer.c)
        // If the previous state's selection passes m0_2.g, the new selection is rebuilt from
        // m0_2.e and m0_2.f of the current one; otherwise the buffer's selection is used as is.
        val newSelection = if (!p4.m0_2.g((first as u4.w_2).b)) {
            selection
        } else {
            p4.e0_2.b(p4.m0_2.e(selection), p4.m0_2.f(selection))
        }
        val state = u4.w_2(text, newSelection, buffer.c())
        first = state
        return state
    }

    @Throws(CameraAccessException::class)
    fun openCamera(cameraId: String, callback: CameraDevice.StateCallback) {
        val threads = second as a0.c0_2
        val manager = (first as ra.a_2<*>).get() as CameraManager
        val section = x.o_2.b(cameraId) + "#openCamera"
        try {
            // The trace section is named after the camera id plus "#openCamera" and the finally
            // block closes it even when opening throws.
            Trace.beginSection(section)
            // From API 28 the executor overload of openCamera is used with threads.h; older
            // releases use the overload taking threads.a().
            if (Build.VERSION.SDK_INT >= 28) {
                val executor = threads.h.value as Executor
                manager.openCamera(cameraId, executor, callback)
            } else {
                manager.openCamera(cameraId, callback, threads.a())
            }
        } finally {
            Trace.endSection()
        }
    }

    fun logEvent(event: b3_2?) {
        // A null event is ignored, and any Throwable while building or sending the record is
        // logged and swallowed.
        if (event == null) {
            return
        }
        try {
            val builder = t3_2.q()
            builder.e(first as m3_2)
            builder.c()
            t3_2.n(builder.n as t3_2, event)
            (second as ga.e_2).s(builder.a() as t3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.h0_2.d("BillingLogger", e, "Unable to log.")
        }
    }

    fun logResult(event: e3_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = t3_2.q()
            builder.e(first as m3_2)
            builder.c()
            // Differs from logEvent only in storing the event through t3_2.o instead of t3_2.n.
            t3_2.o(builder.n as t3_2, event)
            (second as ga.e_2).s(builder.a() as t3_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.h0_2.d("BillingLogger", e, "Unable to log.")
        }
    }

    override fun i(t: Throwable) {
        val target = (first as u0.l_2).f
        // For target 2 a CancellationException gets only a short message and returns; other
        // failures are logged with the exception and the target's name.
        if (target == 2 && t is CancellationException) {
            f7_2.a("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
            return
        }
        f7_2.g("DualSurfaceProcessorNode", t, "Downstream node failed to provide Surface. Target: " + pf.a(target))
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 0 prints its own form, Bounds{lower=... upper=...}.
            0 -> "Bounds{lower=" + (first as m5.b_2) + " upper=" + (second as m5.b_2) + "}"
            else -> super.toString()
        }
    }

    override suspend fun y(collector: ub.h<Any?>) {
        // Kind 9 delegates to the source in first, passing a wrapper that combines a fresh holder,
        // the downstream collector and the value in second.
        val latest = kotlin.jvm.internal.s_2()
        @Suppress("UNCHECKED_CAST")
        (first as vb.j_2<Any?>).y(h1.e_2(latest, collector, second as ba.b_2, 3))
    }
}
