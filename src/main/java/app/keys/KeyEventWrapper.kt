/*
 * Wraps an Android KeyEvent and delegates equality and hashing to it, so two wrappers are equal
 * exactly when their wrapped events are equal.
 */
package app.keys

import android.view.KeyEvent

class KeyEventWrapper(
    val nativeKeyEvent: KeyEvent
) {
    override fun equals(other: Any?): Boolean = other is KeyEventWrapper && nativeKeyEvent == other.nativeKeyEvent
    override fun hashCode(): Int = nativeKeyEvent.hashCode()
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
