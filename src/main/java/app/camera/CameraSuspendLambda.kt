/*
 * Runs one of seventeen small suspend bodies, chosen by stateIndex. create builds a fresh instance
 * for the same index and casts the captured and argument values to the types that body expects.
 * invoke always calls create and then runs invokeSuspend on the new instance. Each body passes
 * result to me_2.b before doing its work. The jobs include draining a channel into a queue,
 * reading a PDF form, picking a sign recipient, creating a blank text document, refreshing the
 * camera id list, finding documents with unfilled required fields, and building a capture request
 * from a controller's fields. Those controller fields are read and written under its d lock.
 */
package app.camera

import app.camera.v_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CaptureRequest
import android.util.Log
import d8.d7_2
import e0.f2_2
import app.common.PdfFormReader
import app.common.me_2
import app.common.of
import java.io.File
import java.util.ArrayList
import k0.g2_2
import k0.h2_2
import k0.y0_2
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SignPlan
import app.data.SignRecipient
import o9.ThumbnailRenderer
import p.g0_2
import q2.v0_2
import rb.p1_2
import u.a2_2
import u.g1_2
import u.o1_2
import u.z1_2
import y.d1_2
import y.k3_2
import y.y1_2

/**
 * captured is a var so that create can fill it after construction. stateIndex selects both how
 * create rebuilds the object and which body invokeSuspend runs.
 */
class CameraSuspendLambda(private var captured: Any?, private val arg: Any?, completion: wa.c_2?, private val stateIndex: Int) : ya.i_2(2, completion), gb.e_2 {
    /**
     * Leaves captured null for the indexes where create sets it from the incoming value
     * afterwards.
     */
    constructor(arg: Any?, completion: wa.c_2?, stateIndex: Int) : this(null as Any?, arg, completion, stateIndex)
    /**
     * Differs from the primary constructor only in argument order; indexes 8 and 9 use it.
     */
    constructor(completion: wa.c_2?, captured: Any?, arg: Any?, stateIndex: Int) : this(captured, arg, completion, stateIndex)

    override fun create(value: Any?, completion: wa.c_2): wa.c_2 {
        return when (stateIndex) {
            // For indexes 0, 1, 3, 11 and the else case, the value given to create becomes
            // captured. The other indexes ignore value and keep the captured object they were
            // built with.
            0 -> { val lambda = CameraSuspendLambda(arg as v_2, completion, 0); lambda.captured = value; lambda }
            1 -> { val lambda = CameraSuspendLambda(arg as RecentDoc, completion, 1); lambda.captured = value; lambda }
            2 -> CameraSuspendLambda(captured as SignPlan, arg as v0_2, completion, 2)
            3 -> { val lambda = CameraSuspendLambda(arg as i2.g_2, completion, 3); lambda.captured = value; lambda }
            4 -> CameraSuspendLambda(captured as DocumentStore, arg as String, completion, 4)
            5 -> CameraSuspendLambda(captured as p.e0_2, arg as g5.h, completion, 5)
            6 -> CameraSuspendLambda(captured as ArrayList<*>, arg as DocumentStore, completion, 6)
            7 -> CameraSuspendLambda(captured as g1_2, arg as List<*>, completion, 7)
            8 -> CameraSuspendLambda(completion, captured as Set<*>, arg as o1_2, 8)
            9 -> CameraSuspendLambda(completion, captured as o1_2, arg as kotlin.jvm.internal.v_2, 9)
            10 -> CameraSuspendLambda(captured as g0_2, arg as y0_2, completion, 10)
            11 -> { val lambda = CameraSuspendLambda(arg as Bitmap, completion, 11); lambda.captured = value; lambda }
            12 -> CameraSuspendLambda(captured as y.d_2, arg as x.c_2, completion, 12)
            13 -> CameraSuspendLambda(captured as y.v_2, arg as x.c_2, completion, 13)
            14 -> CameraSuspendLambda(captured as y1_2?, arg as k3_2?, completion, 14)
            15 -> CameraSuspendLambda(captured as y.y0_2, arg as String, completion, 15)
            else -> { val lambda = CameraSuspendLambda(arg as v0_2, completion, 16); lambda.captured = value; lambda }
        }
    }
    /**
     * Because invoke goes through create, every call runs on a new instance rather than changing
     * this one.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as wa.c_2) as CameraSuspendLambda).invokeSuspend(sa.p_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        when (stateIndex) {
            0 -> {
                // Drain everything still waiting in the channel into the queue, then prune it
                val task = arg as v_2; me_2.b(result); val queue = task.f as ta.j_2; queue.addLast(captured); val channel = task.e as tb.e_2; var item = channel.m()
                // The loop stops at the first tb.k_2 item. Every other item goes through tb.l_2.a
                // and is then appended, so captured comes first, followed by the items in channel
                // order.
                while (item !is tb.k_2) { tb.l_2.a(item); queue.addLast(item); item = channel.m() }
                // The whole queue, with captured at its head, is handed to task.a.
                Log.d("CXCP", "PruningProcessingQueue: Pruning $queue"); (task.a as gb.c_2).invoke(queue); return sa.p_2.a
            }
            1 -> { me_2.b(result); val doc = arg as RecentDoc
                // Any Throwable from reading the file is turned into a value by me_2.a. When that
                // value is an sa.j_2, the branch returns ta.t_2.b_3 instead.
                val r: Any? = try { PdfFormReader.read(File(doc.path)) } catch (th: Throwable) { me_2.a(th) }
                return if (r !is sa.j_2) r else ta.t_2.b_3
            }
            2 -> {
                me_2.b(result); val plan = captured as SignPlan; val label = arg as v0_2; val recipients = plan.recipients
                // If some recipient already has the id held in label.value, the label is kept.
                // Otherwise label.value becomes the id of ta.m_2.x(recipients), or null when that
                // yields null.
                if (recipients.isNotEmpty()) { if (recipients.any { (it as SignRecipient).id == label.value as String? }) return sa.p_2.a
                    label.value = (ta.m_2.x(recipients) as SignRecipient?)?.id }
                else { label.value = (ta.m_2.x(recipients) as SignRecipient?)?.id }
                return sa.p_2.a
            }
            3 -> {
                me_2.b(result); val scope = captured as rb.a0_2; val jobHolder = arg as i2.g_2
                // getAndSet(null) takes the previous job out of the slot before launching, so the
                // new SuspendLambdaGroup receives it.
                val job = jobHolder.b.getAndSet(null); val atomicRef = jobHolder.b
                val launchedJob = rb.c0_2.w(scope, null, null, SuspendLambdaGroup(job, jobHolder, null, 12), 3)
                // compareAndSet is retried only while the slot still reads null. If another caller
                // stored a job first, the loop stops and false is returned; otherwise the launched
                // job is stored and true is returned.
                var success = false; while (!success) { if (atomicRef.compareAndSet(null, launchedJob)) { success = true } else if (atomicRef.get() != null) break }
                return success
            }
            4 -> {
                me_2.b(result); val store = captured as DocumentStore; val name = arg as String
                // Hashing the name together with nanoTime gives two documents with the same name
                // different ids.
                val id = DocumentStore.sha1Hex(store, name + System.nanoTime())
                val fileName = ob.i_2.G(8, id) + "_" + DocumentStore.sanitizeFileName(name)
                val file = DocumentStore.uniqueFile(File(store.libraryDir, fileName)); db.k_2.f(file, "")
                // The record takes "text/plain" as its type, along with the file's current length
                // and the current time.
                val doc = RecentDoc(id, name, file.absolutePath, "text/plain", file.length(), System.currentTimeMillis(), DocumentStore.detectFileType(name, "text/plain"), null)
                // The new record is upserted into the current documentsFlow value and the
                // resulting list is saved; the branch then returns the record.
                store.saveDocuments(DocumentStore.upsertDocument(store.documentsFlow.value, doc))
                return doc
            }
            5 -> {
                val callback = arg as g5.h; val provider = captured as p.e0_2; me_2.b(result)
                try {
                    val hardwareIds = provider.H.cameraIdList
                    val sources = ArrayList<Any?>()
                    // An id that d7_2.a rejects with IllegalArgumentException is logged and
                    // skipped, so one bad id does not fail the refresh. Any other exception
                    // reaches the outer catch, which reports it through provider.b(null, e) and
                    // callback.c.
                    for (id in hardwareIds) { var source: Any? = null; try { source = d7_2.a(id, null, null) } catch (e: IllegalArgumentException) { Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: $id", e) }; if (source != null) sources.add(source) }
                    Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: $sources"); provider.b(sources, null); callback.a(sources)
                } catch (e: Exception) { Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e); provider.b(null, e); callback.c(e) }
                return sa.p_2.a
            }
            6 -> {
                // Ids of the documents that still have an unfilled required field
                me_2.b(result); val recents = captured as ArrayList<*>; val store = arg as DocumentStore
                // A document is kept only when it has fields and at least one required field is
                // not filled. For example, fields [required and filled, required and empty]
                // qualify, while a document with no fields never does.
                return ta.m_2.S(recents.map { it as RecentDoc }.filter { doc ->
                    val fields = store.loadAnnotations(doc.id).fields
                    fields.isNotEmpty() && fields.filter { it.required }.any { !it.isFilled() }
                }.map { it.id })
            }
            7 -> {
                me_2.b(result); val workload = arg as List<f2_2>
                // Each probe's p is fed to the calculator. The upper bound of the result must then
                // exceed 30: an upper bound of 31 gives true, and 30 gives false.
                val calculator = g2_2(); for (probe in workload) calculator.a(probe.p)
                return (calculator.b().g.a().upper as Number).toInt() > 30
            }
            8 -> {
                me_2.b(result); val keySet = captured as Set<*>
                if (keySet.isNotEmpty()) {
                    // registration is read only when state.e reports c().
                    val state = g0_2(keySet, true); val registration = if ((state.e.value as g2_2).c()) state.f.value as h2_2 else null
                    // The target falls back to 1 when there is no registration, no g, or c equals
                    // -1. For example, c of -1 gives 1 and c of 2 gives 2.
                    val targetZoom = registration?.g?.let { it.c }?.takeIf { it != -1 } ?: 1
                    val controller = arg as o1_2
                    var changed = true
                    // Comparing and setting under controller.d means controller.f runs only when i
                    // actually changed. An empty keySet skips the whole step.
                    synchronized(controller.d) { if (controller.i != targetZoom) { controller.i = targetZoom } else { changed = false } }
                    if (changed) controller.f()
                }
                return sa.p_2.a
            }
            9 -> {
                me_2.b(result); val controller = captured as o1_2; val delayTime = (arg as kotlin.jvm.internal.v_2).b
                val config = controller.e
                // Without a config in controller.e, the error goes to controller.c and nothing
                // else happens.
                if (config == null) controller.c(c3.h("Camera is not active."))
                else {
                    // The request goes ahead only when delayTime matches controller.g at this
                    // moment; any other value leaves the branch with no effect.
                    val isTargetFrame = synchronized(controller.d) { delayTime == controller.g }
                    if (isTargetFrame) {
                        // h, i, j and k are read in one locked block, so the request is built from
                        // values taken together.
                        val currentFlashMode: Int; val currentAeRegionsWeight: Int; val needsExposureChange: Boolean; val currentAfRegionWeight: Int?
                        synchronized(controller.d) {
                            currentFlashMode = controller.h // Get values within lock
                            currentAeRegionsWeight = controller.i
                            needsExposureChange = controller.j
                            currentAfRegionWeight = controller.k
                        }
                        val meteringRect = controller.d(currentFlashMode, needsExposureChange, currentAfRegionWeight)
                        // An i of 3 selects 3; every other value, including 1, selects 4.
                        val afMode = when { currentAeRegionsWeight == 1 -> 4; currentAeRegionsWeight == 3 -> 3; else -> 4 }
                        val aePair = sa.h(CaptureRequest.CONTROL_AE_MODE, of.d(controller.a.b, meteringRect))
                        val afProperties = controller.a.b
                        // Fall back to mode 4, then 1, then 0 when the preferred AF mode is unsupported
                        val supportedAfMode = if (of.b(afProperties).contains(afMode)) afMode else if (!of.b(afProperties).contains(4)) (if (of.b(afProperties).contains(1)) 1 else 0) else 4
                        val afPair = sa.h(CaptureRequest.CONTROL_AF_MODE, supportedAfMode)
                        val awbProperties = controller.a.b
                        // Both checks test the same set, so triggerMode is 1 when of.c contains 1
                        // and 0 otherwise.
                        val triggerMode = if (!of.c(awbProperties).contains(1) && !of.c(awbProperties).contains(1)) 0 else 1
                        val constraints = ta.y_2.e(arrayOf(aePair, afPair, sa.h(CaptureRequest.CONTROL_AWB_MODE, triggerMode)))
                        try { 
                            // A failure from g or from attaching the q0.j_2 listener is passed to
                            // controller.c.
                            val triggerFuture = config.g(constraints, a2_2.DEFAULT, z1_2.b)
                            val sourceIdentifiers = synchronized(controller.d) {
                                // controller.f is read through ta.m_2.N while holding the lock and
                                // then given to the listener with the controller.
                                ta.m_2.N(controller.f)
                            }
                            (triggerFuture as p1_2).r(q0.j_2(12, sourceIdentifiers, controller)) }
                        catch (e: Exception) { controller.c(e) }
                    }
                }
                return sa.p_2.a
            }
            10 -> { me_2.b(result); val controller = captured as g0_2; val config = arg as y0_2; controller.a(config.b); return sa.p_2.a }
            11 -> {
                me_2.b(result); val bitmap = arg as Bitmap
                val r: Any? = try { ThumbnailRenderer.render(bitmap) } catch (th: Throwable) { me_2.a(th) }
                // Any Throwable from rendering, which me_2.a turns into an sa.j_2, makes the
                // branch return null.
                return if (r !is sa.j_2) r else null
            }
            12 -> { me_2.b(result); val provider = captured as y.d_2; val signal = arg as x.c_2; provider.B(signal.a); return sa.p_2.a }
            // Each d1_2 in signal.e receives the same a value from arg.
            13 -> { me_2.b(result); val signal = captured as y.v_2; signal.e.forEach { (it as d1_2).B((arg as x.c_2).a) }; return sa.p_2.a }
            // The two calls are skipped independently when their object is null.
            14 -> { me_2.b(result); val pending = captured as y1_2?; pending?.o(); val second = arg as k3_2?; second?.a(null); return sa.p_2.a }
            15 -> { me_2.b(result); val intent = captured as y.y0_2; return intent.d(arg as String) }
            else -> { 
                me_2.b(result); val callback = arg as v0_2
                // A missing file or path, or a decode that yields null, returns null. A decoded
                // bitmap is wrapped in l3.f_2, and any thrown error also ends in null.
                val r: Any? = try { BitmapFactory.decodeFile((callback.value as File?)?.absolutePath)?.let { l3.f_2(it) } } catch (th: Throwable) { me_2.a(th) }
                return if (r !is sa.j_2) r else null
            }
        }
    }
}
