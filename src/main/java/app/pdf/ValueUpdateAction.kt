/*
 * Implements a ValueCallback whose behaviour is chosen by an integer kind. Each variant casts the
 * incoming value to the type it expects, so a value of the wrong type throws ClassCastException.
 * Most variants then store the value in the captured state. Variant 23 instead reads that state as
 * a transform to apply, and 27 reads it as the document to show.
 */
package app.pdf

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.data.Annot
import app.data.PageItems
import app.document3.NoNavigationWebViewClient
import app.document3.RenderedDocument
import app.page.DocumentPage
import app.pdf.gb.ValueCallback

// Callback that writes the incoming value into one captured state. `kind` selects the
// variant: most store the value as is, some filter it first, and a few build or update
// the document WebView.
class ValueUpdateAction(
    private val kind: Int,
    private val obj: MutableState<Any?>,
) : ValueCallback<Any?> {
    /**
     * Returns Unit for every variant except 26, which returns the new WebView, and 23, which
     * returns the transformed float.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            17 -> {
                // Adds one lazy row per PageItems entry. The rows are unkeyed, so they are
                // identified by position.
                val scope = value as LazyListScope
                val entries = PageItems.entries
                scope.items(
                    count = entries.size,
                    key = null,
                    contentType = IndexedItemAccessor(6, entries),
                    itemContent = PageItemRowContent(entries, obj, 0),
                )
            }
            16, 15 -> obj.value = value as String
            // Keeps only digit characters, so "1a2-3" becomes "123".
            14 -> obj.value = (value as String).filter { it.isDigit() }
            13 -> obj.value = (value as String).filter { it.isDigit() }
            12 -> obj.value = value as Annot
            11, 10, 9, 8, 7, 6, 5, 4 -> obj.value = value as String
            24, 22, 21, 20 -> obj.value = value as DocumentPage?
            19, 18 -> obj.value = value as String
            // Replaces any earlier list with a new one-element list.
            3 -> { obj.value = listOf(value as Offset) }
            2 -> { obj.value = listOf(value as Offset) }
            1 -> {
                // Copies the colour into a fresh ColorValue, so obj does not hold the caller's
                // instance.
                val clrnum = (value as ColorValue).clrnum
                obj.value = ColorValue(clrnum)
            }
            0 -> obj.value = value as Boolean
            25 -> { obj.value = value as String? }
            26 -> {
                val context = value as Context
                // Each call creates a new WebView, and it replaces whatever obj held before.
                val wv = WebView(context)
                wv.settings.javaScriptEnabled = true
                @Suppress("DEPRECATION")
                wv.settings.allowFileAccess = true
                wv.settings.allowContentAccess = false
                wv.settings.blockNetworkLoads = true
                wv.settings.builtInZoomControls = true
                wv.settings.displayZoomControls = false
                wv.settings.loadWithOverviewMode = true
                wv.settings.useWideViewPort = true
                wv.settings.supportZoom = true
                wv.setBackgroundColor(Color.rgb(0xFB, 0xF9, 0xF4))
                wv.webViewClient = NoNavigationWebViewClient()
                obj.value = wv
                return wv
            }
            27 -> {
                val wv = value as WebView
                // A null document leaves the view untouched.
                val rendered = obj.value as RenderedDocument?
                if (rendered != null) {
                    val directUrl = rendered.directUrl
                    // The tag holds the document's hash, so content is reloaded only when a
                    // document with a different hash arrives.
                    if (wv.tag != rendered.hashCode()) {
                        wv.tag = rendered.hashCode()
                        // A direct URL takes precedence; otherwise the HTML is loaded against the
                        // document's base URL, so relative references resolve from there.
                        if (directUrl != null) {
                            wv.setBackgroundColor(Color.rgb(0x1B, 0x19, 0x16))
                            wv.loadUrl(directUrl)
                        } else {
                            wv.loadDataWithBaseURL(rendered.baseUrl, rendered.html, "text/html", "utf-8", null)
                        }
                    }
                }
            }
            23 -> {
                // The transform may return any Number, which is narrowed to Float, so an Int 2
                // becomes 2.0f.
                val progress = value as Float
                @Suppress("UNCHECKED_CAST")
                val transform = obj.value as ValueCallback<Float>
                return (transform.invoke(progress) as Number).toFloat()
            }
            else -> obj.value = value as String  // remaining cases: String
        }
        return Unit
    }
}
