/*
 * Routes many unrelated callback interfaces through one class. Each override casts target to the
 * type its kind expects and either forwards the call or runs a small routine against it. Methods
 * that switch on kind pick a branch by that integer, while the rest ignore kind and always assume
 * one target type, so a mismatched pair fails with ClassCastException at call time. Instances can
 * also be made internally, as the shutdown branch does with kind 13 for the repository. Several
 * branches read or write their target's state under that target's own lock.
 */
package app.capture.dispatch

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.sign.async.CacheEvent
import app.sign.async.CacheEventListener
import app.sign.async.ValueRelay
import callbacks.ResultCallback
import camera.CameraRuntime
import camera.CapturedImage
import camera.DropReason
import camera.ImageCaptureError
import camera.ImageReaderQueue
import camera.PreviewSurfaceRequest
import camera.RotationTracker
import camera.SurfaceRequestListener
import chain.AsyncTransform
import chain.ImmediateFuture
import coroutines.CompletableSignal
import coroutines.CoroutineLauncher
import coroutines.FutureJob
import app.common.Dispatchers
import flash.CaptureResultMetadata
import flash.ScreenFlashHolder
import functions.ValueFunction
import future.ListenableFuture
import futures.FutureCompleter
import futures.FutureResolver
import io.garrania.pdfiumandroid.api.PdfPageCacheBase
import io.garrania.pdfiumandroid.suspend.PdfPageSuspendCacheBase
import java.util.ArrayDeque
import persistence.EventDatabase
import persistence.StoreFunction
import pipeline.CaptureProcessor
import app.camera.DispatchLambda
import pipeline.SuspendTask
import presence.ImagePipeline
import presence.PresenceFetcher
import preview.CancellableJob
import preview.SurfaceHost
import preview.TextureSurface
import reader.CameraHandle
import reader.ExposureState
import reader.FocusState
import reader.ImageAvailableListener
import reader.ImageReaderSource
import reader.SpeechStopCoroutine
import reader.WhiteBalanceState
import request.CaptureFailure
import request.CaptureRequestInfo
import camera.internal.RecomposerCompanion
import state.StateHolder
import surface.SettableFutureHolder
import surface.SurfaceOutputHandle
import sync.TransactionBlock
import tasks.Transformer
import transport.TransportTarget
import util.DebugLog
import util.FutureAdapter
import work.ViewModelProviderImpl

// Shared callback object: [kind] selects which behaviour a method runs against [target].
class DispatchingCallback(val kind: Int, val target: Any) : AsyncTransform, ValueFunction, FutureResolver, ResultCallback,
    SurfaceRequestListener, ImageAvailableListener, TransactionBlock, StoreFunction, Transformer, CacheEventListener {

    override fun onFrameComplete(f0: CacheEvent) { PdfPageSuspendCacheBase.b(target as PdfPageSuspendCacheBase, f0) }

    /**
     * The lambda's result is cast to ListenableFuture, so a lambda that returns anything else
     * throws ClassCastException here.
     */
    override fun apply(ctx: Any?): ListenableFuture<*> = (target as DispatchLambda).invoke(ctx) as ListenableFuture<*>

    override fun onImageAvailable(reader: ImageReaderSource) { when (kind) {
        7 -> {
            val queue = target as ImageReaderQueue
            // The pending count is raised under the queue lock before readImage runs, so the
            // increment is already recorded when the image is read.
            synchronized(queue.lock) { queue.pendingCount++ }
            queue.readImage(reader)
        }
        12 -> { // CaptureNode image listener
            val adapter = target as CaptureProcessor
            @Suppress("TooGenericExceptionCaught") try {
                // acquireLatestImage may throw IllegalStateException, which the catch below turns
                // into a failure for the current request.
                val image = reader.acquireLatestImage()
                DebugLog.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = ${(adapter.currentRequest as CaptureRequestInfo?)?.requestId}, image.isNull = ${image == null}")
                // A null image becomes an error tied to the current request ID. With no current
                // request, the null image is dropped without any report.
                if (image != null) adapter.handleImage(image) else (adapter.currentRequest as CaptureRequestInfo?)?.let { adapter.handleError(CaptureFailure(it.requestId, ImageCaptureError(2, "Failed to acquire latest image", null))) }
            }
            catch (e: IllegalStateException) { (adapter.currentRequest as CaptureRequestInfo?)?.let { adapter.handleError(CaptureFailure(it.requestId, ImageCaptureError(2, "Failed to acquire latest image", e))) } }
        }
        else -> { // keeps only images whose focus, exposure and white balance have settled
            val pipeline = target as ImagePipeline
            // An IllegalStateException while acquiring an image is only logged, under tag CXCP and
            // only when that level is loggable. Nothing else is reported.
            try {
                reader.acquireLatestImage()?.let { image ->
                    val repository = pipeline.imageBuffer
                    val captureResult = (image.imageInfo() as? CaptureResultMetadata)?.captureResult
                    // An image is rejected if it has no capture result, if focus is neither
                    // LOCKED_FOCUSED nor PASSIVE_FOCUSED, or if exposure or white balance is not
                    // CONVERGED. Rejected images are closed at once.
                    if (captureResult == null || captureResult.focusState() != FocusState.LOCKED_FOCUSED && captureResult.focusState() != FocusState.PASSIVE_FOCUSED
                        || (captureResult.exposureState() != ExposureState.CONVERGED || captureResult.whiteBalanceState() != WhiteBalanceState.CONVERGED)) {
                        repository.listener as MultiFunction
                        image.close()
                    } else {
                        var evicted: Any? = null
                        synchronized(repository.lock) {
                            // The buffer holds at most three images. With three queued, the oldest
                            // is removed before the new one is pushed to the front, which leaves
                            // three, newest first.
                            if ((repository.images as ArrayDeque<*>).size >= 3) evicted = repository.removeOldest()
                            (repository.images as ArrayDeque<CapturedImage>).addFirst(image)
                        }
                        // The evicted image is closed after the lock is released, and only when
                        // the repository has a listener.
                        if (repository.listener as MultiFunction? != null && evicted != null) (evicted as CapturedImage).close()
                    }
                }
            } catch (_: IllegalStateException) { if (DebugLog.isLoggable(6, "CXCP")) Log.e("CXCP", "Failed to acquire latest image") }
        }
    } }

    override fun flushTransactions() {
        val dataTx = target as ViewModelProviderImpl
        // The query and the commit run in one transaction. If the query or the mapping throws,
        // setTransactionSuccessful is never reached, so endTransaction in finally rolls back.
        val dao: SQLiteDatabase = (dataTx.store as EventDatabase).openDatabase()
        dao.beginTransaction()
        val ids = try {
            // Only contexts with at least one event are selected, each once because of distinct.
            // The use block closes the cursor after MultiFunction(9) maps it to a list.
            val rows = dao.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())
                .use { cursor -> MultiFunction(9).transform(cursor) } as List<*>
            dao.setTransactionSuccessful()
            rows
        } finally { dao.endTransaction() }
        // Scheduling happens after endTransaction, outside the transaction. An empty result
        // schedules nothing.
        for (context in ids) (dataTx.scheduler as CancellableJob).schedule(context as TransportTarget)
    }

    override fun onSurfaceRequested(request: PreviewSurfaceRequest) { (target as SurfaceHost).onSurfaceRequested(request) }

    fun removeFromPending() { // removes the first matching observer
        val item = target as Function2<*, *, *>
        synchronized(RecomposerCompanion.lock) {
            val old = RecomposerCompanion.observers as Iterable<*>
            // The list is rebuilt and assigned back rather than edited in place, so a reader
            // already holding the old observers list keeps an unchanged view. The 10 is only a
            // starting capacity, used when the source is not a Collection.
            val remaining = ArrayList<Any?>(if (old is Collection<*>) old.size else 10)
            var removed = false
            for (element in old) {
                var keep = true
                // Only the first equal element is dropped: removing a from [a, b, a] yields [b,
                // a]. If nothing matches, the list is copied unchanged.
                if (!removed && element == item) { removed = true; keep = false }
                if (keep) remaining.add(element)
            }
            RecomposerCompanion.observers = remaining
        }
    }

    fun complete() { when (kind) {
        18 -> {
            val flash = target as ScreenFlashHolder
            synchronized(flash.lock) {
                // A missing pending listener is only logged, and completePending still runs under
                // the same lock.
                if (flash.pendingListener == null) DebugLog.warn("ScreenFlashWrapper", "apply: pendingListener is null!")
                flash.completePending()
            }
        }
        else -> (target as CompletableSignal).complete(Unit)
    } }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(value: Any?) { ((target as StateHolder).value as Function1<Any?, Any?>).invoke(value) }

    /**
     * Each branch stores the completer or hands it on, then returns a string label that names the
     * operation.
     */
    override fun completeFuture(e: FutureCompleter): Any { when (kind) {
        2 -> { (target as TextureSurface).frameCompleter.set(e); return "textureViewImpl_waitForNextFrame" }
        5 -> {
            val x = target as CameraRuntime
            x.cameraFactory.shutdown()
            // Rotation tracking is reset only if the lazy tracker was ever created. Under its
            // lock, the orientation listener is disabled, listeners are cleared and lastRotation
            // is set to -1.
            if (x.rotationTracker.isInitialized()) {
                val tracker = x.rotationTracker.value as RotationTracker
                synchronized(tracker.lock) {
                    tracker.orientationListener.disable()
                    tracker.listeners.clear()
                    tracker.lastRotation = -1
                }
            }
            val sp = x.repository
            // The deinit state is decided under the repository lock, the same lock the kind 13
            // branch takes when it records the completer.
            val overall: ListenableFuture<*> = synchronized(sp.lock) {
                // With no active cameras, the existing deinit future is reused, or the already
                // completed NULL_FUTURE if none exists, and no camera is released.
                if (sp.active.isEmpty()) sp.deinitFuture ?: ImmediateFuture.NULL_FUTURE
                else (sp.deinitFuture ?: FutureAdapter.getFuture(DispatchingCallback(13, sp)).also { sp.deinitFuture = it }).also {
                    // Otherwise the deinit future is created once and kept. Each active camera
                    // moves to releasing, gets a release listener run on the direct executor, and
                    // then the active map is cleared.
                    sp.releasing.addAll(sp.active.values)
                    for (camera in sp.active.values) (camera as CameraHandle).release().addListener(ActionDispatcher(20, sp, camera), Dispatchers.directExecutor())
                    sp.active.clear()
                }
            }
            // After the overall deinit future finishes, ActionDispatcher(5) runs on the runtime
            // executor with the caller's completer.
            overall.addListener(ActionDispatcher(5, x, e), x.executor)
            return "CameraX shutdownInternal"
        }
        13 -> {
            val listener = target as SpeechStopCoroutine
            // The completer is set under the same lock the shutdown branch holds while it creates
            // the deinit future.
            synchronized(listener.lock) { listener.deinitCompleter = e }
            return "CameraRepository-deinit"
        }
        // The completer is wrapped in DispatchLambda(25) and passed to the job's completion
        // handler.
        15 -> { (target as FutureJob).onCompletion(DispatchLambda(25, e)); return "Job.asListenableFuture" }
        16 -> {
            val owner = target as PresenceFetcher
            // The completer is passed to a SuspendTask launched in the owner's scope.
            CoroutineLauncher.start(owner.scope, null, null, SuspendTask(owner, e, null, 5), 3)
            return "FetchData for PipeCameraPresence0"
        }
        20 -> {
            val emitter = target as SettableFutureHolder
            emitter.completer = e
            // The label includes the holder's hashCode, so labels differ from one holder to
            // another.
            return "SettableFuture hashCode: " + emitter.hashCode()
        }
        else -> { (target as SurfaceOutputHandle).closeCompleter = e; return "SurfaceOutputImpl close future complete" }
    } }

    override fun transform(a: Any?): Any? = when (kind) {
            // The listener's result is cast to Void?, so any non-null result throws.
            1 -> { (target as ListenerLambda).invoke(a) as Void? }
            9 -> {
                val backendName = target as String
                val db = a as SQLiteDatabase
                val reason = DropReason.toCode(3)
                // The drop count is kept per backend and reason. The first drop inserts a row with
                // count 1 and each later drop adds 1, so three drops leave 3.
                db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", arrayOf(backendName, reason.toString())).use { it.count > 0 }.let {
                    if (!it) db.insert("log_event_dropped", null, ContentValues().apply { put("log_source", backendName); put("reason", reason); put("events_dropped_count", 1L) })
                    else db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + 1 WHERE log_source = ? AND reason = ?", arrayOf<Any>(backendName, reason.toString()))
                }
                // This branch returns null once the write is done.
                null
            }
            // The argument must be an Int or null, or the cast throws before the static helper is
            // reached.
            10 -> { PdfPageCacheBase.a(target as PdfPageCacheBase, a as Int?) }
            else -> { (target as ValueRelay).downstream.onValue(a); a }
        }
}
