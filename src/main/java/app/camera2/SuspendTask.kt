/*
 * Packs many unrelated suspend bodies into one function object: invoke branches on caseId and
 * casts firstArg, secondArg and thirdArg to whatever that branch needs. A wrong argument type for
 * the chosen case fails with ClassCastException only when invoked, not when constructed. The
 * secondary constructors fill unused leading arguments with null or fix caseId to 2 or 3. Any
 * caseId outside 0 through 11 falls into the produce-state branch, which requires the scope to be
 * a ProduceStateScope.
 */
package app.camera2

import actions.Call
import actions.CancelHandler
import actions.Collector
import analysis.BitmapAnalyzer
import android.util.Log
import androidx.compose.runtime.ProduceStateScope
import app.data.DocumentStore
import app.data.RecentDoc
import e0.z0_2
import e4.g1_2
import export.Exportable
import export.Exports
import images.BitmapLoader
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import u.p1_2
import u.r1_2
import work.IoBlock
import y.y2_2

// Several suspend blocks share this class; caseId selects the one to run.
@OptIn(InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class SuspendTask(
	val firstArg: Any?,
	val secondArg: Any?,
	val thirdArg: Any?,
	val caseId: Int,
) : suspend (CoroutineScope) -> Any? {

	constructor(secondArg: Any?, thirdArg: Any?, caseId: Int) : this(null, secondArg, thirdArg, caseId)

	constructor(thirdArg: Any?, caseId: Int) : this(null, null, thirdArg, caseId)

	/**
	 * The control, values and priority order matches case 2's casts, so no caseId is passed.
	 */
	constructor(control: u.t0_2, values: Map<*, *>, priority: k0.u0_2) : this(control, values, priority, 2)

	/**
	 * The request comes before the values map here, matching case 3's casts.
	 */
	constructor(control: u.t0_2, request: u.a_2, values: Map<*, *>) : this(control, request, values, 3)

	override suspend operator fun invoke(scope: CoroutineScope): Any? {
		return when (caseId) {
			0 -> {
				val store = this.firstArg as DocumentStore
				val path = secondArg as String
				val onResult = this.thirdArg as (RecentDoc) -> Unit
				// The load runs on Dispatchers.IO, but onResult is called back on the caller's
				// context after it returns.
				val doc = withContext(Dispatchers.IO) {
					store.loadUri(path, store.appContext)
				}
				onResult(doc)
				Unit
			}
			1 -> {
				val channel = secondArg as SendChannel<Any?>
				val element = thirdArg
				// A throwing send becomes ChannelResult.closed carrying the exception, so callers
				// get a result instead of a thrown error.
				val result = runCatching { channel.send(element) }
				if (result.isFailure) {
					ChannelResult.closed<Unit>(result.exceptionOrNull())
				} else {
					ChannelResult.success(Unit)
				}
			}
			2 -> {
				val control = firstArg as u.t0_2
				u.t0_2.l(control).c(secondArg as Map<*, *>, thirdArg as k0.u0_2).await()
			}
			3 -> {
				u.t0_2.l(firstArg as u.t0_2).f(secondArg as u.a_2, thirdArg as Map<*, *>).await()
			}
			4 -> {
				val requests = thirdArg as r1_2
				// Holding requests.c while draining means no other holder of that lock sees a
				// half-emptied queue; the loop stops once e reports empty.
				requests.c.withLock {
					while (!requests.e.isEmpty()) {
						val request = requests.e.poll() as p1_2?
						if (request != null) {
							request.d.j0(z0_2(3, "Capture request is cancelled due to a reset", null))
						}
					}
				}
				Unit
			}
			5 -> {
				val collector = secondArg as FlowCollector<Any?>
				val flow = thirdArg as ChannelFlow<Any?>
				collector.emitAll(flow.produceImpl(scope))
			}
			6 -> {
				val node = firstArg as w1.g_2
				val responder = node.N
				val localRect = w1.f_2(node, secondArg as g1_2, thirdArg as e4.i0_2)
				// When localRect yields null or N0 returns true, the branch returns at once
				// without suspending.
				val currentRect = localRect.invoke() as k3.c_2?
				if (currentRect != null && !m1.h.N0(responder, currentRect, 0L, 0L, 3)) {
					suspendCancellableCoroutine<Unit> { continuation ->
						val request = m1.f_2(localRect, continuation)
						val queue = responder.S
						val requests = queue.n as s2.b_2
						// The rectangle is read again inside the suspension; if it is now null,
						// the continuation resumes immediately and nothing is queued.
						val rect = localRect.invoke() as k3.c_2?
						if (rect == null) {
							continuation.resume(Unit)
						} else {
							continuation.invokeOnCancellation(CancelHandler(16, queue, request))
							// Insert after the newest request that contains this one, newest first
							var inserted = false
							// The scan runs from the last index down, and the new request goes
							// right after the first entry whose bounds give back rect from rect.e.
							// With A = 3, a match at index 1 inserts the request at index 2.
							for (index in (0 until requests.A).reversed()) {
								val bounds = (requests.b[index] as m1.f_2).a.invoke() as k3.c_2? ?: continue
								val intersection = rect.e(bounds)
								if (intersection == rect) {
									requests.a(index + 1, request)
									inserted = true
									break
								}
								// Newer entries above index are cancelled when e gives neither
								// rect nor bounds. Entries whose bounds come back from e are left
								// alone.
								if (intersection != bounds) {
									val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
									for (i in requests.A - 1 downTo index + 1) {
										(requests.b[i] as m1.f_2).b.cancel(cause)
									}
								}
							}
							// If no entry matched, the request goes to the front at index 0.
							if (!inserted) {
								requests.a(0, request)
							}
							if (!responder.V) {
								responder.O0(0L)
							}
						}
					}
				}
				Unit
			}
			7 -> {
				val file = thirdArg as File
				// Any exception from loading or analysis gives an empty list rather than
				// propagating.
				runCatching {
					val bitmap = BitmapLoader.load(file, 2000)
					val result = BitmapAnalyzer.analyze(bitmap) as List<*>
					bitmap.recycle()
					result
				}.getOrElse { emptyList<Any?>() }
			}
			8 -> {
				val source = secondArg as Exportable
				val file = thirdArg as File
				runCatching {
					val content = Exports.of(source).content
					val action = Call(22, content, file)
					withContext(Dispatchers.IO) {
						action.invoke()
					}
				}.isSuccess
			}
			9 -> {
				val backend = thirdArg as y.y_2
				// Only the read of g happens under backend.f; the waits on each controller run
				// outside that lock.
				val controllers = synchronized(backend.f) {
					backend.g
				}
				for (controller in controllers) {
					Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $controller")
					if (!controller.c()) {
						Log.w("CXCP", "Failed to await closure from $controller!")
					}
				}
				Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
				val deviceManager = backend.d
				deviceManager.a.a.h.complete(Unit)
				val request = y2_2()
				val closed = request.a
				// If the close-all request cannot be queued, closed is completed here so the await
				// below cannot hang.
				if (deviceManager.e.e.trySend(request).isFailure) {
					Log.e("CXCP", "Camera close all request failed!")
					closed.complete(Unit)
				}
				closed.await()
				Unit
			}
			10 -> {
				val flow = (firstArg as c6.w_2).B
				// collect suspends until the flow completes, so Unit is returned only after that.
				flow.collect(Collector(7, secondArg as String, thirdArg as y.b0_2))
				Unit
			}
			11 -> {
				val callback = thirdArg as y.h
				val cameraId = secondArg as String
				try {
					val manager = (firstArg as a1.h).a as t5.c0_2
					manager.e(cameraId, callback)
				} catch (e: Exception) {
					Log.w("CXCP", "Failed to open " + x.o_2.b(cameraId), e)
					// The callback is notified only when the code from z8.a_2.a is nonzero.
					val errorCode = z8.a_2.a(e)
					if (errorCode != 0) {
						callback.b(null, y.g_2(y.a2_2.CAMERA2_EXCEPTION, x.i_2(errorCode), e, 2))
					}
					z8.a_2.a(e)
				}
				null
			}
			else -> {
				val stateScope = scope as ProduceStateScope<Any?>
				// The IoBlock result is computed on Dispatchers.IO and then published as the
				// produced state's value.
				stateScope.value = withContext(
					Dispatchers.IO,
					IoBlock(thirdArg as q2.v0_2, null, 16) as suspend CoroutineScope.() -> Any?,
				)
				Unit
			}
		}
	}
}
