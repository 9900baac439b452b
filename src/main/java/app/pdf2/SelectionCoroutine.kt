/*
 * Tracks a pointer gesture for a selection state. collectSelection waits through t2_2.c for the
 * first event and stores its a and c fields into h and b. It then reads each later event from
 * scope.a and keeps h and b on a pressed change, and it resets h to -1L once the loop ends.
 * runTask only forwards to t2_2.h.
 */
package app.pdf2

import m1.t2_2
import y3.i0_2
import y3.m_2
import y3.t_2
import y3.u_2

class SelectionCoroutine {

    /**
     * Follows the first pressed pointer and keeps [selectionState] on it, switching to another
     * pressed pointer when it is released, until no pointer is pressed any more.
     */
    suspend fun collectSelection(scope: i0_2, selectionState: i_2) {
        val down = t2_2.c(scope, 2)
        selectionState.h = down.a
        selectionState.b = down.c
        do {
            val changes = scope.a(m_2.Main).a
            // Only changes with d set are kept, so released pointers are never chosen.
            val pressed = ArrayList<u_2>(changes.size)
            for (index in 0 until changes.size) {
                val change = changes[index]
                if (change.d) {
                    pressed.add(change)
                }
            }
            var current: u_2? = null
            for (index in 0 until pressed.size) {
                // The change whose a matches the stored h is taken first, and ta.m_2.x over the
                // pressed list is used only when no pressed change matches.
                if (t_2.e(pressed[index].a, selectionState.h)) {
                    current = pressed[index]
                    break
                }
            }
            if (current == null) {
                current = ta.m_2.x(pressed)
            }
            if (current != null) {
                selectionState.h = current.a
                selectionState.b = current.c
            }
        } while (pressed.isNotEmpty())
        selectionState.h = -1L
    }

    suspend fun runTask(scope: i0_2, pass: m_2): Any? {
        return t2_2.h(scope, pass)
    }
}
