package app.pdf

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Reads a page aloud with the device's text-to-speech engine through [SpeechHelper]. */
class ReaderController(context: Context) {
    private val speech = SpeechHelper(context)
    private var loading by mutableStateOf(false)
    private var job: Job? = null

    val state: ReadAloudState
        get() = when {
            speech.speaking.value -> ReadAloudState.SPEAKING
            loading -> ReadAloudState.LOADING
            else -> ReadAloudState.IDLE
        }

    /** Speaks the text of [page]; before the engine is ready, it is kept until it is. */
    fun start(vm: DocViewModel, page: Int) {
        job?.cancel()
        loading = true
        job = vm.viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                val text = vm.pdfEngine.getPageTextAsync(page)
                if (text.isBlank()) return@launch
                if (speech.ready.value) speech.speakText(text) else speech.pendingText = text
            } finally {
                if (job === coroutineContext[Job]) loading = false
            }
        }
        job?.start()
    }

    fun stop() {
        job?.cancel()
        speech.pendingText = null
        runCatching { speech.textToSpeech?.stop() }
        speech.speaking.value = false
    }

    /** Stops and frees the engine; the controller is not used again. */
    fun release() {
        stop()
        runCatching { speech.textToSpeech?.shutdown() }
        speech.textToSpeech = null
    }
}
