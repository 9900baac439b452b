/*
 * Each instance stores an integer selector and two untyped arguments, and one class serves as many
 * zero-argument callbacks. Calling it runs the branch for that selector, which casts both
 * arguments to the types that branch expects. Branches update view-model state, launch coroutines,
 * relay values to callbacks, search a composition slot table, or read camera characteristics, and
 * they return either Unit or a computed value. Nothing is shared between calls except what the two
 * arguments refer to. If the arguments do not match the selected kind, the casts fail with
 * ClassCastException.
 */
package app.pdf

import android.app.ActivityOptions
import android.app.PendingIntent
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Range
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.lifecycle.viewModelScope
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import app.common.gb_2
import app.ui.h8_2
import app.ui.z6_2
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.data.SignField
import app.data.SignRecipient
import tasks.PredicateTask
import tasks.SuspendBlockTask
import tasks.SuspendTask

// Runs one of several small actions chosen by [kind] on the two captured arguments.
class DispatchTask(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {

    /**
     * Pairs a coroutine scope with a suspend block under kind 18, which launches the block
     * immediately without dispatch.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(18, scope, block)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val zoom = arg1 as q2.a1_2
                val offset = arg2 as q2.v0_2<Any?>
                // Zooms out by a factor of 1.45 and never goes below 1, so 2.0 becomes about
                // 1.379, while 1.2 gives about 0.83, which is raised to 1.
                val z = zoom.g() / 1.45f
                zoom.h(if (z < 1f) 1f else z)
                // At or near the minimum zoom, the pan offset is reset to the value built from 0L,
                // so the content is no longer shifted.
                if (zoom.g() <= 1.01f) offset.value = k3.b_2(0L)
                return Unit
            }

            1 -> {
                val onTool = arg1 as (Any?) -> Unit
                val tool = arg2 as ToolType
                onTool.invoke(tool.value)
                return Unit
            }

            2 -> {
                val onSelection = arg1 as (Selection) -> Unit
                val selection = arg2 as Selection
                onSelection.invoke(selection)
                return Unit
            }

            3 -> {
                val vm = arg1 as DocViewModel
                val cb = arg2 as (Any?) -> Unit
                // The raw callback is wrapped in a CallbackTask of kind 0 before the work is
                // handed to a SuspendTask of kind 4 on the view model's scope.
                val callback = CallbackTask(0, cb)
                vm.viewModelScope.launch(block = SuspendTask(4, vm, callback, null, false))
                return Unit
            }

            4 -> {
                val vm = arg1 as DocViewModel
                val fid = (arg2 as SignField).id
                val state = vm.state
                // Every field whose id matches has its value, signed flag and timestamp cleared,
                // so duplicate ids are all reset and the other fields stay as they are. If nothing
                // matches, the state is written back with equal fields.
                val fields = vm.state.fields.map { field ->
                    if (field.id == fid) field.copy(value = null, isSigned = false, signedAt = null) else field
                }
                vm.updateState(state.copy(fields = fields))
                return Unit
            }

            5 -> {
                val onRecipient = arg1 as (Any?) -> Unit
                val recipient = arg2 as SignRecipient
                onRecipient.invoke(recipient.value)
                return Unit
            }

            6 -> {
                val first = arg1 as () -> Any?
                val second = arg2 as () -> Any?
                first.invoke()
                // The second function runs only after the first returns, and it does not run at
                // all if the first one throws.
                second.invoke()
                return Unit
            }

            7 -> {
                val composition = (arg1 as d3.d_2).b
                val table = composition.c
                var location: d3.i_2? = null
                // The reader is closed in the finally block below even when the search throws, so
                // a read lock on the table is never left held.
                val reader = table.e()
                try {
                    var group = 0
                    // Find the first group whose node or slot holds the target object
                    search@ while (group < table.n) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // A match is either the object itself or a wrapper whose field a
                            // refers to it, compared by identity rather than equals.
                            if (node === arg2 || (node as? q2.w1_2)?.a === arg2) {
                                location = d3.i_2(group, null)
                                break@search
                            }
                        }
                        val groups = reader.b_3
                        val slotStart = q2.e2_2.c(groups, group)
                        val next = group + 1
                        // Each group takes five ints in the groups array, and the slot at index 4
                        // of the next group marks where that group's slots begin. The last group
                        // ends at reader.e instead, and subtracting this group's own start gives
                        // its slot count.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val data = reader.h(group, slot)
                            if (data === arg2 || (data as? q2.w1_2)?.a === arg2) {
                                location = d3.i_2(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    reader.c()
                }
                // When the object was found, its group and slot position are turned into a path
                // through a second reader, which is also closed in a finally block. When it was
                // not found, the fixed value ta.t_2.b_3 is used.
                val path = if (location != null) {
                    val group = location.a
                    val slot = location.b
                    val pathReader = table.e()
                    val groupPath = try {
                        d8.m6_2.c(pathReader, group, slot)
                    } finally {
                        pathReader.c()
                    }
                    ta.m_2.F(groupPath, composition.I())
                } else {
                    ta.t_2.b_3
                }
                return d3.a_2(path)
            }

            8 -> {
                val factory = arg2 as () -> Any?
                (arg1 as kotlin.jvm.internal.w_2).n = factory.invoke()
                return Unit
            }

            9 -> {
                val value = c8.u_2.c((arg1 as g2.d_2).L((arg2 as () -> Any?).invoke() as c4.u_2))
                return b5.j_2(value)
            }

            10 -> {
                val handler = arg1 as c2.d_2
                val event = arg2 as c2.g_2
                handler.d.invoke(event)
                return Unit
            }

            11 -> {
                val n = arg1 as android.content.Context
                val tc = arg2 as android.view.textclassifier.TextClassification
                // The request code is the hash of the classified text, or 0 when there is no text.
                // FLAG_UPDATE_CURRENT makes a later PendingIntent for the same text reuse this one
                // with the new extras.
                val pi = android.app.PendingIntent.getActivity(
                    n,
                    tc.text?.hashCode() ?: 0,
                    tc.intent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE,
                )
                // On API 34 and above, the intent is sent with options built from
                // ActivityOptions.makeBasic(), and a cancelled intent is only logged.
                if (android.os.Build.VERSION.SDK_INT >= 34) {
                    try {
                        pi.send(e2.p_2.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (t: PendingIntent.CanceledException) {
                        android.util.Log.e("TextClassification", "error sending pendingIntent: $pi error: $t")
                    }
                } else {
                    pi.send()
                }
                return Unit
            }

            12 -> {
                val values = (arg1 as fc.g_2).a
                val desc = arg2 as String
                // The builder is sized to the number of values, and each value's name is added in
                // declaration order with the flag set to false.
                val builder: fc.o_2 = fc.f_2(desc, values.size)
                for (v in values) builder.k(v.name, false)
                return builder
            }

            13 -> {
                val descriptor = arg1 as dc.d_2
                val json = arg2 as gc.c_2
                // Maps each alternative name to the index of the element that declares it, and
                // insertion order is kept.
                val allNames = LinkedHashMap<String, Int>()
                hc.g_2.h(descriptor, json)
                val count = descriptor.d()
                for (i in 0 until count) {
                    // Elements with no matching annotation, or with more than one, are skipped,
                    // and so are annotations whose name list is null.
                    val annotation = descriptor.h(i).filterIsInstance<gc.i_2>().singleOrNull() ?: continue
                    val annotationNames = annotation.names() ?: continue
                    for (name in annotationNames) {
                        val tt = if (descriptor.c() == dc.h.c) "enum value" else "property"
                        // A name that appears on two elements throws an exception whose message
                        // names both elements, by looking up the index already stored for that
                        // name.
                        if (allNames.containsKey(name)) {
                            throw bc.e_2(
                                "The suggested name '$name' for $tt ${descriptor.e(i)} is already one of the names for $tt ${descriptor.e((ta.y_2.b(name, allNames) as Number).toInt())} in $descriptor"
                            )
                        }
                        allNames[name] = i
                    }
                }
                // When no element declares any alternative name, the fixed value ta.u_2.b is
                // returned instead of the empty map.
                return if (allNames.isEmpty()) ta.u_2.b else allNames
            }

            14 -> {
                (arg1 as tb.i_2).n(arg2)
                return Unit
            }

            15 -> {
                val node = arg1 as k1.o_2
                val layoutNode = arg2 as e4.l0
                node.T = node.O.a(layoutNode.b_3.d(), layoutNode.layoutDirection, layoutNode)
                return Unit
            }

            16 -> {
                (arg1 as kotlin.jvm.internal.w_2).n = e4.l_2.h(arg2 as k1.j0_2, c4.a1_2.a)
                return Unit
            }

            17 -> {
                val manager = arg1 as k2.y0_2
                val size = ((arg2 as q2.v0_2<*>).value as b5.l_2).a
                val dragPosition = manager.i()
                // This starting value is returned unchanged whenever any lookup below is null, the
                // text is empty, or the horizontal check fails.
                var res = 9205357640488583168L
                if (dragPosition != null) {
                    val position = dragPosition.a
                    val layoutText = manager.m()
                    if (layoutText != null && layoutText.n.length != 0) {
                        val handle = manager.q.value as z1.w_2?
                        val handleCase = if (handle == null) -1 else k2.a1_2.`$SwitchMap$z1$w_2`[handle.ordinal]
                        if (handleCase != -1) {
                            // Handle cases 1 and 2 take the high 32 bits of the packed position,
                            // and case 3 takes the low 32 bits. Any other case throws.
                            val pressPos = if (handleCase != 1 && handleCase != 2) {
                                if (handleCase != 3) throw i7.a_2(0)
                                manager.n().b and 0xffffffffL
                            } else {
                                manager.n().b shr 32
                            }
                            val i = pressPos.toInt()
                            val textState = manager.d
                            if (textState != null) {
                                val layout = textState.d()
                                if (layout != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val annotated = currentState.a.a
                                        if (annotated != null) {
                                            // The mapped offset is clamped to the range from 0 to
                                            // the text length, so a press past the end lands on
                                            // the last character.
                                            val offset = gb_2.c(manager.b.b(i), 0, annotated.n.length)
                                            val x1 = Float.fromBits((layout.d(position) shr 32).toInt())
                                            val textLayout = layout.a
                                            val paragraph = textLayout.b_3
                                            val line = paragraph.d(offset)
                                            val lineLeft = textLayout.d(line)
                                            val lineRight = textLayout.e(line)
                                            // The drag x is clamped between the line's left and
                                            // right edges. For example, with edges 10 and 200, an
                                            // x of 250 becomes 200.
                                            val xTarget = gb_2.b(x1, min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // Snapping happens when size equals 0L by this
                                            // comparison, or when the clamped x is no more than
                                            // half the width held in the high 32 bits of size away
                                            // from the drag x.
                                            if (b5.l_2.a(size, 0L) || !(abs(x1 - xTarget) > (size shr 32).toInt() / 2)) {
                                                val top = paragraph.f(line)
                                                // The y value is the midpoint between the line's two
                                                // vertical bounds. The result packs the float bits
                                                // of x in the high 32 bits and of y in the low 32
                                                // bits.
                                                val newY = (paragraph.b(line) - top) / 2 + top
                                                res = (xTarget.toRawBits().toLong() shl 32) or
                                                    (newY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return k3.b_2(res)
            }

            18 -> {
                val scope = arg1 as CoroutineScope
                val block = arg2 as suspend () -> Unit
                // Starting UNDISPATCHED runs the block in the current thread until it first
                // suspends.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = SuspendBlockTask(block, null, 1))
                return Unit
            }

            19 -> {
                val sheetState = arg1 as n2.u5_2
                val scope = arg2 as CoroutineScope
                // The launch happens only if the state's check for PartiallyExpanded returns true,
                // but the branch returns true either way.
                if (sheetState.d.d.invoke(n2.v5_2.PartiallyExpanded) as Boolean) {
                    scope.launch(block = n2.u3_2(sheetState, null, 7))
                }
                return true
            }

            20 -> {
                val tooltip = arg1 as z6_2
                val holder = arg2 as n2.d2_2
                // Nothing happens when this tooltip is already the one held. Otherwise the
                // holder's collection is processed with a PredicateTask of kind 23 over this
                // tooltip, and the stored listener is called null-safely.
                if (tooltip != holder.a) {
                    ta.r_2.n(holder.b, PredicateTask(23, tooltip))
                    val pl = holder.c
                    pl?.a?.s(pl, null)
                }
                return Unit
            }

            // Kinds 21 and 22 are passed on to PdfTask with the same arguments, and its result is
            // returned.
            21, 22 -> return PdfTask(kind, arg1, arg2)()

            23 -> {
                val scope = arg1 as CoroutineScope
                val tooltipState = arg2 as h8_2
                scope.launch(block = o2.s_2(tooltipState, null, 0))
                return true
            }

            24 -> {
                return (arg1 as kotlin.jvm.internal.w_2).a(arg2 as String)
            }

            25 -> {
                val cameraInfo = arg1 as p.k0_2
                val configs = arg2 as List<*>
                val metadata = cameraInfo.a
                if (Build.VERSION.SDK_INT >= 33) {
                    // Stream use cases can only be queried on API 33 and above, so older devices
                    // always get false.
                    val supported = (metadata as y.k0_2).c(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (supported != null && supported.size != 0) {
                        val set = HashSet<Any?>()
                        for (l in supported) set.add(l)
                        for (config in configs) {
                            // Returns false as soon as any config's use case is not in the
                            // supported set. An empty config list with a non-empty supported set
                            // gives true.
                            if (!set.contains((config as k0.p2_2).c.b)) return false
                        }
                        return true
                    }
                }
                return false
            }

            26 -> {
                val counter = arg1 as b1.d_2
                val action = arg2 as q2.p1_2
                // The action runs only while the counter reads exactly zero.
                if ((counter.n as y2.a_2).get() == 0) action.invoke()
                return Unit
            }

            27 -> {
                val set = arg1 as f1.l0<*>
                val composition = arg2 as q2.y_2
                val keys = set.b
                val meta = set.a
                val last = meta.size - 2
                if (last >= 0) {
                    var i = 0
                    // Walk each metadata group of eight slots and visit the occupied ones
                    while (true) {
                        var base = meta[i]
                        // A group whose metadata word gives the full high-bit pattern under this
                        // mask is skipped without visiting any of its slots.
                        if ((base.inv() shl 7 and base and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // The count is 8 for every group before the last one. When i equals
                            // last, (i - last).inv() is -1, which shifts to 1, so only 7 slots are
                            // visited.
                            val count = 8 - ((i - last).inv() ushr 31)
                            for (j in 0 until count) {
                                // A metadata byte with its high bit clear marks a slot to visit.
                                // The key index is the group number times 8 plus the byte
                                // position.
                                if ((0xffL and base) < 128L) {
                                    composition.A(keys[(i shl 3) + j])
                                }
                                base = base shr 8
                            }
                            // Only the final group gives a count other than 8, so this return ends
                            // the walk after that group.
                            if (count != 8) return Unit
                        }
                        if (i == last) return Unit
                        i++
                    }
                }
                return Unit
            }

            28 -> {
                val metadata = arg1 as x.r_2
                val quirk = arg2 as AeFpsRangeLegacyQuirk
                val ranges = (metadata as y.k0_2).c(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES) as Array<Range<Int>>?
                quirk.javaClass
                var result: Range<Int>? = null
                if (ranges != null && ranges.size != 0) {
                    for (range in ranges) {
                        var upper = range.upper
                        var lower = range.lower
                        // Values of 1000 or more are divided by 1000, so a range of 15000 to 30000
                        // becomes 15 to 30, and ranges already in whole units stay as they are.
                        if (range.upper >= 1000) upper = range.upper / 1000
                        if (range.lower >= 1000) lower = range.lower / 1000
                        val normalized = Range(lower, upper)
                        val high = normalized.upper
                        // Only ranges whose upper bound is exactly 30 are kept, and of those the
                        // lowest lower bound wins. From 30–30 and 15–30, the result is 15–30. If
                        // there is none, null is returned.
                        if (high != null && high == 30 && (result == null || normalized.lower < result.lower)) {
                            result = normalized
                        }
                    }
                }
                return result
            }

            else -> {
                val state = arg1 as q2.e0_2<*>
                val owner = arg2 as t1.w_2
                val value = state.value as t1.h
                val intProgression = owner.d.f.value as lb.d_2
                // The key is built from the owner's current progression together with the state's
                // value, and both are read at the time of the call.
                val key = c3.a0_2(intProgression, value)
                return t1.i_2(owner, value, key)
            }
        }
    }
}
