/*
 * Applies one argument to the shared pages list by kind: kinds 0 to 2 swap the last entry for a
 * recent document's identity, 3 appends one, 4 appends an editor, others delete entry i.
 */
package app.document2

import app.data.RecentDoc
import camera.internal.Document
import java.io.File

internal class ActionDispatcher(private val pages: Document, private val kind: Int) : Function1<Any?, Unit> { override operator fun invoke(_arg: Any?): Unit { when (kind) {
0 -> { val d = _arg as RecentDoc;pages.removeAt(pages.lastIndex);
        pages.addIfChanged(identityOf(d))
}
1 -> { val d = _arg as RecentDoc;pages.removeAt(pages.lastIndex);pages.addIfChanged(identityOf(d)) }
2 -> { val d = _arg as RecentDoc;pages.removeAt(pages.lastIndex);pages.addIfChanged(identityOf(d)) }
3 -> { val d = _arg as RecentDoc;pages.addIfChanged(identityOf(d)) }
4 -> { val n = _arg as String;pages.addIfChanged(Editor2D(n)) }
// getOrNull yields null past the end, so no file delete is attempted there.
5 -> { val i = _arg as Int;(pages.getOrNull(i) as File?)?.delete();pages.removeAt(i) }
else -> { val i = _arg as Int;(pages.getOrNull(i) as File?)?.delete();pages.removeAt(i) }
} }
}
