package app.crop

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlin.math.abs

/**
 * Per-frame handler for the detected page corners. Updates the edge points and the stable-frame
 * count, drives the live guidance hint, and with auto capture on fires the capture once the
 * page is big enough and held steady long enough.
 */
class LiveFrameHandler(
    private val onPageDetected: () -> Unit,
    private val previousEdges: MutableState<FloatArray?>,
    private val stableFrames: MutableIntState,
    private val hintText: MutableState<String?>,
    private val autoCapture: MutableState<Boolean>,
    private val captureTriggered: MutableState<Boolean>,
) : (FloatArray?) -> Unit {
    override fun invoke(frame: FloatArray?) {
        // No page in this frame: clear smoothing and the stable count so the next detection starts
        // fresh.
        if (frame == null) {
            previousEdges.value = null
            stableFrames.intValue = 0
            hintText.value = "Find the page edges"
            return
        }
        // Light exponential smoothing so the overlay glides instead of jumping per frame.
        val prev = previousEdges.value
        // Smooths only against a previous frame of the same size. Example: previous 0.50, new 0.60
        // gives 0.535.
        val smoothed = if (prev != null && prev.size == frame.size) {
            FloatArray(frame.size) { i -> prev[i] * 0.65f + frame[i] * 0.35f }
        } else {
            frame.copyOf()
        }
        previousEdges.value = smoothed
        // Stable-frame count: how little corners move between consecutive frames.
        // A held page accumulates frames; a moving page resets it.
        val moveEps = 0.028f
        var newStable = 1
        if (prev != null) {
            var maxMove = 0f
            // Up to four corners, measured against the previous smoothed points. Example: a corner
            // moving 0.02 in x and y moves about 0.0283, not below 0.028, so the count resets.
            for (i in 0 until minOf(prev.size, frame.size, 8) step 2) {
                val dx = prev[i] - frame[i]
                val dy = prev[i + 1] - frame[i + 1]
                maxMove = maxOf(maxMove, Math.hypot(dx.toDouble(), dy.toDouble()).toFloat())
            }
            // Capped at 12.
            newStable = if (maxMove < moveEps) minOf(stableFrames.intValue + 1, 12) else 1
        }
        stableFrames.intValue = newStable
        // Page coverage from the quad corners — shoelace area of the 4 points.
        var quadArea = 0f
        // Only an 8-value quad gets an area; any other size leaves 0 and shows "Move closer".
        // Example: (0,0),(1,0),(1,1),(0,1) gives 1.
        if (smoothed.size == 8) {
            for (i in 0..3) {
                val x1 = smoothed[i * 2]
                val y1 = smoothed[i * 2 + 1]
                val x2 = smoothed[((i + 1) % 4) * 2]
                val y2 = smoothed[((i + 1) % 4) * 2 + 1]
                quadArea += (x1 * y2 - x2 * y1)
            }
            quadArea = abs(quadArea) / 2f
        }
        hintText.value = when {
            quadArea < 0.10f -> "Move closer"
            stableFrames.intValue < 5 -> "Hold steady"
            autoCapture.value -> "Ready · auto capture"
            else -> "Page detected"
        }
        // Auto-capture: big enough for a clear scan, held steady (>= 7 frames), not yet triggered.
        if (autoCapture.value && !captureTriggered.value && quadArea >= 0.12f && stableFrames.intValue >= 7) {
            captureTriggered.value = true
            hintText.value = "Capturing…"
            onPageDetected()
        }
    }
}
