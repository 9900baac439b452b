package app.crop

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.File
import java.util.concurrent.Executors

/** The camera of one capture screen: the still-capture use case once bound, and the shots it takes. */
class CameraHandle(private val workDir: File) {
    internal var capture: ImageCapture? = null
    internal var status: String? = null

    /** Takes a photo into the session folder; with no camera bound yet, says why. */
    fun takePicture(context: Context, onSaved: (File) -> Unit, onError: (String) -> Unit) {
        val imageCapture = capture ?: return onError(status ?: "Camera is still starting\u2026")
        val file = File(workDir, "capture_${System.currentTimeMillis()}.jpg")
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) = onSaved(file)
                override fun onError(exception: ImageCaptureException) = onError("Capture failed: ${exception.message}")
            },
        )
    }
}

/**
 * The live camera picture: binds preview, capture and analysis to the screen's lifecycle through
 * [CameraStarter]; each frame's page corners go to [onFrame], and a failure to [onCameraEvent].
 */
@Composable
fun CameraPreview(camera: CameraHandle, onFrame: (FloatArray?) -> Unit, onCameraEvent: (String) -> Unit, modifier: Modifier) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val latestOnFrame = rememberUpdatedState(onFrame)
    // One analysis thread, kept for the screen's lifetime.
    val executor = remember { Executors.newSingleThreadExecutor() }
    DisposableEffect(executor) { onDispose { executor.shutdown() } }
    AndroidView(
        factory = { context ->
            PreviewView(context).also { view ->
                val mainExecutor = ContextCompat.getMainExecutor(context)
                val onError = { message: String ->
                    camera.status = message
                    onCameraEvent(message)
                }
                runCatching { ProcessCameraProvider.getInstance(context) }
                    .onSuccess { future ->
                        val starter = CameraStarter(
                            future, lifecycleOwner, view, executor, ::frameCorners, mainExecutor, latestOnFrame,
                            { camera.capture = it }, onError,
                        )
                        future.addListener(starter, mainExecutor)
                    }
                    .onFailure { onError("Camera unavailable: ${it.message}") }
            }
        },
        modifier = modifier,
    )
}

/** The page corners in a camera frame's grey plane, turned as the frame must be to stand upright. */
internal fun frameCorners(image: ImageProxy): FloatArray? {
    val plane = image.planes.firstOrNull() ?: return null
    val buffer = plane.buffer
    // About 80 samples across is enough to find a page.
    val step = maxOf(1, image.width / 80)
    val w = image.width / step
    val h = image.height / step
    val luma = IntArray(w * h) { i -> buffer.get((i / w) * step * plane.rowStride + (i % w) * step * plane.pixelStride).toInt() and 0xff }
    val found = findPageCorners(luma, w, h) ?: return null
    return FloatArray(8) { i ->
        val x = found[i - i % 2]
        val y = found[i - i % 2 + 1]
        when (image.imageInfo.rotationDegrees) {
            90 -> if (i % 2 == 0) 1 - y else x
            180 -> if (i % 2 == 0) 1 - x else 1 - y
            270 -> if (i % 2 == 0) y else 1 - x
            else -> if (i % 2 == 0) x else y
        }
    }
}
