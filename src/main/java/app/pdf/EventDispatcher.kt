/*
 * Routes each value collected from a flow to one of nine behaviours chosen by eventType, casting
 * targetObj and handler to whatever that branch expects. Branch 0 forwards a page index only when
 * it falls inside the document's page count. Branch 1 either launches a coroutine or applies a new
 * value directly. Branches 2 to 4 keep lists or counters of interaction events and update state
 * from them. Branch 5 records the first value that matches a predicate, branch 6 runs a side
 * effect before forwarding, and branch 7 and every other eventType react to availability and
 * connection events. The constructor arguments must match the chosen branch, or the first emit
 * fails with a ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pdf

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

class EventDispatcher(
    val eventType: Int,
    val targetObj: Any?,
    val handler: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (this.eventType) {
            0 -> {
                val pageIndex = (value as Number).toInt()
                val viewModel = this.targetObj as PageEditViewModel
                // Indices outside 0 until pageCount are dropped silently: with 5 pages, an index
                // of 5 or -1 never reaches the handler.
                if (pageIndex >= 0 && pageIndex < viewModel.document.pageCount()) {
                    (this.handler as (Int) -> Any?).invoke(pageIndex)
                }
            }
            1 -> {
                // Both the incoming value and the current state are unwrapped to their packed Long
                // field a, and only the low 32 bits of each are compared below, read as a Float.
                val newOffset = (value as k3.b_2).a
                val animatable = this.targetObj as i1.c_2
                // Packed values with this bit pattern are unspecified.
                if (((animatable.d() as k3.b_2).a and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (newOffset and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits(((animatable.d() as k3.b_2).a and 0xffffffffL).toInt()) !=
                    Float.fromBits((newOffset and 0xffffffffL).toInt())
                ) {
                    // The coroutine path is taken only when both packed values are specified and
                    // their low-half floats differ. Equal low halves, or either value unspecified,
                    // fall through to the else branch, which stores the new value at once.
                    val scope = this.handler as CoroutineScope
                    scope.launch(block = e5.h(animatable, newOffset, null, 1) as suspend CoroutineScope.() -> Unit)
                } else {
                    animatable.e(k3.b_2(newOffset))
                }
            }
            2 -> {
                val interaction = value as o1.i_2
                val ripple = this.targetObj as m2.a_2
                if (interaction is o1.n_2) {
                    if (ripple.V) {
                        ripple.M0(interaction)
                    } else {
                        ripple.W.a(interaction)
                    }
                } else {
                    val scope = this.handler as CoroutineScope
                    var layer = ripple.S
                    // The layer is created on the first interaction that is not o1.n_2 and is
                    // cached in S. Later events reuse the same interactions list and the last
                    // applied value e, and e4.l_2.j is called only on that first creation.
                    if (layer == null) {
                        val bounded = ripple.O
                        val updater = ripple.R
                        layer = m2.g_2()
                        layer.a = bounded
                        layer.b = updater
                        layer.c = i1.d_2.a(0.0f)
                        layer.d = ArrayList<Any?>()
                        e4.l_2.j(ripple)
                        ripple.S = layer
                    }
                    val interactions = layer.d as ArrayList<Any?>
                    // Start events add the interaction itself, and end events remove the start
                    // they reference through a. An end whose start is absent leaves the list as it
                    // was, because ArrayList.remove of a missing element changes nothing.
                    val isHover = interaction is o1.g_2
                    if (isHover) {
                        interactions.add(interaction)
                    } else if (interaction is o1.h) {
                        interactions.remove(interaction.a)
                    } else if (interaction is o1.d_2) {
                        interactions.add(interaction)
                    } else if (interaction is o1.e_2) {
                        interactions.remove(interaction.a)
                    } else if (interaction is o1.b_2) {
                        interactions.add(interaction)
                    } else if (interaction is o1.c_2) {
                        interactions.remove(interaction.a)
                    } else {
                        // Any type outside the handled set returns before the layer is touched, so
                        // it cannot change the applied state.
                        if (interaction !is o1.a_2) {
                            return
                        }
                        interactions.remove(interaction.a)
                    }
                    // A coroutine is launched only when the interaction picked from the list
                    // differs from the one last applied in e. Repeated events that leave it
                    // unchanged launch nothing.
                    val current = ta.m_2.E(interactions) as o1.i_2?
                    if (layer.e != current) {
                        if (current != null) {
                            (layer.b as n2.x1_2).invoke()
                            // Target alpha follows the incoming event, not current. A removal that
                            // leaves an older o1.g_2 in the list still yields 0.0f.
                            val targetAlpha = if (isHover) 0.08f
                            else if (interaction is o1.d_2) 0.1f
                            else if (interaction is o1.b_2) 0.16f
                            else 0.0f
                            // A current o1.d_2 or o1.b_2 uses a spec built from 45 and i1.x_2.c.
                            // Every other current interaction keeps the default m2.f_2.a.
                            var spec = m2.f_2.a
                            if (current !is o1.g_2) {
                                if (current is o1.d_2) {
                                    spec = i1.o1_2(45, i1.x_2.c)
                                } else if (current is o1.b_2) {
                                    spec = i1.o1_2(45, i1.x_2.c)
                                }
                            }
                            scope.launch(block = i1.i1_2(layer, targetAlpha, spec, null) as suspend CoroutineScope.() -> Unit)
                        } else {
                            val previous = layer.e as o1.i_2?
                            var spec = m2.f_2.a
                            // When the list empties, the spec built from 150 is used only if the
                            // last applied interaction was o1.b_2.
                            if (previous !is o1.g_2 && previous !is o1.d_2 && previous is o1.b_2) {
                                spec = i1.o1_2(150, i1.x_2.c)
                            }
                            scope.launch(block = a0.t_2(layer, spec, null, 25) as suspend CoroutineScope.() -> Unit)
                        }
                        layer.e = current
                    }
                }
            }
            3 -> {
                val interaction = value as o1.i_2
                // The counter is shared across emits: each o1.l_2 adds one, and each o1.m_2 or
                // o1.k_2 subtracts one. For example, two l_2 events and then one m_2 leave 1, so
                // active stays true. Extra ends can push the count below zero, which still reads
                // as inactive.
                val pressCount = this.targetObj as Ref.IntRef
                var active = true
                if (interaction is o1.l_2) {
                    pressCount.element++
                } else if (interaction is o1.m_2) {
                    pressCount.element--
                } else if (interaction is o1.k_2) {
                    pressCount.element--
                }
                if (pressCount.element <= 0) {
                    active = false
                }
                val node = this.handler as n2.a8_2
                // Q is written and e4.l_2.k is called only when the active flag changes, so
                // repeated events with the same outcome do no work.
                if (node.Q != active) {
                    node.Q = active
                    e4.l_2.k(node)
                }
            }
            4 -> {
                val interaction = value as o1.i_2
                // The list is shared across emits, and the state stays true while at least one
                // o1.d_2 lacks its o1.e_2. For example, two starts and one end leave it true.
                val interactions = this.targetObj as ArrayList<Any?>
                if (interaction is o1.d_2) {
                    interactions.add(interaction)
                } else if (interaction is o1.e_2) {
                    interactions.remove(interaction.a)
                }
                (this.handler as MutableState<Boolean>).value = !interactions.isEmpty()
            }
            5 -> {
                val predicate = this.targetObj as suspend (Any?) -> Any?
                if (predicate(value) as Boolean) {
                    (this.handler as Ref.ObjectRef<Any?>).element = value
                    // Throwing with this collector as owner stops the upstream after the first
                    // match, so the ObjectRef holds the first matching value. Earlier values are
                    // only tested.
                    throw AbortFlowException(this)
                }
            }
            6 -> {
                val downstream = this.targetObj as FlowCollector<Any?>
                val action = this.handler as suspend (Any?) -> Any?
                action(value)
                downstream.emit(value)
            }
            7 -> {
                val cameraId = (value as x.o_2).a
                // Only the id passed as targetObj triggers notification. Each element of the
                // handler's n collection then receives W(Unit), in iteration order.
                if (cameraId == this.targetObj as String) {
                    Log.d("CXCP", x.o_2.b(cameraId) + " has become available! Notifying listeners...")
                    val iterator = (this.handler as y.b0_2).n.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as rb.r_2).W(Unit)
                    }
                }
            }
            else -> {
                val connEvent = value as y.g1_2
                if (connEvent is y.j1_2) {
                    // The holder is read from the ObjectRef on every event rather than captured
                    // once, so later events see a holder that was replaced in the ref.
                    val holder = (this.targetObj as Ref.ObjectRef<*>).element as y.y1_2
                    val config = connEvent.a
                    // Under the holder's lock k, the config is stored and the coroutine launched
                    // only while the state is neither CLOSING nor CLOSED. Events that arrive after
                    // shutdown are ignored.
                    synchronized(holder.k) {
                        val state = holder.u
                        if (state != y.v1_2.CLOSING && state != y.v1_2.CLOSED) {
                            holder.q = config
                            holder.i.launch(block = y.w1_2(holder, null, 0) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                } else if (connEvent is y.i1_2) {
                    ((this.targetObj as Ref.ObjectRef<*>).element as y.y1_2).o()
                } else if (connEvent is y.h1_2) {
                    ((this.targetObj as Ref.ObjectRef<*>).element as y.y1_2).o()
                    val session = this.handler as y.g0_2
                    // All session updates happen under lock q and are skipped entirely when e()
                    // returns true.
                    synchronized(session.q) {
                        if (!session.e()) {
                            val error = connEvent.i
                            if (error != null) {
                                session.u = error
                                val errorCode = error.a
                                // Error codes 1, 2 and 6 set state e and log a disconnect. Any
                                // other code sets f and logs the formatted code. A null error sets
                                // h further down.
                                if (errorCode == 6 || (errorCode == 1 || errorCode == 2)) {
                                    session.s = x.g_2.e
                                    Log.d("CXCP", "$session is disconnected")
                                } else {
                                    session.s = x.g_2.f
                                    Log.d("CXCP", "$session encountered error: " + x.i_2.a(error.a))
                                }
                            } else {
                                session.s = x.g_2.h
                            }
                            // These two calls run, in this order, for every event that passes the
                            // e() check, whatever state was chosen above.
                            session.f.d()
                            session.g()
                        }
                    }
                }
            }
        }
    }
}
