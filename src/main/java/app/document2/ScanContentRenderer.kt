/*
 * Serves two roles by kind: kind 0 replaces the last page entry with a PdfSession built from a
 * recent document and a signing flag, while other kinds render a title column with a page count
 * subtitle.
 */
package app.document2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.data.RecentDoc
import app.ui.ColorScheme
import app.ui.LocalColorScheme
import app.ui.LocalTheme
import app.ui.Theme
import camera.internal.Document

internal class ScanContentRenderer(private val pages: Document, private val kind: Int) : Function2<Any?, Any?, Unit> {
    /**
     * Styles and colors come from composition locals read at render time.
     */
    private val title: @Composable () -> Unit = {
        Column {
        Text("Scan document", style = (LocalTheme.current as Theme).h)
        // Subtitle follows pages: empty gives the offline text, 1 gives "1 page captured", 3 gives
        // "3 pages captured".
        Text(
            if (pages.isEmpty()) "Camera · offline" else "${pages.size} page${if (pages.size == 1) "" else "s"} captured",
            style = (LocalTheme.current as Theme).n,
            color = (LocalColorScheme.current as ColorScheme).s,
        )
    } }

    override operator fun invoke(_arg: Any?, _arg2: Any?): Unit { when (kind) {
0 -> { val d = _arg as RecentDoc;val startSigning = _arg2 as Boolean;pages.removeAt(pages.lastIndex);pages.addIfChanged(PdfSession(d.id, startSigning)) }
else -> { val c = _arg as Composer;val _changed = _arg2 as Int
        // Runs the composable title with the composer the caller passes in.
        @Suppress("UNCHECKED_CAST")
        (title as (Composer, Int) -> Unit)(c, _changed) }
} }
}
