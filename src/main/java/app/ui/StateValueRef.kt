/*
 * A property reference that, for variants 0–4, returns the bound receiver's `State` value, and for
 * any other variant returns the receiver's simple class name. `invoke` delegates to `get`, and
 * `computeReflected` returns the reference itself.
 */
package app.ui

import kotlin.jvm.internal.PropertyReference0
import kotlin.reflect.KCallable
import q2.State

class StateValueRef(
    flags: Int,
    @JvmField val variant: Int,
    owner: Class<*>,
    boundReceiver: Any?,
    name: String,
    signature: String
) : PropertyReference0(boundReceiver, owner, name, signature, flags) {

    public override fun computeReflected(): KCallable<*> = this

    override fun get(): Any? {
        return when (variant) {
            0, 1, 2, 3, 4 -> (receiver as State<*>).value
            else -> receiver.javaClass.simpleName
        }
    }

    override fun invoke(): Any? = get()
}
