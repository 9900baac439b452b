/*
 * Emits one label whose text, Detecting followed by an ellipsis or Auto edges, is fixed by the
 * detecting flag given at construction, or calls composer.V when the change-flag test fails.
 */
package app.crop

import app.ui.x7_2

class DetectingEdgesButton(val detecting: Boolean) : gb.f_2 {
    override fun b(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as q2.r_2
        val changed = rawChanged as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            x7_2.b(if (detecting) "Detecting\u2026" else "Auto edges", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                0, null, composer, 0, 0, 262142)
        } else {
            composer.V()
        }
        return Unit
    }
}
