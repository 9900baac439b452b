/*
 * Collects finger drags as lists of points, draws them live on a Compose canvas, and on Save turns
 * them into a base64 PNG through signaturePng. A drag builds up `current`, and drag end or cancel
 * moves it into `strokes`. The measured pad size in `canvasSize` is what signaturePng uses to
 * scale points into the bitmap. Pressing Save before the pad has been laid out leaves the size at
 * zero, so the dialog dismisses instead.
 */
package app.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

/**
 * A pad to draw a signature on (stands for renderSignatureDialog in FormComposables.kt). Save hands
 * the strokes as a base64 PNG to [onSave]; with nothing drawn it closes like Cancel.
 */
@Composable
fun SignaturePadDialog(onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Each finished stroke is a list of positions in pad pixels. The lists are replaced, never
    // mutated, so that every assignment is a state change that redraws the canvas.
    var strokes by remember { mutableStateOf(emptyList<List<Offset>>()) }
    var current by remember { mutableStateOf(emptyList<Offset>()) }
    // Stays IntSize.Zero until the first layout pass, and signaturePng returns null for a zero
    // size.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Same colour as the PNG paint, rgb(20, 33, 61), so the saved image matches what was drawn on
    // screen.
    val ink = androidx.compose.ui.graphics.Color(0xFF14213D)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                // The unfinished stroke counts too, so lifting the finger is not needed first.
                val all = if (current.isEmpty()) strokes else strokes + listOf(current)
                val png = signaturePng(all, canvasSize)
                if (png != null) onSave(png) else onDismiss()
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Draw your signature") },
        text = {
            Box(
                Modifier.fillMaxWidth().height(180.dp)
                    .background(androidx.compose.ui.graphics.Color.White, RoundedCornerShape(12.dp))
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(12.dp))
                    .onSizeChanged { canvasSize = it }
                    .pointerInput(Unit) {
                        // The Unit key sets up the detector once. Its lambdas read and write the
                        // delegated state, so they always see the latest lists. Both end and
                        // cancel commit `current`, so a drag interrupted by the system still keeps
                        // its points.
                        detectDragGestures(
                            onDragStart = { current = listOf(it) },
                            onDragEnd = { strokes = strokes + listOf(current); current = emptyList() },
                            onDragCancel = { strokes = strokes + listOf(current); current = emptyList() },
                        ) { change, _ -> current = current + change.position }
                    }
            ) {
                Canvas(Modifier.fillMaxSize()) {
                    // Committed strokes plus the one being drawn. When `current` is empty the
                    // appended empty list is skipped by the size check.
                    for (stroke in strokes + listOf(current)) {
                        // A path needs a start and at least one segment, so a stroke of fewer than
                        // two points draws nothing.
                        if (stroke.size < 2) continue
                        val path = androidx.compose.ui.graphics.Path()
                        path.moveTo(stroke[0].x, stroke[0].y)
                        for (p in stroke.drop(1)) path.lineTo(p.x, p.y)
                        // On screen the width is 3 dp converted to pixels here; the PNG instead
                        // uses a fixed 7 px on its 900 px width.
                        drawPath(path, ink, style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
                    }
                }
            }
        }
    )
}

/**
 * Draws [strokes] (in pad pixels) into a PNG 900 px wide, its height keeping the pad's shape within
 * 200..600 px, as base64; null when the pad has no size or nothing was drawn.
 */
fun signaturePng(strokes: List<List<Offset>>, size: IntSize): String? {
    // A zero size would divide by zero in the height and scale calculations below.
    if (size.width <= 0 || size.height <= 0 || strokes.isEmpty()) return null
    val w = 900
    // Example: a 600x180 px pad gives 180 * 900 / 600 = 270 px. A 1080x180 pad gives 150, which is
    // raised to 200.
    val h = (size.height * w / size.width.toFloat()).roundToInt().coerceIn(200, 600)
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply {
        isAntiAlias = true
        color = Color.rgb(20, 33, 61)
        style = Paint.Style.STROKE
        strokeWidth = 7f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    // The x and y scales are separate, so when the height was clamped the signature is stretched.
    // For the 1080x180 pad above, scaleX is about 0.83 and scaleY is 200 / 180, about 1.11.
    val scaleX = w / size.width.toFloat()
    val scaleY = h / size.height.toFloat()
    val canvas = Canvas(bmp)
    for (stroke in strokes) {
        if (stroke.size < 2) continue
        val path = Path()
        stroke.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(p.x * scaleX, p.y * scaleY) else path.lineTo(p.x * scaleX, p.y * scaleY)
        }
        canvas.drawPath(path, paint)
    }
    val out = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument of 100 has no effect on it.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
    // The bitmap can be freed here because its encoded bytes are already held in `out`.
    bmp.recycle()
    // NO_WRAP keeps the base64 on one line with no newline characters.
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
