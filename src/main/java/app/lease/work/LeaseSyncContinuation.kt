/*
 * Holds a suspended call's resumed result, step label, store and repository, and on resumption
 * passes itself back to m9_2.c.
 */
package app.lease.work

import d8.m9_2

class LeaseSyncContinuation(completion: wa.c_2<Any?>?) : ya.c_2(completion) {
    var ref: kotlin.jvm.internal.s_2? = null
    var result: Any? = null
    var label: Int = 0
    var store: y3.i0_2? = null
    var repository: e0.c_2? = null

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return m9_2.c(null, null, null, null, this)
    }
}
