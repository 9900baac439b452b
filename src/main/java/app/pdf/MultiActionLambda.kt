/*
 * Runs one of four single-argument callbacks chosen by kind, casting first and second to the types
 * each branch needs and using index as an integer parameter. Kind 0 passes a list's size and item
 * content to q on the received scope. Kind 1 places a placeable at a clamped scroll offset. Kind 2
 * sweeps a slot-grouped map and drops entries whose recorded value is not index. The remaining
 * branch, reached by the second constructor, updates a scroller position from a cursor rectangle
 * and then places a placeable vertically.
 */
package app.pdf

import app.common.ge_2

class MultiActionLambda : gb.c_2 {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val index: Int

    @JvmField
    val second: Any?

    constructor(index: Int, kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.index = index
        this.second = second
    }

    /**
     * Fixes kind at 3, which reaches the else branch of invoke.
     */
    constructor(state: z1.y0_2, placeable: c4.c1_2, index: Int) {
        kind = 3
        first = state
        second = placeable
        this.index = index
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val list = first as List<*>
                val content = second as gb.c_2
                val scope = o as s1.f_2
                // The count passed to q is list.size. ListLambda(2) and ListItemContent receive
                // the same list, and ListItemContent also gets index and content.
                val size = list.size
                val contentType = ListLambda(2, list)
                val itemContent = ListItemContent(list, index, content)
                scope.q(size, null, contentType, y2.d_2(802480018, itemContent, true))
            }

            1 -> {
                val scrollLayout = first as k1.r1_2
                val placeable = second as c4.c1_2
                val placementScope = o as c4.b1_2
                var scroll = scrollLayout.N.a.g()
                // Negative scroll values become 0, and the result is then capped at index. With
                // index 300, a scroll of 450 gives an offset of -300, and a scroll of -20 gives 0.
                if (scroll < 0) {
                    scroll = 0
                }
                val max = index
                val offset = -(if (scroll > max) max else scroll)
                val vertical = scrollLayout.O
                // The offset goes to y when O is true and to x otherwise; the other axis stays 0.
                val x = if (vertical) 0 else offset
                val y = if (!vertical) 0 else offset
                // b is true only around the m call and is set back to false afterwards.
                placementScope.b = true
                c4.b1_2.m(placementScope, placeable, x, y)
                placementScope.b = false
            }

            2 -> {
                val scope = first as q2.o1_2
                val instances = second as f1.b0_2
                val composition = o as q2.u_2
                val current = index
                // The sweep runs only when e equals index, f is the same instances object, and the
                // composition is a q2.y_2.
                if (scope.e == current && instances == scope.f && composition is q2.y_2) {
                    // Walks the map's occupied slots and drops the entries not recorded with the current token.
                    val metadata = instances.a
                    // Each metadata Long covers eight slots, one byte each. lastGroup is size
                    // minus 2, so a metadata array with fewer than two Longs is not walked.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        val msbMask = -0x7f7f7f7f7f7f7f80L
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // A group is scanned only if some byte is not of the form with the
                            // high bit set and the low bit clear. Inside the scan, a byte below
                            // 128 marks an occupied slot.
                            if (((slots.inv() shl 7) and slots and msbMask) != msbMask) {
                                // count is 8 for every group before lastGroup and 7 for lastGroup
                                // itself, because (group - lastGroup).inv() ushr 31 is 0 for
                                // negative differences and 1 for zero.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (offset in 0 until count) {
                                    if ((0xffL and slots) < 128L) {
                                        val slotIndex = (group shl 3) + offset
                                        val key = instances.b[slotIndex]
                                        // An entry is dropped when its value in c differs from
                                        // index.
                                        val remove = instances.c[slotIndex] != current
                                        if (remove) {
                                            val target = composition as q2.y_2
                                            val observations = target.E
                                            // For a dropped key, ge_2.c runs on E with the key and
                                            // scope. A q2.e0_2 key also goes to ge_2.d on H when
                                            // E.c no longer reports it, and to g.k when g is
                                            // non-null.
                                            ge_2.c(observations, key, scope)
                                            if (key is q2.e0_2) {
                                                if (!observations.c(key)) {
                                                    ge_2.d(target.H, key)
                                                }
                                                val derived = scope.g
                                                if (derived != null) {
                                                    derived.k(key)
                                                }
                                            }
                                        }
                                        if (remove) {
                                            // instances.f is called for the dropped slot after the
                                            // calls above. The local slots copy is not re-read, so
                                            // the rest of this group's bytes come from the value
                                            // loaded before the loop.
                                            instances.f(slotIndex)
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                // Only lastGroup yields a count below 8, so this ends the walk
                                // after the last group when that group is scanned.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                }
                return Unit
            }

            else -> {
                val state = first as z1.y0_2
                val placeable = second as c4.c1_2
                val placementScope = o as c4.b1_2
                val cursorOffset = state.b
                val scrollerPosition = state.a
                val transformedText = state.c
                val layoutResult = state.d.invoke() as z1.w0_2?
                val cursorRect = z1.e0_2.h(
                    placementScope,
                    cursorOffset,
                    transformedText,
                    layoutResult?.a,
                    false,
                    placeable.b_3
                )
                val orientation = m1.j1_2.Vertical
                val height = placeable.n
                // The cursor rectangle, built from b, c and the layout result returned by d (null
                // passes null), goes to the scroller position with index and the placeable's
                // height n. The placeable is then placed at x 0 and at y equal to minus a.a.g(),
                // rounded.
                scrollerPosition.a(orientation, cursorRect, index, height)
                c4.b1_2.l(placementScope, placeable, 0, Math.round(-scrollerPosition.a.g()))
            }
        }
        return Unit
    }
}
