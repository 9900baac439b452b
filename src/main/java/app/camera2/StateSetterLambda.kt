/*
 * Writes its argument into the captured state after a cast chosen by kind, so a mismatched
 * argument throws. Kinds 0–5, 10 and 11 store a String. Kind 7 ignores the argument and stores
 * true. Any kind outside 0–11 reads the state's current value as a function and calls it with the
 * argument.
 */
package app.camera2

import androidx.compose.runtime.MutableState
import e0.y0_2

class StateSetterLambda(private val kind: Int, private val state: MutableState<Any?>) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any {

        when (kind) {

            9 -> {
                state.value = arg as y0_2
            }
            11 -> {
                state.value = arg as String
            }
            10 -> {
                state.value = arg as String
            }
            8 -> {
                state.value = arg as FloatArray
            }
            7 -> {
                state.value = true
            }
            6 -> {
                state.value = arg as DocumentScreenState
            }
            5 -> {
                state.value = arg as String
            }
            4, 3, 2, 1, 0 -> {
                state.value = arg as String
            }
            else -> {
                (state.value as Function1<k3.b_2, Any?>).invoke(arg as k3.b_2)
            }
        }
        return Unit
    }
}
