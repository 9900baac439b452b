/*
 * Acts as a no-argument action whose behaviour depends on which public constructor built it. The
 * AccessMode constructor sets the view model's mode, or runs a callback instead of switching to
 * SIGNATURE. The dialog constructor passes the state and false to updateToggle, then runs one of
 * two callbacks.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import app.camera2.updateToggle

class PageStateAction private constructor(
    val kind: Int,
    val subject: Any?,
    val flag: Boolean,
    val callback: () -> Unit,
    val holder: Any?
) : () -> Unit {

    constructor(
        mode: AccessMode,
        flag: Boolean,
        callback: () -> Unit,
        pageViewModel: PageEditViewModel
    ) : this(0, mode, flag, callback, pageViewModel)

    constructor(
        flag: Boolean,
        callback: () -> Unit,
        otherCallback: () -> Unit,
        dialogState: MutableState<Boolean>
    ) : this(1, otherCallback, flag, callback, dialogState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val mode = this.subject as AccessMode
                val viewModel = this.holder as PageEditViewModel
                // Choosing SIGNATURE while flag is false runs callback and leaves the mode
                // unchanged. Every other combination assigns the mode.
                if (mode == AccessMode.SIGNATURE && !this.flag) {
                    this.callback.invoke()
                } else {
                    viewModel.mode = mode
                }
            }
            else -> {
                val otherCallback = this.subject as () -> Unit
                updateToggle(this.holder as MutableState<Boolean>, false)
                // flag true runs callback and false runs otherCallback, in both cases after the
                // updateToggle call.
                val action = if (this.flag) this.callback else otherCallback
                action.invoke()
            }
        }
    }
}
