/*
 * Builds one of two composable bodies, chosen by mode, that each pass a remembered action to
 * n2.z4_2.k. Mode 0 wraps onSubmit and textState in SearchCallback and computes an enabled flag
 * from both states. Any other mode wraps onSubmit with both states in StateLambda and always
 * passes false.
 */
package app.pdf

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.camera2.DocumentsScreensKt

class InputFieldContent(
    val onSubmit: Function1<*, *>,
    val textState: MutableState<*>,
    val expectedState: MutableState<*>,
    val mode: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // When the composer reports nothing to redo, the whole branch is skipped through
                // skipToGroupEnd.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val callback = onSubmit
                    val invalid = composer.changed(callback)
                    var action = composer.rememberedValue()
                    val text = textState
                    // The action is kept across recompositions and recreated only when onSubmit
                    // changes or on first composition; a changed textState alone keeps the old
                    // wrapper.
                    if (invalid || action === Composer.Empty) {
                        action = SearchCallback(4, callback, text)
                        composer.updateRememberedValue(action)
                    }
                    // Enabled only for at least four characters that match the expected value
                    n2.z4_2.k(action as () -> Unit, null, !((text.value as String).length < 4 || (text.value as String) != (expectedState.value as String)), null, null, null, FormComposables.lambdaSlot79, composer, 805306368, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val callback = onSubmit
                    val invalid = composer.changed(callback)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        // StateLambda captures both states, so later reads see their current
                        // values rather than a snapshot.
                        action = StateLambda(callback, textState, expectedState, 16)
                        composer.updateRememberedValue(action)
                    }
                    // Unlike mode 0, the flag here is the constant false.
                    n2.z4_2.k(action as () -> Unit, null, false, null, null, null, DocumentsScreensKt.slot113, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
