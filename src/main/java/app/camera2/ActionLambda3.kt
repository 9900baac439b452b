/*
 * A single callable carries a numeric kind and two captured values. On invoke it casts those
 * values to the types that kind expects and does one small action. The actions are: toggling or
 * appending list entries, toggling or setting state holders, forwarding to a callback, purging
 * trashed documents, saving a scan filter or theme, unregistering camera availability callbacks,
 * stepping back a page, or publishing a text value. The kind is fixed at construction, so target
 * and arg must fit that branch's casts or invoke throws. Kinds 6 and 7 return what their calls
 * produce; every other branch returns Unit.
 */
package app.camera2

import android.hardware.camera2.CameraManager
import androidx.compose.runtime.MutableState
import app.data.DocFolder
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SettingsStore
import app.data.ThemeMode
import app.filter.ImageFilterSpec
import app.steps.StepNavigation

class ActionLambda3 : () -> Any? {
    private val kind: Int
    private val target: Any?
    private val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Fixes kind to 3, so the callable toggles the given state between null and this string.
     */
    constructor(arg: String, target: MutableState<String?>) : this(
        kind = 3,
        target = target,
        arg = arg
    )

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val doc = target as MutableList<String>
                val id = arg as String
                // Toggles membership: with ["a","b"] and id "a" the list becomes ["b"], and a
                // second call gives ["b","a"]; remove drops only the first matching entry.
                if (doc.contains(id)) {
                    doc.remove(id)
                } else {
                    doc.add(id)
                }
                return Unit
            }
            1 -> {
                val doc = target as MutableList<String>
                val newPage: MutableState<String> = arg as MutableState<String>
                // The input is trimmed before the checks, so "  p1 " is added as "p1", and blank
                // or already present pages are skipped; the input field is cleared in every case,
                // even when nothing was added.
                val page = newPage.value.trim()
                if (!page.isBlank() && !doc.contains(page)) {
                    doc.add(page)
                }
                newPage.value = ""
            }
            2 -> {
                (target as Function1<String, Any?>).invoke(arg as String)
            }
            3 -> {
                val id = arg as String
                val expanded = target as MutableState<String?>
                // With expanded "y" and id "x" the value becomes "x"; calling again with "x" sets
                // it back to null, so the same id collapses what it expanded.
                expanded.value = (if (expanded.value == id) null else id)
            }
            4 -> {
                val destination = target as DocFolder
                (arg as MutableState<DocFolder?>).value = destination
            }
            5 -> {
                // Permanently deletes every document currently in the trash.
                val store = target as DocumentStore
                val onStatus = arg as Function1<String, Any?>
                val snapshot = store.documentsFlow.value
                val it = snapshot as Iterable<Any?>
                // Ids are gathered from one snapshot into a local list before any deleteDocument
                // call, so the loop below does not iterate documentsFlow while documents are being
                // removed.
                val trashedIds = ArrayList<String?>()
                for (element in it) {
                    val doc = element as RecentDoc
                    if (doc.trashedAt != null) {
                        trashedIds.add(doc.id)
                    }
                }
                val ids = trashedIds
                val size = ids.size
                var documentId: String? = null
                var index = 0
                while (index < size) {
                    documentId = ids[index]
                    (store).deleteDocument(documentId)
                    index += 1
                }
                // Reported even when no document had trashedAt set and nothing was deleted.
                onStatus("Trash emptied")
            }
            6 -> {
                return u1.x0_2(target as b3.g_2, ta.u_2.b, arg as b3.d_2)
            }
            7 -> {
                val derived = target as q2.e0_2
                val owner = arg as v1.v_2
                val current = derived.value as v1.m_2
                val range = c3.a0_2((owner.d.f as u1.h0_2).value as lb.d_2, current)
                return v1.n_2(owner, current, range)
            }
            8 -> {
                val filter = target as Function1<ImageFilterSpec, Any?>
                filter.invoke(arg as ImageFilterSpec)
            }
            9 -> {
                val spec = arg as ImageFilterSpec
                (target as SettingsStore).setScanFilter(spec.name)
            }
            10 -> {
                val themeStore = target as SettingsStore
                val mode = arg as ThemeMode
                // The enum name is stored under the "theme" key, and the in-memory themeState is
                // updated as well.
                themeStore.prefs.edit().putString("theme", mode.name).apply()
                themeStore.themeState.value = mode
            }
            11 -> {
                (target as s1.q_2).invoke(arg as y.a_2)
            }
            12 -> {
                val manager = target as CameraManager
                val callback = arg as y.z_2
                manager.unregisterAvailabilityCallback(callback)
            }
            13 -> {
                // Kinds 12 and 14 take the manager directly from target, while this kind reaches
                // it through field A of its target.
                val cameraState = target as y.m0_2
                val callback = arg as y.l0
                cameraState.A.unregisterAvailabilityCallback(callback)
            }
            14 -> {
                val cb = arg as y.l0
                (target as CameraManager).unregisterAvailabilityCallback(cb)
                return Unit
            }
            15 -> {
                // Steps back one page, or leaves when already on the first one.
                val onExit = target as () -> Any?
                val step = arg as q2.b1_2
                // With g() equal to 2 the step is set to 1; only when g() is 0 (or below) does
                // onExit run instead.
                if (step.g() > 0) {
                    StepNavigation.setStep(step, step.g() - 1)
                } else {
                    onExit.invoke()
                }
                return Unit
            }
            else -> {
                // Publishes the new text field value only when its selection or composition changed.
                val newValue = target as u4.w_2
                val visible = arg as MutableState<u4.w_2>
                if (!p4.m0_2.b(newValue.b, visible.value.b) || newValue.c != visible.value.c) {
                    visible.value = newValue
                }
                return Unit
            }
        }
        return Unit
    }
}
