/*
 * Dispatches many small UI actions through one callable object. invoke reads kind and casts the
 * four Any? slots (subject, primary, secondary, extra) to the types that branch expects, so a
 * caller must fill each slot in the order its branch reads it, or the cast throws. The branches
 * restart a float animation, configure or hide a sheet, pass files and passwords to protectPdf,
 * build camera objects, open an update link, print a WebView, share selected documents, submit
 * fields, trash a document, export a file, check form fields and delete a template. Any kind above
 * 13 runs the template branch.
 */
package app.document

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.SystemClock
import android.os.Trace
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.webkit.WebView

import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.ProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy

import export.FileExport
import form.FormSteps
import input.TaskInput
import jobs.TaskJob
import selection.SelectionActions
import sharing.FileSharing
import storage.Document
import storage.DocumentRepository
import storage.FormFieldScanner
import storage.Template
import storage.TemplateRepository
import update.UpdateInfo

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.ui.u3_2
import app.ui.u5_2
import app.ui.v5_2

/**
 * Runs one of several small UI actions; [kind] selects which one and the four
 * argument slots carry its inputs.
 */
class ActionRunner(
	@JvmField val subject: Any?,
	@JvmField val primary: Any?,
	@JvmField val secondary: Any?,
	@JvmField val extra: Any?,
	@JvmField val kind: Int
) : () -> Any {

	/**
	 * Stores targetValue in primary and entry in secondary, the reverse of this constructor's
	 * parameter order, because that is where branch 0 reads them.
	 */
	constructor(initialValue: Float, entry: TransitionEntry, targetValue: Float, config: AnimationConfig) :
		this(initialValue, targetValue, entry, config, 0)

	/**
	 * Most branches return Unit, either directly or by falling through to the final return.
	 * Branches 4 and 5 return the component or pipe they build.
	 */
	override fun invoke(): Any {
		when (kind) {
			0 -> {
				val initial = subject as Float
				val entry = secondary as TransitionEntry
				val target = primary as Float
				val config = extra as AnimationConfig

				// Rebuilds the animation only when the start or target value changed, so calling
				// this again with the same pair leaves a running animation untouched.
				if (!initial.equals(entry.initialValue) || !target.equals(entry.targetValue)) {
					entry.initialValue = initial
					entry.targetValue = target
					entry.animation = TargetAnimation(config, AnimationDefaults.floatConverter, initial, target, null)
					// Flags the owner for a refresh and marks the entry unfinished, so the new
					// animation is picked up and begins on the next frame.
					entry.owner.refreshNeeded.value = true
					entry.finished = false
					entry.startOnNextFrame = true
				}
				return Unit
			}
			1 -> {
				val sheet = subject as u5_2
				val expandSpec = primary as MotionSpec
				val collapseSpec = secondary as MotionSpec
				val settleSpec = extra as MotionSpec

				sheet.e = expandSpec
				sheet.f = collapseSpec
				sheet.c = settleSpec
			}
			2 -> {
				val sheet = subject as u5_2
				val scope = primary as CoroutineScope
				val animated = secondary as AnimatedValue
				val onDismiss = extra as Function0<*>

				// The early return happens only when the sheet is Expanded and its anchors include
				// PartiallyExpanded. In that case two coroutines are launched and the
				// onDismiss-based handler is never attached.
				if ((sheet.d.g.value as v5_2) == v5_2.Expanded) {
					val anchors = sheet.d.d()
					if (anchors.a.containsKey(v5_2.PartiallyExpanded)) {
						scope.launch(block = a0.o_2(animated, null, 12))
						scope.launch(block = u3_2(sheet, null, 0))
						return Unit
					}
				}
				// In every other state, a handler built from onDismiss runs once the launched job
				// completes, including when it is cancelled.
				scope.launch(block = u3_2(sheet, null, 1))
					.invokeOnCompletion(k2.d1_2(3, onDismiss))
				return Unit
			}
			3 -> {
				val source = subject as File
				val ownerPassword = primary as String
				val userPassword = secondary as String
				val output = extra as File

				protectPdf(source, ownerPassword, userPassword, output)
			}
			4 -> {
				val context = subject as Context
				val executors = primary as k0.f_2
				val dependencies = secondary as e4.d1_2
				val interopCallbacks = extra as t5.c0_2

				Trace.beginSection("CameraFactoryAdapter#appComponent")
				// Elapsed nanoseconds divided by 1E06 give milliseconds to three decimals. For
				// example, 2,500,000 ns prints as "2.500 ms". The null Locale means no
				// localization is applied to the number.
				val start = SystemClock.elapsedRealtimeNanos()
				val cameraPipe = (dependencies.b as Lazy<*>).value as x.x_2
				val coordinator = dependencies.f as p.d_2
				val cameraDependency = dependencies.e as e0.a0_2

				val builder = a0.v_2()
				builder.a = context
				builder.b_3 = executors
				builder.c = cameraPipe
				builder.d = interopCallbacks
				builder.e = coordinator
				builder.f = cameraDependency
				val component = t.a_2(builder)
				// The creation time is logged only when the check for level 3 (Log.DEBUG) on tag
				// "CXCP" passes; the component is returned either way.
				if (d8.f7_2.e(3, "CXCP")) {
					Log.d(
						"CXCP",
						"Created CameraFactoryAdapter in " +
							String.format(null as Locale?, "%.3f ms", (SystemClock.elapsedRealtimeNanos() - start) / 1E06)
					)
				}
				Trace.endSection()
				return component
			}
			5 -> {
				val provider = subject as p.e_2
				val context = primary as Context
				val executors = secondary as k0.f_2
				val cameraConfig = extra as a0.g_2

				// The finally block closes the trace section even if building the pipe throws, so
				// beginSection and endSection stay paired.
				val cameraPipe = try {
					Trace.beginSection("Create CameraPipe")
					val start = SystemClock.elapsedRealtimeNanos()
					val appContext = n0.d_2.a(context)
					val executor = executors.a
					val threads = o0.h(executor)
					val threadConfig = x.w_2(threads, 119)
					val interop = provider.a
					val sessionConfig = interop.n as u.j_2
					val deviceConfig = interop.A as b3.l_2
					val pipeConfig = x.t_2(sessionConfig, deviceConfig, cameraConfig)
					val pipe = x.y_2.a(x.u_2(appContext, threadConfig, pipeConfig))
					if (d8.f7_2.e(3, "CXCP")) {
						Log.d(
							"CXCP",
							"Created CameraPipe in " +
								String.format(null as Locale?, "%.3f ms", (SystemClock.elapsedRealtimeNanos() - start) / 1E06)
						)
					}
					pipe
				} finally {
					Trace.endSection()
				}
				return cameraPipe
			}
			6 -> {
				val prefs = subject as SharedPreferences
				val update = primary as UpdateInfo
				val context = secondary as Context
				val dialogState = extra as MutableState<Any?>

				// A bad URL or a missing activity to handle the intent is swallowed. The version
				// is still recorded as dismissed and the dialog still closes.
				runCatching {
					val uri = Uri.parse(update.url)
					context.startActivity(Intent("android.intent.action.VIEW", uri))
				}
				prefs.edit().putInt("dismissed_version", update.versionCode).apply()
				dialogState.value = null
			}
			7 -> {
				val document = subject as Document?
				val webViewState = primary as MutableState<*>
				val context = secondary as Context
				val showMessage = extra as (String) -> Any?

				val webView = webViewState.value as WebView?
				if (webView != null) {
					// Falls back to "Document" when there is no document or its title is null. The
					// title names both the print job and the adapter.
					val title = document?.title ?: "Document"
					val result = runCatching {
						val manager = context.getSystemService("print") as PrintManager
						val adapter = webView.createPrintDocumentAdapter(title)
						manager.print(title, adapter, PrintAttributes.Builder().build())
					}
					// Only a failure to start printing is reported. Nothing happens at all when no
					// WebView is held.
					if (result.exceptionOrNull() != null) {
						showMessage("Could not start PDF export")
					}
				}
				return Unit
			}
			8 -> {
				val taskInput = subject as TaskInput
				val scope = primary as CoroutineScope
				val firstState = secondary as MutableState<*>
				val secondState = extra as MutableState<*>

				scope.launch(block = TaskJob(firstState, taskInput, secondState, null, 1))
			}
			9 -> {
				val all = subject as ArrayList<*>
				val context = primary as Context
				val selectedIds = secondary as MutableState<*>
				val selectionState = extra as MutableState<*>

				val selected = ArrayList<Document>()
				for (item in all) {
					val document = item as Document
					// Keeps the order of the full list, picking each document whose id is in the
					// current selected-id set.
					if ((selectedIds.value as Set<*>).contains(document.id)) {
						selected.add(document)
					}
				}
				val files = selected.map { File(it.path) }
				// With nothing selected, nothing is shared and the selection is left as it is.
				if (files.isNotEmpty()) {
					// A single file goes through FileSharing. Two or more are sent as one
					// SEND_MULTIPLE intent with a stream list of content URIs.
					if (files.size == 1) {
						FileSharing.share(context, files.first(), "*/*")
					} else {
						val uris = files.map { FileProvider.d(context, it, context.packageName + ".files") }
						val intent = Intent("android.intent.action.SEND_MULTIPLE")
						ob.i_2.t("*/*")
						intent.setType("*/*")
						intent.putParcelableArrayListExtra("android.intent.extra.STREAM", ArrayList(uris))
						// FLAG_GRANT_READ_URI_PERMISSION
						intent.addFlags(1)
						context.startActivity(Intent.createChooser(intent, "Share"))
					}
					// The selection is cleared right after the share sheet is started, not after
					// the user finishes sharing.
					SelectionActions.clear(selectionState, selectedIds)
				}
				return Unit
			}
			10 -> {
				val onSubmit = subject as (String?, String?, String?) -> Any?
				val firstField = primary as MutableState<*>
				val secondField = secondary as MutableState<*>
				val thirdField = extra as MutableState<*>

				// Passes the three current field values in slot order; any of them may be null.
				onSubmit(firstField.value as String?, secondField.value as String?, thirdField.value as String?)
			}
			11 -> {
				val repository = subject as DocumentRepository
				val document = primary as Document
				val showMessage = secondary as (String) -> Any?
				val dialogState = extra as MutableState<Any?>

				val id = document.id
				val now = System.currentTimeMillis()
				// Mark the matching document as trashed, keep the rest unchanged
				val updated = (repository.documents.value as Iterable<Document>).map {
					if (it.id == id) it.copy(trashedAt = now) else it
				}
				// Replaces the whole list; the document is only stamped with trashedAt, not
				// removed. If no id matches, the list is unchanged, but the dialog still closes
				// and the message still shows.
				repository.setDocuments(updated)
				dialogState.value = null
				showMessage("Moved to Trash")
			}
			12 -> {
				val fileState = subject as MutableState<*>
				val scope = primary as CoroutineScope
				val exportState = secondary as MutableState<*>
				val messageState = extra as MutableState<*>

				val file = fileState.value as File?
				if (file != null) {
					FileExport.export(scope, exportState, messageState, file)
				}
				return Unit
			}
			13 -> {
				val scanner = subject as FormFieldScanner
				val textValue = primary as c3.w_2
				val messageState = secondary as MutableState<Any?>
				val stepState = extra as q2.b1_2

				// When no fields are missing, the message is cleared and the form moves to step 2.
				// Otherwise the form stays on its current step.
				val missing = scanner.missingFields(textValue)
				if (missing.isNotEmpty()) {
					// Each missing field is mapped by the given transform and joined with the
					// default ", " separator after the "Fill: " prefix.
					messageState.value = "Fill: " + missing.joinToString(transform = rb.u_2(24))
				} else {
					messageState.value = null
					FormSteps.show(stepState, 2)
				}
				return Unit
			}
			else -> {
				val repository = subject as TemplateRepository
				val template = primary as Template
				val showMessage = secondary as (String) -> Any?
				val dialogState = extra as MutableState<Any?>

				// A failed file delete is ignored, so the template is still dropped from the
				// repository list.
				runCatching {
					File(template.path).delete()
				}
				// Removes every entry whose id matches, so duplicate ids all disappear.
				val remaining = (repository.templates.value as Iterable<*>).filter {
					(it as Template).id != template.id
				}
				repository.setTemplates(remaining)
				dialogState.value = null
				showMessage("Template deleted")
			}
		}
		return Unit
	}
}
