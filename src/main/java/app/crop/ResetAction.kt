/*
 * Clears the pending selection: the index goes back to -1, the held job is dropped, and the shared
 * state is set to null.
 */
package app.crop

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

class ResetAction(
    private val pendingIndex: Ref.IntRef,
    private val pendingJob: Ref.ObjectRef<Any?>,
    private val pendingState: MutableState<FloatArray?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Both branches do the same reset, so kind makes no difference.
        when (kind) {
            0 -> {
                pendingIndex.element = -1
                pendingJob.element = null
                pendingState.value = null
            }
            else -> {
                pendingIndex.element = -1
                pendingJob.element = null
                pendingState.value = null
            }
        }
    }
}
