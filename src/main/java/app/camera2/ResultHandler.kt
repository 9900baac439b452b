/*
 * Handles a result in two modes. A nonzero mode treats the result as a camera permission answer:
 * it stores the answer in state and reports a message on denial. Mode zero clears state and passes
 * the document on.
 */
package app.camera2

import app.data.RecentDoc

class ResultHandler(
    val mode: Int,
    val onResult: (Any?) -> Unit,
    val state: androidx.compose.runtime.MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(original: Any?) {
        if (this.mode != 0) {
            val granted = original as Boolean
            state.value = granted
            if (!granted) onResult.invoke("Camera permission denied — you can still import photos")
            return
        }
        val doc = original as RecentDoc
        this.state.value = null
        onResult.invoke(doc)
    }
}
