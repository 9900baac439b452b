package app.crop

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import java.io.File

/** The camera of one capture screen. */
class CameraHandle(private val workDir: File) {
    fun takePicture(context: Context, onSaved: (File) -> Unit, onError: (String) -> Unit) {
        onError("Camera is still starting\u2026")
    }
}

@Composable
fun CameraPreview(camera: CameraHandle, onFrame: (FloatArray?) -> Unit, onCameraEvent: (String) -> Unit, modifier: Modifier) {
    LaunchedEffect(Unit) { onCameraEvent("Camera unavailable") }
    Box(modifier)
}
