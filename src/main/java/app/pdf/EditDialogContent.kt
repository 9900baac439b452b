/*
 * Provides a two-argument callback whose behaviour is picked by kind. Kinds 0, 2 and 3 and above
 * emit a button through n2.z4_2.k, and kind 1 handles the result of an edit. The button kinds
 * check composer.S on the changed flags and reuse the onClick returned by P unless the callback
 * changed or P returns q2.n_2.a. In that case they build a CallbackLambda over the same callback
 * and inputState, with kind 1, 3 or 6 per branch. Kind 1 clears inputState and then hands a
 * message to callback.
 */
package app.pdf

import dialogs.DialogParts

class EditDialogContent : gb.e_2 {
    @JvmField
    val kind: Int

    @JvmField
    val callback: gb.c_2

    @JvmField
    val text: String

    @JvmField
    val inputState: q2.v0_2

    constructor(callback: gb.c_2, text: String, inputState: q2.v0_2, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.text = text
        this.inputState = inputState
    }

    /**
     * Differs from the first constructor only in the parameter order of text and inputState.
     */
    constructor(callback: gb.c_2, inputState: q2.v0_2, text: String, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.inputState = inputState
        this.text = text
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as q2.r_2
                val changed = o1 as Int
                // composer.S receives the low bit of changed and whether the low two bits differ
                // from 2. When it returns false, the branch only calls V and emits nothing.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val callback = this.callback
                    val callbackChanged = composer.f(callback)
                    var onClick = composer.P()
                    val input = inputState
                    // A new CallbackLambda is built only when composer.f reports the callback as
                    // changed or P returns q2.n_2.a. Otherwise the value returned by P is used
                    // again.
                    if (callbackChanged || onClick === q2.n_2.a) {
                        onClick = CallbackLambda(1, callback, input)
                        composer.k0(onClick)
                    }
                    // The enabled argument is true only while inputState holds a non-blank String,
                    // so an input of spaces leaves the button disabled.
                    n2.z4_2.k(
                        onClick as gb.a_2, null, !(input.value as String).isBlank(), null, null, null,
                        y2.i_2.c(-1028691222, LabelContent(text, 0), composer), composer, 805306368, 506
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            1 -> {
                val success = o as Boolean
                var message = o1 as String?
                inputState.value = null
                // On success, text replaces any message. On failure, a non-null message is kept
                // and null becomes "Edit failed".
                if (success) {
                    message = text
                } else if (message == null) {
                    message = "Edit failed"
                }
                callback.invoke(message)
                return Unit
            }

            2 -> {
                val composer = o as q2.r_2
                val changed = o1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val callback = this.callback
                    val callbackChanged = composer.f(callback)
                    var onClick = composer.P()
                    val input = inputState
                    if (callbackChanged || onClick === q2.n_2.a) {
                        // Same as kind 0 except for the lambda kind (3) and the LabelContent kind
                        // (1).
                        onClick = CallbackLambda(3, callback, input)
                        composer.k0(onClick)
                    }
                    n2.z4_2.k(
                        onClick as gb.a_2, null, !(input.value as String).isBlank(), null, null, null,
                        y2.i_2.c(-1922025403, LabelContent(text, 1), composer), composer, 805306368, 506
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            else -> {
                val composer = o as q2.r_2
                val changed = o1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val callback = this.callback
                    val callbackChanged = composer.f(callback)
                    var onClick = composer.P()
                    val input = inputState
                    if (callbackChanged || onClick === q2.n_2.a) {
                        // The label is DialogParts.confirmButtonContent rather than a
                        // LabelContent. With text "Draft", an input of "Draft" keeps the button
                        // disabled even though it is non-blank.
                        onClick = CallbackLambda(6, callback, input)
                        composer.k0(onClick)
                    }
                    // Enabled only for a non-blank value that differs from the current one.
                    n2.z4_2.k(
                        onClick as gb.a_2, null,
                        !(input.value as String).isBlank() && (input.value as String) != text, null, null, null,
                        DialogParts.confirmButtonContent, composer, 805306368, 506
                    )
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
