/*
 * Packs several Compose callbacks into one two-argument function object. A private kind tag, fixed
 * by whichever constructor built it, picks a branch in invoke, and the six stored slots are cast
 * back to the types that branch needs. In kinds 0, 2, 3 and the default branch the first argument
 * is the Composer, while in kind 1 it is a PointerInputChange. The second argument is never read,
 * and every branch returns Unit.
 */
package app.pdf

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import camera.internal.Document
import app.document.DocumentModel
import app.document.DocumentOptions
import app.document.DocumentViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionFunction private constructor(
    private val kind: Int,
    val owner: Any?,
    val p2: Int,
    val p3: Any?,
    val p4: Any?,
    val p5: Any?,
    val p6: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores the arguments out of parameter order: pointerScope goes to p3, scope to p4, pageState
     * to p5 and pointState to p6, which is the order the kind 1 branch reads them back.
     */
    constructor(
        p2: Int,
        viewModel: DocViewModel,
        pageState: MutableState<Int>,
        pointState: MutableState<*>,
        scope: CoroutineScope,
        pointerScope: PointerInputScope,
    ) : this(1, viewModel, p2, pointerScope, scope, pageState, pointState)

    constructor(
        viewModel: DocViewModel,
        p2: Int,
        p3: e3.s_2,
        p4: (Any?) -> Unit,
        p5: (Any?) -> Unit,
        p6: (Any?) -> Unit,
        changed: Int,
    ) : this(0, viewModel, p2, p3, p4, p5, p6)

    constructor(
        viewModel: DocViewModel,
        p3: String,
        p5: () -> Unit,
        p4: (Any?) -> Unit,
        p6: (Any?, Any?) -> Unit,
        p2: Int,
    ) : this(2, viewModel, p2, p3, p4, p5, p6)

    /**
     * Lets the caller pick kind directly: 3 selects the document view branch, and any value
     * outside 0 to 3 falls to the default branch.
     */
    constructor(
        owner: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?,
        p2: Int,
        kind: Int,
    ) : this(kind, owner, p2, p3, p4, p5, p6)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> FormComposables.renderPageFields(
                owner as DocViewModel,
                p2,
                p3 as e3.s_2,
                p4 as (Any?) -> Unit,
                p5 as (Any?) -> Unit,
                p6 as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(393),
            )

            1 -> {
                val pointerScope = p3 as PointerInputScope
                val scope = p4 as CoroutineScope
                val pageState = p5 as State<Int>
                val viewModel = owner as DocViewModel
                val pointState = p6 as MutableState<*>
                val change = p1 as PointerInputChange
                val position = change.position
                // The change is consumed before the checks below, so the event is used up even
                // when no task is launched.
                change.consume()
                // 영역 크기로 나눈 비율 좌표를 넘긴다
                if (pointerScope.size.width > 0 && pointerScope.size.height > 0) {
                    val page = pageState.value
                    if (page >= 0) {
                        val x = position.x / pointerScope.size.width
                        val y = position.y / pointerScope.size.height
                        scope.launch(block = PagePointerTask(viewModel, p2, x, y, page, pointState, null))
                    }
                }
            }

            // Here p2 carries the change flags, and or 1 sets the lowest bit, so 6 becomes 7.
            2 -> FormComposables.renderFieldEditor(
                owner as DocViewModel, p3 as String, p5 as () -> Unit, p4 as (Any?) -> Unit, p6 as (Any?, Any?) -> Unit, p1 as Composer, updateChangedFlags(p2 or 1),
            )

            3 -> DocumentViews.DocumentView(
                owner as DocumentModel, p3 as Document, p4, p5, p6 as DocumentOptions, p1 as Composer, updateChangedFlags(p2 or 1),
            )

            else -> n2.z2_2.a(
                owner as n2.d1_2, p3 as n2.e4_2, p4 as n2.m5_2, p5 as n2.m8_2, p6 as y2.d_2, p1 as Composer, updateChangedFlags(p2 or 1),
            )
        }
        return Unit
    }
}
