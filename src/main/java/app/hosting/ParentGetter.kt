/*
 * Casts its argument to ViewParent and returns that parent's own parent, as a one-argument
 * function object.
 */
package app.hosting

import android.view.ViewParent
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference implementation of `view -> view.getParent()`. */
internal object ParentGetter :
    FunctionReferenceImpl(1, ViewParent::class.java, "getParent", "getParent()Landroid/view/ViewParent;", 0),
    (Any?) -> Any? {
    override fun invoke(view: Any?): Any? = (view as ViewParent).parent
}
