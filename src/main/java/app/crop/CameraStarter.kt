package app.crop

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner

import app.camera.FrameAnalyzer

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Binds preview, still capture and frame analysis to the lifecycle on the default back camera.
 * Reports the capture use case on success, or an error message.
 */
class CameraStarter(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView, // supplies the surface provider for the preview
    private val executorService: ExecutorService, // runs the analyzer
    private val analyzer: (ImageProxy) -> FloatArray?,
    private val analysisExecutor: Executor,
    private val frameState: State<(FloatArray?) -> Unit>,
    private val onSuccess: (ImageCapture) -> Unit, // receives the still-capture use case
    private val onError: (String) -> Unit,
) : Runnable {

    /**
     * Runs as the provider future's listener on the main thread (binding must happen there), so
     * get() returns at once; every failure from here to binding ends in onError.
     */
    override fun run() {
        // onSuccess receives the capture use case only after all three use cases were built and
        // bound.
        runCatching {
            val provider = cameraProviderFuture.get()

            // Preview rendered into the view's surface.
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)

            // Still capture.
            val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()

            // Frame analysis.
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            val frameAnalyzer = FrameAnalyzer(analyzer, analysisExecutor, frameState)
            analysis.setAnalyzer(executorService, frameAnalyzer)

            provider.unbindAll()
            provider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                preview,
                capture,
                analysis,
            )
            // The block's value, handed to onSuccess.
            capture
        }.let { result ->
            result.onSuccess(onSuccess)
            // A cause without a message yields "Camera unavailable: null".
            result.exceptionOrNull()?.let { cause ->
                onError("Camera unavailable: ${cause.message}")
            }
        }
    }
}
