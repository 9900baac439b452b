/*
 * A two-argument function object whose constructor picks its role; it keeps its inputs in shared
 * untyped fields, and invoke casts them back according to kind. In the button role it gets a
 * composer and change bits, rebuilds SaveAndExitAction only when a key changed, and draws it. In
 * the drag role it gets a pointer change each time. It turns the position into fractions of the
 * area size, writes them into a copy of the points for the selected index, and passes that copy to
 * the listener. The index is held in a Ref.IntRef, so updates made elsewhere to it apply to the
 * next event.
 */
package app.editor

import documents.Document
import app.data.DocumentStore
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.ui.z4_2
import q2.p2_2
import q2.r_2
import q2.v0_2
import y3.j0_2
import y3.x_2

// Kind 0 is the content of the save-and-exit button, any other kind moves a signature corner while dragging.
class SignatureDragListener : (Any?, Any?) -> Any? {
    /**
     * Set to 0 or 1 by the constructors; invoke treats any value other than 0 as the drag role.
     */
    val kind: Int
    /**
     * Holds a File? in the button role and a Ref.IntRef in the drag role; building one role with
     * the other's values fails at the cast in invoke.
     */
    val fileOrIndex: Serializable?
    val docOrArea: Any?
    val storeOrPoints: Any?
    val firstState: v0_2<Any?>
    /**
     * Holds the text state in the button role and the fallback points array in the drag role.
     */
    val secondState: v0_2<Any?>
    /**
     * Holds onBack in the button role and a state holder with a (FloatArray) -> Unit in the drag
     * role.
     */
    val callback: Any?

    constructor(
        dragIndex: Ref.IntRef,
        area: x_2,
        points: Ref.ObjectRef<FloatArray?>,
        offsetState: v0_2<Any?>,
        initialPoints: v0_2<Any?>,
        listener: v0_2<Any?>,
    ) {
        kind = 1
        fileOrIndex = dragIndex
        docOrArea = area
        storeOrPoints = points
        firstState = offsetState
        secondState = initialPoints
        callback = listener
    }

    constructor(
        dirty: v0_2<Any?>,
        file: File?,
        textState: v0_2<Any?>,
        doc: Document?,
        store: DocumentStore,
        onBack: () -> Unit,
    ) {
        kind = 0
        firstState = dirty
        fileOrIndex = file
        secondState = textState
        docOrArea = doc
        storeOrPoints = store
        callback = onBack
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val file = fileOrIndex as File?
                val doc = docOrArea as Document?
                val store = storeOrPoints as DocumentStore
                val onBack = callback as () -> Unit
                val composer = p1 as r_2
                val changed = p2 as Int
                // 2 in the low two bits is the value for which the second argument becomes false.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val dirty = firstState
                    val fileChanged = composer.f(dirty) or composer.h(file)
                    val textState = secondState
                    val keysChanged = fileChanged or composer.f(textState) or composer.h(doc) or composer.h(store) or
                        composer.f(onBack)
                    var action = composer.P()
                    // Any change in dirty, file, textState, doc, store or onBack replaces the
                    // stored action, so a click never uses stale captures.
                    if (keysChanged || action === q2.n_2.a) {
                        action = SaveAndExitAction(onBack, file, doc, dirty, textState, store, 0)
                        composer.k0(action)
                    }
                    z4_2.f(action as () -> Unit, null, false, null, null, backIconContent, composer, 1572864, 62)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                val dragIndex = fileOrIndex as Ref.IntRef
                val area = docOrArea as x_2
                val points = storeOrPoints as Ref.ObjectRef<FloatArray?>
                val listener = callback as p2_2<Any?>
                val change = p1 as y3.u_2
                val position = change.c
                change.a()
                // A negative index leaves the offset state and the points untouched.
                if (dragIndex.element >= 0) {
                    firstState.value = k3.b_2(position)
                    // Position relative to the area size, limited to 0..1.
                    val size = area as j0_2
                    // The upper 32 bits hold the x float, divided by the integer width; for
                    // example x 50 with width 200 gives 0.25, and x 300 gives 1.5, which is
                    // clamped to 1.0.
                    val x = (Float.fromBits((position shr 32).toInt()) / (size.X shr 32).toInt()).coerceIn(0.0f, 1.0f)
                    // The lower 32 bits give y in the same way, using the height.
                    val y = (Float.fromBits((position and 0xffffffffL).toInt()) / (0xffffffffL and size.X).toInt())
                        .coerceIn(0.0f, 1.0f)
                    var current = points.element
                    if (current == null) {
                        // Before the first update, points is null and the initial array from
                        // secondState is used.
                        current = secondState.value as FloatArray
                    }
                    // Copying leaves the earlier array unchanged, so each event hands the listener
                    // a new array.
                    val updated = current.copyOf()
                    // Each index has an x and a y slot; index 2 writes entries 4 and 5.
                    val index = dragIndex.element * 2
                    updated[index] = x
                    updated[index + 1] = y
                    points.element = updated
                    (listener.value as (FloatArray) -> Unit).invoke(updated)
                }
                return Unit
            }
        }
    }
}
