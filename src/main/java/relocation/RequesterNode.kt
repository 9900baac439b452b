/*
 * Modifier node holding a RequesterImpl reference that RequesterElement sets. On attach it calls l
 * then c with itself on that requester's list, and on detach it calls l; with no requester, both
 * hooks do nothing.
 */
package relocation

import androidx.compose.ui.Modifier

class RequesterNode : Modifier.Node() {
    var requester: RequesterImpl? = null

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        // Re-registers this node with its current requester
        val current = requester
        current?.requesters?.l(this)
        current?.requesters?.c(this)
        requester = current
    }

    override fun onDetach() {
        requester?.requesters?.l(this)
    }
}
