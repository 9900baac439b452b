/*
 * Routes one result by type: 0 casts target to FieldType and passes it a DocumentType, 1 uses
 * target as a key into ComposerEmptyMarker.pendingListeners and hands the result to every listener
 * queued under that key, and any other type forwards the result to target as an a_2. With the
 * default type of 2, the plain forwarding branch runs.
 */
package app.callback

import app.fields.FieldType
import s5.a_2

class CallbackDispatcher(
    @JvmField val type: Int = 2,
    @JvmField var target: Any? = null
) : a_2<Any?> {

    override fun accept(result: Any?) {
        when (type) {
            0 -> {
                // A null result is replaced by one with code -3.
                val real = (result as DocumentType?) ?: DocumentType(-0x3)
                val st = target as FieldType
                st.onResult(real)
            }
            1 -> {
                val bundle = result as DocumentType?
                val listeners: ArrayList<Any>
                // Take the listeners waiting for this key out of the shared map.
                synchronized(ComposerEmptyMarker.lock) {
                    val map = ComposerEmptyMarker.pendingListeners
                    @Suppress("UNCHECKED_CAST")
                    val list = map.get(target as String) as ArrayList<Any>? ?: return
                    // Lookup and removal share one lock, so a queued list is taken by only one
                    // caller.
                    map.remove(target as String)
                    listeners = list
                }
                // Listeners run after the lock is released and use the list already taken out of
                // the map.
                val iterator = listeners.indices
                for (index in iterator) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = listeners[index] as a_2<Any?>
                    listener.accept(bundle)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as a_2<Any?>? ?: throw NullPointerException("Listener is not set.")
                listener.accept(result)
            }
        }
    }
}
