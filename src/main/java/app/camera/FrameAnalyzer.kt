package app.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.State
import java.util.concurrent.Executor

/**
 * The camera's frame analyser: [detect] finds the page corners in each frame on the analysis
 * thread, and the latest frame callback in [frameState] gets them on [resultExecutor].
 */
class FrameAnalyzer(
    private val detect: (ImageProxy) -> FloatArray?,
    private val resultExecutor: Executor,
    private val frameState: State<(FloatArray?) -> Unit>,
) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        // The frame goes back to the camera whatever the detector does.
        val corners = image.use { runCatching { detect(it) }.getOrNull() }
        resultExecutor.execute { frameState.value(corners) }
    }
}
