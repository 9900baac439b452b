/*
 * Wraps an optional key as an element: f creates a j0_2 node holding the key, g passes the key to
 * an existing node through R0, and equality and hashing use the key alone.
 */
package app.pdf2

import e3.r_2
import e4.a1_2
import app.camera.state.j_2

internal class ConfigNodeElement(val key: j_2?) : a1_2<r_2>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConfigNodeElement) {
            return false
        }
        return this.key == other.key
    }

    override fun f(): r_2 {
        return j0_2(key, 1, null)
    }

    override fun g(node: r_2) {
        (node as j0_2).R0(key)
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }
}
