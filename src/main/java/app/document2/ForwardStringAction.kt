/*
 * Passes each String argument, with the stored scope and callback, to forwardString; kind is
 * ignored.
 */
package app.document2

import app.ui.StringCallback
import rb.a0_2

internal class ForwardStringAction(private val scope: a0_2, private val callback: StringCallback, private val kind: Int) : Function1<Any?, Unit> { override operator fun invoke(_arg: Any?): Unit { when (kind) {
else -> { val id = _arg as String;
        forwardString(scope, callback, id)
}
} }
}
