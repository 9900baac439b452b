/*
 * Dispatches one single-argument callback on kind. Kind 0 draws lists of points onto the received
 * draw scope, and the other kinds write the argument into firstState and then set or clear
 * secondState. In kind 0, each entry is a list of points, and each point is a packed Long whose
 * high 32 bits hold the x float bits and whose low 32 bits hold the y float bits.
 */
package app.pdf

import dialogs.DialogParts
import model.Folder

class CanvasOrStateAction(
    @JvmField val kind: Int,
    @JvmField val firstState: q2.v0_2,
    @JvmField val secondState: q2.v0_2,
) : gb.c_2 {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = o as n3.d_2
                val current: q2.p2_2 = firstState
                val empty = (current.value as List<*>).isEmpty()
                val strokes: q2.p2_2 = secondState
                // An empty list in firstState adds no entry. Otherwise it is appended as one more
                // entry after every list in secondState, so it is drawn last.
                val all = if (empty) {
                    strokes.value as List<*>
                } else {
                    (strokes.value as List<*>) + listOf(current.value as List<*>)
                }
                for (item in all) {
                    val points = item as List<*>
                    // A list with fewer than two points is skipped and produces no path.
                    if (points.size > 1) {
                        val path = l3.k_2.a()
                        points.forEachIndexed { i, point ->
                            val packed = (point as k3.b_2).a
                            // The first point goes to f and every later point to e. With three
                            // points, f is called once and e twice.
                            if (i == 0) {
                                path.f(
                                    Float.fromBits((packed shr 32).toInt()),
                                    Float.fromBits((packed and 0xffffffffL).toInt())
                                )
                            } else {
                                path.e(
                                    Float.fromBits((packed shr 32).toInt()),
                                    Float.fromBits((packed and 0xffffffffL).toInt())
                                )
                            }
                        }
                        n3.d_2.v0(drawScope, path, l3.a0_2.d(4279509309L), n3.h(3.5f, 0.0f, 1, 1, 18), 52)
                    }
                }
                return Unit
            }

            1 -> {
                val offset = o as k3.b_2
                // Kind 1 writes the same offset into both states.
                firstState.value = offset
                secondState.value = offset
            }

            2 -> {
                val folder = o as Folder
                firstState.value = folder.id
                // Kind 2 stores only the folder id and passes secondState with false to
                // DialogParts.setFlag.
                DialogParts.setFlag(secondState, false)
            }

            3 -> {
                val tag = o as String
                firstState.value = tag
                // Kind 3 and every other kind store the string and set secondState to null; the
                // two branches behave the same.
                secondState.value = null
            }

            else -> {
                val text = o as String
                firstState.value = text
                secondState.value = null
            }
        }
        return Unit
    }
}
