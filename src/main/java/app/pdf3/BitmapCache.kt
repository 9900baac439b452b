/*
 * Keeps bitmaps under string keys and evicts the least recently used ones once their summed size
 * in kilobytes passes maxSize.
 */
package app.pdf3

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapCache(maxSize: Int) :
    LruCache<String, Bitmap>(maxSize) {

    override fun sizeOf(key: String, value: Bitmap): Int {
        return (value.byteCount / 1024)
    }
}
