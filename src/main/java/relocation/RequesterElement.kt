/*
 * Modifier element that creates a RequesterNode bound to a RequesterImpl and, on update, moves an
 * existing node to this element's requester; elements with equal requesters are equal.
 */
package relocation

import androidx.compose.ui.node.ModifierNodeElement

private class RequesterElement(val requester: RequesterImpl) : ModifierNodeElement<RequesterNode>() {
    override fun create(): RequesterNode = RequesterNode().also { it.requester = requester }

    /**
     * Calls l with the node on the previous requester's list, skipped when there is none, then c
     * on the new one's list. Only then does it store the new requester, because the first call
     * needs the old value.
     */
    override fun update(node: RequesterNode) {
        node.requester?.requesters?.l(node)
        requester.requesters.c(node)
        node.requester = requester
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is RequesterElement && requester == other.requester)

    override fun hashCode(): Int = requester.hashCode()
}
