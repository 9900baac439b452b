/*
 * Bundles several unrelated suspend jobs into one invokable object: each constructor stores up to
 * five captured values in untyped fields plus an integer kind, and invoke casts those fields back
 * to the types its branch expects. The input passed to invoke serves as a scope or producer in
 * some branches and is ignored in others. Branches copy a file, load or create documents while a
 * state or callback shows progress, run a session, repeat work with a lifecycle, register a job
 * and undo it in finally, and hand a rectangle for a text offset to a requester.
 */
package app.pdf

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Lifecycle
import app.data.DocumentStore
import app.data.PdfTemplate
import app.data.RecentDoc
import collectors.StateCollector
import handles.ObserverHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import readers.StateReader
import tasks.InputBlock
import tasks.LifecycleBlock
import tasks.ScopeBlock
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/** Runs one of several coroutine jobs, chosen by [kind], over the captured arguments. */
internal class BackgroundJob(private var payload: Any?, private var firstArg: Any?, private var secondArg: Any?, private var thirdArg: Any?, private var fourthArg: Any?, private val kind: Int) {

    /**
     * Kind 0 leaves payload null; invoke copies source over target, then calls after with source
     * and returns true, or stores the failure message in errorHolder and returns false.
     */
    constructor(source: File, target: File, after: suspend (File) -> Any?, errorHolder: Ref.ObjectRef<String?>) : this(null, source, target, after, errorHolder, 0)

    /**
     * Values pass straight through with payload null, so they must match the casts of the chosen
     * branch or invoke throws ClassCastException.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, kind: Int) : this(null, firstArg, secondArg, thirdArg, fourthArg, kind)

    /**
     * Kind 4 leaves firstArg null; that branch never reads it.
     */
    constructor(recomposer: q2.s1_2, block: q2.r1_2, frameClock: f4.b1_2) : this(null, null, recomposer, block, frameClock, 4)

    /**
     * onEvent is stored in secondArg and onGesture in thirdArg, and branch 3 reads them back in
     * that same order.
     */
    constructor(pointerScope: y3.x_2, onGesture: Function3<Any?, Any?, Any?, Any?>, onEvent: (Any?) -> Any?, pressScope: m1.m1_2) : this(null, pointerScope, onEvent, onGesture, pressScope, 3)

    /**
     * Suspends until body finishes on the IO dispatcher; kind 7 uses it for template creation.
     */
    private suspend inline fun <R> io(noinline body: suspend CoroutineScope.() -> R): R = withContext(Dispatchers.IO, body)

    /**
     * Any kind not matched by 0 through 8, negatives included, runs the else branch; kind 0 yields
     * a Boolean, most others Unit.
     */
    suspend operator fun invoke(input: Any?): Any?

    { when (kind) { 0 -> { val source=firstArg as File; val target=secondArg as File; val after=thirdArg as suspend (File) -> Any?; val errorHolder=fourthArg as Ref.ObjectRef<String?>
        // Any failure, including cancellation, is reported through errorHolder.
        runCatching { copyFile(source, target); after(source); true }.getOrElse { t -> errorHolder.element = t.message; false }
    }

        // options runs on the session before the session is stored in holder.c.
        1 -> { val scope=input as CoroutineScope; val node=firstArg as f4.u0_2; val options=secondArg as ((i2.r_2) -> Any?)?; val holder=thirdArg as i2.b_2; val handler=fourthArg as i2.m_2
            val manager=i2.k_2(node.b)
            val session=i2.r_2(node.b, i2.a_2(handler), manager)
            // The launched coroutine is a child of scope and is cancelled with it.
            if (h2.e_2.a) { scope.launch(block = InputBlock(holder, manager, null, 11)) }
            options?.invoke(session)
            holder.c = session
            // The session call never returns normally; the holder is cleared when it ends.
            try { node.a(session) } finally { holder.c = null }
        }

        2 -> { val producer=input as q2.l1_2; val owner=firstArg as androidx.lifecycle.w_2; val state=secondArg as Lifecycle.State
            val block=ScopeBlock(thirdArg as CoroutineContext, fourthArg as Flow<*>, producer, null, 8)
            // INITIALIZED is refused before the owner's state is checked.
            if (state === Lifecycle.State.INITIALIZED) { throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.") }
            // An owner already DESTROYED returns at once; otherwise coroutineScope suspends until
            // LifecycleBlock and all its children finish.
            if (owner.c !== Lifecycle.State.DESTROYED) { coroutineScope(LifecycleBlock(owner, state, block, null, 7, false)) }
            Unit
        }

        3 -> { val scope=input as CoroutineScope
            val state=firstArg as y3.x_2
            m1.u2_2.d(state, m1.o2_2(scope, thirdArg as Function3<Any?, Any?, Any?, Any?>, secondArg as (Any?) -> Any?, fourthArg as m1.m1_2, null))
            Unit
        }

        4 -> { val scope=input as CoroutineScope; val comp=secondArg as q2.s1_2
            val callingJob=scope.coroutineContext.job
            // Holding comp.c makes the checks and the claim of comp.d one step, so two callers
            // cannot both pass the already-running test; a stored close cause is thrown before the
            // ShuttingDown test.
            synchronized(comp.c) {
                val closeCause=comp.e
                if (closeCause != null) { throw closeCause }
                if ((comp.u.value as q2.q1_2) <= q2.q1_2.ShuttingDown) { throw IllegalStateException("Recomposer shut down") }
                if (comp.d != null) { throw IllegalStateException("Recomposer already running") }
                comp.d = callingJob
                comp.y()
            }
            val observer=ApplyObserver(26, comp)
            c3.o_2.e(c3.o_2.a)
            // A new collection replaces c3.o_2.h under the lock instead of changing the old one in
            // place.
            synchronized(c3.o_2.c) { c3.o_2.h = (c3.o_2.h as Collection<Any?>) + observer }
            val handle=ObserverHandle(4, observer)
            val info=comp.y
            // Appends this recomposer's info to the ordered set of running recomposers.
            q2.s1_2.z.update { current ->
                val set=current as w2.b_2
                val end=x2.b_2.a
                val links=set.A
                // Example: an empty set with info X becomes X as both first and last, linked to
                // end on both sides; a set A to B with info X rewrites B's entry to point to X and
                // adds X pointing back to B and on to end, so X becomes last. An info already
                // present leaves the set unchanged.
                if (links.containsKey(info)) { set } else if (set.isEmpty()) { w2.b_2(info, info, links.b(info, w2.a_2(end, end))) } else {
                    val last=set.n
                    val lastLinks=links.get(last)!! as w2.a_2
                    w2.b_2(set.b, info, links.b(last, w2.a_2(lastLinks.a, info)).b(info, w2.a_2(last, end)))
                }
            }
            try {
                // Compositions are taken under the lock, but t() runs on each outside it.
                val compositions=synchronized(comp.c) { comp.D() }
                val size=compositions.size
                for (i in 0 until size) { (compositions[i] as q2.y_2).t() }
                // Suspends for the whole run; the finally runs on completion, failure or
                // cancellation.
                coroutineScope(ScopeBlock(thirdArg as q2.r1_2, fourthArg as f4.b1_2, null, 27))
            } finally {
                handle.e()
                synchronized(comp.c) {
                    // comp.d is cleared only while it still holds this call's job, so a job stored
                    // there since is kept.
                    if (comp.d === callingJob) { comp.d = null }
                    comp.y()
                }
                q2.g_2.b(comp.y)
            }
            Unit
        }

        5 -> { val doc=payload as DocumentFile; val docs=firstArg as DocumentStore; val setRestored=secondArg as (RecentDoc) -> Unit; val fail=thirdArg as (String) -> Unit; val isRestoring=fourthArg as MutableState<String?>
            // isRestoring holds the file name until loadUri returns; a null result calls fail
            // instead of setRestored.
            isRestoring.value = doc.name
            val restored=docs.loadUri(doc.uri, doc.name)
            isRestoring.value = null
            restored?.let { setRestored(it) } ?: fail(("Could not read that file"))
            Unit
        }

        // onImporting gets a message first and null after loadUri returns.
        6 -> { val onImporting=payload as (String?) -> Unit; onImporting(("Importing document…"))
            val docs=firstArg as DocumentStore
            val uri=secondArg as Uri
            val open=thirdArg as (RecentDoc) -> Unit
            val fail=fourthArg as (String) -> Unit
            val loaded=docs.loadUri(uri)
            onImporting(null)
            loaded?.let { open(it) } ?: fail(("Could not read that file"))
            Unit
        }

        7 -> { val t=payload as PdfTemplate
            val fail=firstArg as (String) -> Unit
            val docs=secondArg as DocumentStore
            val open=thirdArg as (RecentDoc, Boolean) -> Unit
            val isMissing=fourthArg as MutableState<String?>
            isMissing.value = t.name
            val doc=io { docs.createFromTemplate(t) }
            // isMissing is reset on both paths before the callbacks; on success the template plan
            // is stored under the new id before open is called with true.
            if (doc == null) { isMissing.value = null; fail(("Could not create a document from that template")) } else { docs.upsertDocument(doc.id, t.plan); isMissing.value = null; open(doc, true) }
            Unit
        }

        8 -> { val textState=payload as z1.h0_2
            try {
                val flow=q2.s_2.G(StateReader(28, firstArg as MutableState<*>))
                // The finally runs z1.e0_2.k on textState even if collection is cancelled.
                flow.y(StateCollector(textState, secondArg as u4.x_2, thirdArg as k2.y0_2, fourthArg as u4.k_2, 2))
            } finally {
                z1.e0_2.k(textState)
            }
            Unit
        }

        else -> { val requester=payload as w1.c_2
            val value=firstArg as u4.w_2
            val layoutState=(secondArg as z1.h0_2).a
            val layoutResult=(thirdArg as z1.w0_2).a
            val mapping=fourthArg as u4.q_2
            val offset=mapping.b(p4.m0_2.e(value.b))
            // Past the end of the text, fall back to the last character or an empty one-pixel-wide rect.
            val rect=if (offset < layoutResult.a.a.n.length) { layoutResult.b(offset) } else if (offset != 0) { layoutResult.b(offset - 1) } else {
                val size=z1.n0_2.b(layoutState.b, layoutState.g, layoutState.h)
                // The fourth value is the low 32 bits of the packed size read as an Int: a packed
                // 0x0000000A00000014 gives 20.
                k3.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
            }
            // requester.a gets a rect on every path, empty text included.
            requester.a(rect)
            Unit
        }
    }
    }

    /**
     * overwrite=true replaces an existing target; a missing source still throws, and branch 0
     * catches it.
     */
    private fun copyFile(source: File, target: File) { source.copyTo(target, overwrite=true) }
}
