/*
 * Bundles several UI callbacks into one invokable object; the six untyped slots get their meaning
 * only from the branch that reads them. The secondary constructors reorder their arguments into
 * those slots and fix caseIndex. Invoking runs one branch: run a sign plan, refresh a registered
 * entry, forward to a handler, step back through folder browsing, or load a guided template.
 */
package app.pdf

import app.camera2.isPanelOpen
import app.camera2.setDialogOpen
import app.data.DocFolder
import app.data.GuidedTemplate
import app.data.SignPlan
import app.templates.activateTab
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Several callbacks share this class; caseIndex picks which body runs.
class StateActions(
    private val target: Any?,
    private val source: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val name: Any?,
    private val args: Any?,
    private val caseIndex: Int
) : () -> Any? {

    /**
     * Key goes into holder and value into extra, so case 1 compares the key by identity and the
     * name by equality.
     */
    constructor(holder: b3.a_2, data: b3.k_2, key: b3.g_2, name: String, value: Any?, inputs: Array<Any?>) : this(holder, data, key, value, name, inputs, 1)

    /**
     * selectionMode lands in target and folder in source, matching how case 3 reads them.
     */
    constructor(folder: DocFolder?, selectionMode: q2.v0_2<Boolean>, selection: q2.v0_2<*>, folderId: q2.v0_2<String?>, panelOpen: q2.v0_2<Boolean>, dialogOpen: q2.v0_2<Boolean>) : this(selectionMode, folder, selection, folderId, panelOpen, dialogOpen, 3)

    /**
     * Template goes in source; the answer states go in target and extra, which the default branch
     * clears.
     */
    constructor(template: GuidedTemplate, fieldValues: c3.w_2<String, String>, answer: q2.v0_2<*>, pendingAnswer: q2.v0_2<*>, selectedTemplate: q2.v0_2<GuidedTemplate?>, tabState: q2.b1_2) : this(answer, template, fieldValues, pendingAnswer, selectedTemplate, tabState, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        // The flag is cleared before execute runs, so it is already false during the plan.
        0 -> {
            (target as q2.v0_2<Boolean>).value = false
            execute(
                source as SignPlan,
                holder as (Any?) -> Unit,
                extra as PageEditViewModel,
                name as String,
                args as (Any?, Any?) -> Unit
            )
            Unit
        }

        1 -> {
            // Store the new values; re-register the entry if the key or name changed
            var changed = false
            (target as b3.a_2).also { state ->
                if (state.n !== holder as b3.g_2) {
                    state.n = holder
                    changed = true
                }
                if (state.A != name as String) {
                    state.A = name
                    changed = true
                }
                state.b = source as b3.k_2
                state.B = extra
                state.C = args as Array<Any?>
                val entry = state.D
                // An existing entry is released with L() and rebuilt with a() only when the key or
                // name changed.
                if (entry != null && changed) {
                    (entry as b1.d_2).L()
                    state.D = null
                    state.a()
                }
            }
            Unit
        }

        2 -> {
            (target as p.k0_2).a(
                source as p.j0_2,
                holder as ArrayList<p.j0_2>,
                extra as LinkedHashMap<Int, Any?>,
                name as List<*>,
                args as ArrayList<Int>
            )
        }

        3 -> {
            // Backs out one level per call: leave selection mode, else go to the parent folder,
            // else close the panel, else close the dialog.
            if ((target as q2.v0_2<Boolean>).value) {
                target.value = false
                (holder as q2.v0_2<Any?>).value = ta.v_2.b
            } else if ((extra as q2.v0_2<String?>).value != null) {
                extra.value = (source as DocFolder?)?.parentId
            } else if (isPanelOpen(name as q2.v0_2<Boolean>)) {
                name.value = false
            } else {
                setDialogOpen(args as q2.v0_2<Boolean>, false)
            }
            Unit
        }

        else -> {
            val template = source as GuidedTemplate
            (holder as c3.w_2<String, String>).clear()
            // Only an effectiveDate field is prefilled, with today's date as US month name, day
            // and year.
            template.fields.forEach { field ->
                if (field.key == "effectiveDate")
                    holder.put(field.key, SimpleDateFormat("MMMM d, yyyy", Locale.US).format(Date()))
            }
            (target as q2.v0_2<Any?>).value = null
            (extra as q2.v0_2<Any?>).value = null
            (name as q2.v0_2<GuidedTemplate?>).value = template
            activateTab(args as q2.b1_2, 1)
            Unit
        }
    }
}
