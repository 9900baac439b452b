/*
 * Applies one string value according to mode. Mode 0 is a predicate that returns a Boolean, and
 * ViewModelActions uses it with removeAll. Every other mode casts its argument to z_2, calls into
 * it and returns Unit.
 */
package app.pdf

import app.data.Annot
import m4.g_2
import m4.v_2
import m4.x_2
import m4.z_2

/** mode 0: 주석 id 비교, 그 외: 시맨틱 속성 설정. */
class AnnotationEditor(val value: String, val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            // This is the only branch whose result is not Unit. It matches annotations whose id
            // equals value exactly.
            0 -> return (p1 as Annot).id == value

            1 -> {
                val receiver = p1 as z_2
                x_2.c(receiver, value)
                x_2.e(receiver, 5)
            }

            2 -> x_2.c(p1 as z_2, value)

            3 -> x_2.d(p1 as z_2, value)

            // Does the same steps as mode 1.
            4 -> {
                val receiver = p1 as z_2
                x_2.c(receiver, value)
                x_2.e(receiver, 5)
            }

            5 -> {
                val receiver = p1 as z_2
                x_2.d(receiver, value)
                receiver.c(v_2.t, 0.0f)
            }

            6 -> {
                val receiver = p1 as z_2
                receiver.c(v_2.j, g_2(1))
                x_2.d(receiver, value)
            }

            else -> (p1 as z_2).c(v_2.L, value)
        }
        return Unit
    }
}
