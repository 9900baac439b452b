/*
 * One invokable class holds three different callbacks, and each secondary constructor fixes a kind
 * and packs its arguments into the shared untyped fields. invoke then casts those fields back to
 * whatever that constructor stored. Kind 0 takes a name, hides the dialog and launches
 * PdfTaskCoroutine with the stores and editor. Kind 1 takes a SignField, records its id as
 * selected and, in FILL mode, passes it to FormComposables.dispatch. Any other kind takes an
 * ordered list, hides the dialog and launches DocumentTaskCoroutine.
 */
package app.pdf

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SignField
import app.data.TemplateStore
import app.pdf.DocumentTaskCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// [kind] selects which of the three shared callbacks runs; the other fields hold its captured values.
@Suppress("UNCHECKED_CAST")
internal class FieldCallback private constructor(
    private val kind: Int,
    private val state: MutableState<*>,
    private val modeOrContext: Any?,
    private val editorOrCallback: Any?,
    private val scopeOrState: Any?,
    private val callbackOrState: Any?,
    private val storeOrState: Any?,
    private val storeOrCallback: Any?
) : (Any?) -> Unit {

    /**
     * Kind 1: the mode state, the editor and the four states fill the positional fields in
     * parameter order, which is the order dispatch later receives them in.
     */
    constructor(
        selectedState: MutableState<*>,
        modeState: MutableState<*>,
        editor: PageEditViewModel,
        savedState: MutableState<*>,
        planState: MutableState<*>,
        taskState: MutableState<*>,
        resultState: MutableState<*>
    ) : this(1, selectedState, modeState, editor, savedState, planState, taskState, resultState)

    /**
     * Kind 2 reorders its arguments: context goes to modeOrContext, onFailed to editorOrCallback,
     * scope to scopeOrState, onMerge to callbackOrState, recentDoc to storeOrState and onDone to
     * storeOrCallback. The casts in invoke must follow this field mapping, not the parameter
     * order.
     */
    constructor(
        dialogState: MutableState<*>,
        scope: CoroutineScope,
        onMerge: Function1<*, *>,
        context: Context,
        recentDoc: RecentDoc,
        onDone: Function1<*, *>,
        onFailed: Function1<*, *>
    ) : this(2, dialogState, context, onFailed, scope, onMerge, recentDoc, onDone)

    /**
     * Kind 0: nameState goes to modeOrContext, onSaved to callbackOrState, and templates and
     * documents to the two store fields.
     */
    constructor(
        scope: CoroutineScope,
        dialogState: MutableState<*>,
        onSaved: Function1<*, *>,
        nameState: MutableState<*>,
        templates: TemplateStore,
        documents: DocumentStore,
        editor: PageEditViewModel
    ) : this(0, dialogState, nameState, editor, scope, onSaved, templates, documents)

    /**
     * The argument type depends on kind: a String for 0, a SignField for 1 and a List otherwise.
     * Any other type throws ClassCastException at the cast.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val scope = scopeOrState as CoroutineScope
                val name = value as String
                (state as MutableState<Boolean>).value = false
                // The dialog flag is cleared synchronously, before the coroutine starts running.
                scope.launch(
                    block = PdfTaskCoroutine(
                        callbackOrState as Function1<*, *>,
                        modeOrContext as MutableState<*>,
                        storeOrState as TemplateStore,
                        storeOrCallback as DocumentStore,
                        editorOrCallback as PageEditViewModel,
                        name,
                        null
                    )
                )
            }

            1 -> {
                val field = value as SignField
                (state as MutableState<String>).value = field.id
                // Outside FILL mode, a click only changes the selection.
                if ((modeOrContext as State<FillMode>).value == FillMode.FILL) {
                    FormComposables.dispatch(
                        editorOrCallback as PageEditViewModel,
                        scopeOrState as MutableState<*>,
                        callbackOrState as MutableState<*>,
                        storeOrState as MutableState<*>,
                        storeOrCallback as MutableState<*>,
                        field
                    )
                }
            }

            else -> {
                val scope = scopeOrState as CoroutineScope
                val ordered = value as List<*>
                (state as MutableState<Boolean>).value = false
                // With fewer than two items the dialog still closes but no task starts. For
                // example, a one-element list only hides the dialog.
                if (ordered.size >= 2) {
                    scope.launch(
                        block = DocumentTaskCoroutine(
                            callbackOrState as Function1<*, *>,
                            ordered,
                            modeOrContext as Context,
                            storeOrState as RecentDoc,
                            storeOrCallback as Function1<*, *>,
                            editorOrCallback as Function1<*, *>,
                            null
                        )
                    )
                }
            }
        }
    }
}
