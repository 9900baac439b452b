package app.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.filter.ImageFilterSpec
import java.io.File
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Default crop quad as x,y pairs (top-left, top-right, bottom-right, bottom-left), inset from each image edge. */
@JvmField
val normalizedCorners = floatArrayOf(0.06f, 0.06f, 0.94f, 0.06f, 0.94f, 0.94f, 0.06f, 0.94f)

/**
 * Finds the page in [file] and, when one is found, puts its corners into [corners]; [detecting] is
 * true meanwhile. The file is passed in, so the work stays bound to the page it was started for.
 */
fun detectEdges(scope: CoroutineScope, detecting: MutableState<Boolean>, corners: MutableState<FloatArray>, file: File) {
    scope.launch {
        detecting.value = true
        val found = withContext(Dispatchers.IO) {
            decodeSampled(file, 160)?.let { bitmap ->
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                findPageCorners(IntArray(pixels.size) { luma(pixels[it]) }, bitmap.width, bitmap.height)
            }
        }
        if (found != null) corners.value = found
        detecting.value = false
    }
}

/**
 * The page's corners in a grey image ([luma], 0..255, row by row): the page is the brighter part
 * (split at Otsu's threshold), and its corners are its pixels farthest toward each image corner.
 * Null when the bright part is too small or fills the whole frame, so there is no edge to find.
 */
fun findPageCorners(luma: IntArray, width: Int, height: Int): FloatArray? {
    if (width < 2 || height < 2) return null
    val histogram = IntArray(256)
    luma.forEach { histogram[it.coerceIn(0, 255)]++ }
    val total = luma.size
    val sumAll = (0..255).sumOf { it.toLong() * histogram[it] }
    var sumBelow = 0L
    var countBelow = 0
    var bestVariance = -1.0
    var threshold = 0
    for (t in 0..254) {
        countBelow += histogram[t]
        sumBelow += t.toLong() * histogram[t]
        val countAbove = total - countBelow
        if (countBelow == 0 || countAbove == 0) continue
        val meanBelow = sumBelow.toDouble() / countBelow
        val meanAbove = (sumAll - sumBelow).toDouble() / countAbove
        val variance = countBelow.toDouble() * countAbove * (meanAbove - meanBelow) * (meanAbove - meanBelow)
        if (variance > bestVariance) {
            bestVariance = variance
            threshold = t
        }
    }
    var count = 0
    // Extremes of x+y and x-y: top-left, bottom-right, top-right, bottom-left.
    val best = IntArray(8)
    var minSum = Int.MAX_VALUE
    var maxSum = Int.MIN_VALUE
    var maxDiff = Int.MIN_VALUE
    var minDiff = Int.MAX_VALUE
    for (y in 0 until height) for (x in 0 until width) {
        if (luma[y * width + x] <= threshold) continue
        count++
        if (x + y < minSum) { minSum = x + y; best[0] = x; best[1] = y }
        if (x - y > maxDiff) { maxDiff = x - y; best[2] = x; best[3] = y }
        if (x + y > maxSum) { maxSum = x + y; best[4] = x; best[5] = y }
        if (x - y < minDiff) { minDiff = x - y; best[6] = x; best[7] = y }
    }
    if (count < total / 20 || count > total * 98 / 100) return null
    return FloatArray(8) { i -> best[i] / (if (i % 2 == 0) width - 1 else height - 1).toFloat() }
}

/** Grey value 0..255 of an ARGB colour. */
internal fun luma(color: Int) = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000

/** [file] decoded with its longer side brought down to at most about [maxSide] pixels; null when unreadable. */
internal fun decodeSampled(file: File, maxSide: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
    return BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
}

/** Width and height of the image in [file], without decoding it; null when unreadable. */
internal fun imageSize(file: File): Pair<Int, Int>? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    return if (bounds.outWidth > 0 && bounds.outHeight > 0) bounds.outWidth to bounds.outHeight else null
}

/**
 * Cuts the quad [corners] (0..1 of the image) out of [source], straightens it into a rectangle as
 * long as its longer opposite edges, applies [filter] and writes the page as PNG to [out].
 * False when the source can't be read.
 */
fun cropPage(source: File, corners: FloatArray, filter: ImageFilterSpec, out: File): Boolean {
    val bitmap = decodeSampled(source, 2400) ?: return false
    val sw = bitmap.width
    val sh = bitmap.height
    val src = IntArray(sw * sh)
    bitmap.getPixels(src, 0, sw, 0, 0, sw, sh)
    val px = FloatArray(4) { corners[it * 2] * (sw - 1) }
    val py = FloatArray(4) { corners[it * 2 + 1] * (sh - 1) }
    fun edge(a: Int, b: Int) = hypot(px[a] - px[b], py[a] - py[b])
    val w = maxOf(edge(0, 1), edge(3, 2)).roundToInt().coerceAtLeast(1)
    val h = maxOf(edge(0, 3), edge(1, 2)).roundToInt().coerceAtLeast(1)
    val dst = IntArray(w * h)
    for (y in 0 until h) {
        val v = if (h == 1) 0f else y / (h - 1f)
        for (x in 0 until w) {
            val u = if (w == 1) 0f else x / (w - 1f)
            // Bilinear position inside the quad: top edge 0->1, bottom edge 3->2.
            val sx = (1 - v) * ((1 - u) * px[0] + u * px[1]) + v * ((1 - u) * px[3] + u * px[2])
            val sy = (1 - v) * ((1 - u) * py[0] + u * py[1]) + v * ((1 - u) * py[3] + u * py[2])
            dst[y * w + x] = src[sy.roundToInt().coerceIn(0, sh - 1) * sw + sx.roundToInt().coerceIn(0, sw - 1)]
        }
    }
    filter.apply(dst)
    val page = Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888)
    out.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return true
}

/**
 * Copies the picked images into [dir] and queues them in [pending]; the message tells how many
 * were added. Answers the number of images added.
 */
fun importImages(context: Context, uris: List<Uri>, dir: File, pending: SnapshotStateList<File>, onMessage: (String) -> Unit): Int {
    var added = 0
    uris.forEachIndexed { i, uri ->
        val file = File(dir, "import_${System.currentTimeMillis()}_$i.img")
        val copied = runCatching {
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } != null
        }.getOrDefault(false)
        if (copied) {
            pending.add(file)
            added++
        } else file.delete()
    }
    if (added == 0) onMessage("Could not read those images")
    else onMessage("Added $added page${if (added == 1) "" else "s"} \u2014 adjust the crop")
    return added
}
