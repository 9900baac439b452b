/*
 * Forwards a RecentDoc to callback: mode 0 sends the stored state unchanged, and other modes send
 * a copy whose enabled flag comes from the Boolean argument.
 */
package app.pdf

import app.data.RecentDoc

class StateUpdateCallback(
    val callback: Function1<RecentDoc, *>,
    val state: RecentDoc,
    val mode: Int,
) : (Any?) -> Any {
    override fun invoke(accessor: Any?): Any {
        when (mode) {
            0 -> {
                // The cast only checks the type; the argument's value is not used.
                accessor as RecentDoc
                callback.invoke(state)
            }
            else -> {
                val updated = state.copy(enabled = accessor as Boolean)
                callback.invoke(updated)
            }
        }
        return Unit
    }
}
