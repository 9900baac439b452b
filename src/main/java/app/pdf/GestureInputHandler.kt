/*
 * Installs pointer input for a page in one of two modes, chosen by the constructor used. One mode
 * adds a double-tap listener only when the view model is in read mode; the other tracks drags. In
 * drag mode the start, move, end and cancel callbacks all get the same two Ref holders, so the
 * index and item set at drag start stay visible to the later callbacks.
 */
package app.pdf

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.drag.DragMoveCallback
import app.gesture.DragFinishCallback
import kotlin.jvm.internal.Ref

/**
 * Pointer input for a page. Kind 0 listens for double taps while the document is
 * in read mode; kind 1 tracks drag gestures over the given states.
 */
class GestureInputHandler : PointerInputEventHandler {
    /**
     * Set only by the constructors: 0 builds the tap handler and 1 builds the drag handler. invoke
     * treats any value other than 0 as drag.
     */
    val kind: Int
    /**
     * These are typed Any because their real type depends on kind: a DocViewModel and a Function2
     * for kind 0, and MutableState objects for kind 1. invoke casts them back to match.
     */
    val subject: Any
    val payload: Any
    val boundState: MutableState<*>

    constructor(state: DocViewModel, onDoubleTap: Function2<*, *, *>, boundState: MutableState<*>) {
        kind = 0
        subject = state
        payload = onDoubleTap
        this.boundState = boundState
    }

    constructor(boundState: MutableState<*>, subject: MutableState<*>, payload: MutableState<*>) {
        kind = 1
        this.boundState = boundState
        this.subject = subject
        this.payload = payload
    }

    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            0 -> {
                // The mode is checked once, when invoke starts. Outside read mode no detector is
                // installed and invoke simply returns.
                if ((subject as DocViewModel).mode == DocMode.READ) {
                    val onDoubleTap = payload as Function2<*, *, *>
                    detectTapGestures(onDoubleTap = TapCallback(1, onDoubleTap, boundState))
                }
            }

            else -> {
                // -1 means no item is being dragged yet
                val activeIndex = Ref.IntRef()
                activeIndex.element = -1
                // New holders are made on each invoke run and shared by all four drag callbacks
                // below.
                val activeItem = Ref.ObjectRef<Any?>()
                val subjectState = subject as MutableState<*>
                val payloadState = payload as MutableState<*>
                // End and cancel use the same callback class and differ only in the last argument,
                // 0 or 1.
                detectDragGestures(
                    onDragStart = DragStartCallback(this, activeIndex, activeItem, boundState, subjectState),
                    onDragEnd = DragFinishCallback(activeIndex, activeItem, subjectState, 0),
                    onDragCancel = DragFinishCallback(activeIndex, activeItem, subjectState, 1),
                    onDrag = DragMoveCallback(activeIndex, this, activeItem, subjectState, boundState, payloadState),
                )
            }
        }
    }
}
