package aa

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import d8.f7_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.data.DocumentStore
import app.data.RecentDoc
import app.ui.c7_2
import app.document2.openImported
import app.document2.showMessage
import app.document2.toOpenRequest
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Runs [work] to produce an exported file and, if it exists, stores it in [fileUri] and
 * hands [docId] to [fileSaver]; on a null result or a failure reports "Export failed" to
 * [onError] and deletes whatever was produced.
 */
suspend fun exportAndOpen(
    status: MutableState<String?>,
    fileSaver: c.k_2,
    docId: String,
    fileUri: MutableState<File?>,
    onError: (String) -> Unit,
    work: suspend () -> File?,
) {
    status.value = "Preparing PDF…"
    // An exception from work is treated the same as a null result.
    val out = runCatching { work() }.getOrNull()
    // Cleared in both outcomes before branching.
    status.value = null
    if (out != null && out.exists()) {
        fileUri.value = out; fileSaver.a(docId)
    } else { onError("Export failed"); out?.delete() }
}

/**
 * Commits an edited PDF over the current document. The replacement runs on the IO
 * dispatcher; on success the document handle is closed and reopened and [callback]
 * gets `true`, otherwise it gets `false` and the failure message.
 */
suspend fun editPdfFile(
    docViewModel: DocViewModel,
    callback: (Boolean, String?) -> Unit,
    replaceOriginal: suspend (File) -> Boolean,
) {
    val current = docViewModel.currentDocument()
        ?: return callback(false, "Document not loaded")
    val originalFile = File(current.path)
    val mutatedTemp = docViewModel.editTempFile()
    var replaceFailure: String? = null
    // Only an IOException is turned into a failure message; any other exception propagates out of
    // this function.
    val replaced = withContext(Dispatchers.IO) {
        try {
            replaceOriginal(originalFile)
        } catch (e: IOException) {
            replaceFailure = e.message
            false
        }
    }
    if (replaced) {
        docViewModel.hasEditTemp.value = mutatedTemp.exists()
        // The handle is closed before reopen is launched. The reopen runs in viewModelScope, so it
        // is not tied to the caller's coroutine.
        docViewModel.documentHandle.close()
        docViewModel.viewModelScope.launch { docViewModel.reopen() }
        callback(true, null)
    } else {
        // Runs only when the temp file exists; its failure is ignored so the callback still fires.
        if (mutatedTemp.exists()) runCatching { db.k_2.a(mutatedTemp, originalFile) }
        callback(false, replaceFailure ?: "The edit failed; the original file was left untouched.")
    }
}

/**
 * Emits the global animator duration scale each time [changes] delivers a notification,
 * keeping [observer] registered on [uri] for as long as the collection runs.
 */
suspend fun FlowCollector<Float>.observeAnimationScale(
    context: Context,
    resolver: ContentResolver,
    uri: Uri,
    observer: ContentObserver,
    changes: Channel<Unit>,
) {
    // Registered before the loop; the finally block unregisters it on cancellation or when the
    // channel closes.
    resolver.registerContentObserver(uri, false, observer)
    try {
        val iterator = changes.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            // Falls back to 1f when the setting is absent.
            val scale = Settings.Global.getFloat(
                context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f
            )
            emit(scale)
        }
    } finally {
        resolver.unregisterContentObserver(observer)
    }
}

/**
 * Claims [mutex] for a mutation of [priority] from the current job, runs [action] under
 * its lock and releases the claim afterwards.
 */
suspend fun <R> CoroutineScope.runMutation(
    priority: k1.d1_2,
    mutex: k1.h1_2,
    action: suspend () -> R,
): R {
    // Requires a Job in the scope's context; the !! throws otherwise.
    val mutator = k1.f1_2(priority, this.coroutineContext[Job]!!)
    // The claim is registered before waiting for the lock.
    k1.h1_2.a(mutex, mutator)
    return mutex.b.withLock {
        try {
            action()
        } finally {
            val claim = mutex.a
            // Clears the claim only while it still holds this mutator; if a newer mutator has
            // replaced it, the loop ends and leaves that claim in place.
            while (!claim.compareAndSet(mutator, null) && claim.get() == mutator) {}
        }
    }
}

/**
 * Like [runMutation], but the claim replaces and cancels a running mutation of equal or
 * lower priority, and throws [CancellationException] if the running one has a higher priority.
 */
suspend fun <R> CoroutineScope.runPriorityMutation(
    priority: k1.d1_2,
    mutex: o2.h0_2,
    action: suspend () -> R,
): R {
    val mutator = o2.g0_2(priority, this.coroutineContext[Job]!!)
    val claim = mutex.a
    while (true) {
        val previous = claim.get()
        // A claim whose priority compares lower than the running one's is refused; an equal or
        // higher one replaces it.
        if (previous != null && mutator.a < previous.a)
            throw CancellationException("Current mutation had a higher priority")
        // If another claim was installed since the read, the loop retries against the new holder.
        if (claim.compareAndSet(previous, mutator)) {
            // The previous job is cancelled only after this claim is installed. It may still hold
            // the lock until its own finally block runs.
            if (previous != null) previous.b.cancel()
            break
        }
    }
    return mutex.b.withLock {
        try {
            action()
        } finally {
            // Same release rule as in runMutation: a claim taken over by a newer mutator is never
            // cleared.
            while (!claim.compareAndSet(mutator, null) && claim.get() == mutator) {}
        }
    }
}

/**
 * Imports the document at [uri] and opens it; when it cannot be read, shows
 * "Could not read that file".
 */
suspend fun importUri(
    status: MutableState<String?>, store: DocumentStore, uri: Uri?,
    openedDoc: c3.t_2, onDone: () -> Unit,
    scope: CoroutineScope, snackbar: c7_2,
) {
    uri ?: return
    status.value = "Importing document…"
    val added = store.importDocument(uri)
    status.value = null
    // Called before the result is checked, whether or not the import succeeded.
    onDone()
    if (added != null) openImported(openedDoc, toOpenRequest(added))
    else showMessage(scope, snackbar, "Could not read that file")
}

/**
 * Emits the value of [block] and then re-evaluates it whenever an applied snapshot
 * changes one of the state objects it read, emitting each new value that differs
 * from the last one.
 */
suspend fun <T> FlowCollector<T>.emitSnapshotValues(block: () -> T): Nothing {
    val readSet = MutableScatterSet<Any>()
    val readObserver: (Any) -> Unit = { readSet.add(it) }
    // Unlimited capacity means trySend from the apply callback never drops a change set.
    val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
    // Registered before the first read, so changes applied between that read and the first receive
    // are still delivered.
    val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
        appliedChanges.trySend(changed)
    }
    try {
        var lastValue = Snapshot.takeSnapshot(readObserver).run {
            // The snapshot is disposed even if block throws.
            try { enter(block) } finally { dispose() }
        }
        emit(lastValue)
        while (true) {
            var found = false
            var changedObjects: Set<Any>? = appliedChanges.receive()
            // Drain everything already applied before deciding whether to re-read.
            while (changedObjects != null) {
                val changed = changedObjects
                found = found || readSet.any { it in changed }
                changedObjects = appliedChanges.tryReceive().getOrNull()
            }
            if (found) {
                // Cleared before re-reading, so objects that block no longer reads stop triggering
                // re-evaluation.
                readSet.clear()
                val newValue = Snapshot.takeSnapshot(readObserver).run {
                    try { enter(block) } finally { dispose() }
                }
                // An equal value is not emitted again.
                if (newValue != lastValue) {
                    emit(newValue)
                    lastValue = newValue
                }
            }
        }
    } finally {
        unregisterApplyObserver.dispose()
    }
}

// convertImage moved to app/document3/DocumentViewerScreen.kt.

/**
 * Submits [request] to the control's current camera when that is a different one than
 * [camera]; otherwise queues it for a later camera.
 */
suspend fun submitStillCapture(control: u.r1_2, camera: u.b2_2, request: u.p1_2) {
    var pending = true
    val current = control.d
    if (current != null && camera != current) {
        val submitted = u.r1_2.b(control, request, current)
        // A submission that completes with a failure is put back in the queue.
        submitted.invokeOnCompletion { cause -> if (cause != null) control.e.add(request) }
        pending = false
    }
    if (!pending) return
    control.c.withLock { control.e.add(request) }
    if (f7_2.e(3, "CXCP")) {
        Log.d(
            "CXCP",
            "StillCaptureRequestControl: failed to submit $request, will be retried with a future UseCaseCamera"
        )
    }
}

/** Submits every queued still capture request to the control's current camera, if it is ready. */
suspend fun resubmitPendingStillCaptures(control: u.r1_2) {
    // With no camera, or one that is not ready, the queue is left untouched.
    val camera = control.d ?: return
    if (!camera.d()) return
    control.c.withLock {
        while (control.e.isNotEmpty()) {
            // A null poll falls back to the isNotEmpty check.
            val request = control.e.poll() ?: continue
            val submitted = u.r1_2.b(control, request, camera)
            submitted.invokeOnCompletion { cause -> if (cause != null) control.e.add(request) }
        }
    }
}
