/*
 * Composes one pager page. It reads the editor, access and text states, remembers gesture,
 * selection and field handler objects, and passes them with the page index to
 * renderPageOverlayLayer. The bits of changed, plus composer.changed(pageIndex), decide whether
 * the body runs or the group is skipped. The three remembered slots are read in a fixed order, so
 * adding or reordering remember steps shifts which stored value each one gets.
 */
package app.pdf

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.data.DocumentState
import app.data.SignPlan

class PagerContent(
    val pageViewModel: PageEditViewModel,
    val plan: SignPlan,
    val mutableState: MutableState<EditorState>,
    val accessMode: MutableState<DocumentState>,
    val lista: MutableState<String>,
    val flag: MutableState<Boolean>,
    val listaFields: MutableState<*>,
    val seconds: MutableState<*>,
    val boolState: MutableState<Boolean>,
    val pdf: MutableState<*>
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    override fun invoke(pagerScope: PagerScope, pageIndex: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller leaves the pageIndex bits 0x30 unset, they are filled from
        // composer.changed: 32 if the index changed, 16 if not.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if (composer.changed(pageIndex)) 32 else 16
        }
        // parametersChanged is false only when dirty masked with 0x91 equals 144. For example,
        // changed = 0 with an unchanged page gives dirty 16 and mask 16, so the body runs. changed
        // = 0x80 gives 0x90, which allows a skip.
        if (composer.shouldExecute(flags = dirty and 1, parametersChanged = (dirty and 0x91) != 144)) {
            // Reading these .value properties during composition makes this page recompose when
            // those states change.
            val editor = mutableState.value
            val access = accessMode.value
            val text = lista.value
            val viewModel = this.pageViewModel
            val pageChanged = dirty and 0x70

            // Each handler is remembered and rebuilt only when its inputs change.
            val gestureInvalid = composer.changedInstance(viewModel) or (pageChanged == 32)
            var gestureHandler = composer.rememberedValue()
            if (gestureInvalid || gestureHandler == Composer.Empty) {
                val created = PageGestureHandler(viewModel, pageIndex, flag, lista, listaFields, 0)
                composer.updateRememberedValue(created)
                gestureHandler = created
            }
            val onGesture = gestureHandler as Function3<*, *, *, *>

            // The selection and field handlers depend only on the view model instance, so a change
            // of page index keeps the remembered ones.
            val selectionInvalid = composer.changedInstance(viewModel)
            var selectionHandler = composer.rememberedValue()
            if (selectionInvalid || selectionHandler == Composer.Empty) {
                val created = PageSelectionHandler(lista, mutableState, viewModel, listaFields, seconds, boolState, pdf)
                composer.updateRememberedValue(created)
                selectionHandler = created
            }
            val onSelect = selectionHandler as Function1<*, *>

            val fieldInvalid = composer.changedInstance(viewModel)
            var fieldHandler = composer.rememberedValue()
            if (fieldInvalid || fieldHandler == Composer.Empty) {
                fieldHandler = PageFieldHandler(0, viewModel)
                composer.updateRememberedValue(fieldHandler)
            }
            val onField = fieldHandler as Function3<*, *, *, *>

            // The final flags are 8 or pageChanged, so the callee receives the page index change
            // bits computed above.
            renderPageOverlayLayer(
                viewModel, pageIndex, plan, editor, access, text,
                onGesture, onSelect, onField, composer, 8 or pageChanged
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
