/*
 * Updates state only when fetchTextRects returns a new non-null value, then loads text rects for
 * it.
 */
package app.pdf

suspend fun DocViewModel.ValueSyncCoroutine(index: Int, value: Float, maxIndex: Float, count: Int, state: androidx.compose.runtime.MutableState<Int>) {
    fetchTextRects(index, value, maxIndex)?.let {
        if (it != state.value)
        {
            state.value = it
            loadTextRects(index, count, it)
        }
    }
}
