package app.pdf

suspend fun PageEditViewModel.ValueSyncCoroutine(index: Int, value: Float, maxIndex: Float, count: Int, state: q2.v0_2<Int>) {
    fetchTextRects(index, value, maxIndex)?.let {
        // A null result or an unchanged value skips the reload.
        if (it != state.value)
        {
            state.value = it
            loadTextRects(index, count, it)
        }
    }
}
