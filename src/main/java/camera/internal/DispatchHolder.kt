package camera.internal

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView

import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk

import d8.f7_2
import d8.l8_2
import d8.o9_2

import app.common.ac_2
import app.common.gd_2
import app.common.gf_2
import app.common.nf
import app.common.tg

import f1.o0_2

import f4.a3_2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections

import jc.i1_2
import jc.k1_2
import jc.q1_2

import k.h2_2
import k.n0_2

import k0.a1_2

import p.m0_2

import rb.e1_2
import rb.y0_2
import rb.z1_2

import u.c1_2
import u.d1_2
import u.g1_2
import u.o1_2
import u.p2_2
import u.q0_2
import u.r1_2
import u.u1_2
import u.u2_2
import u.v0_2
import u.v2_2
import u.w0_2
import u.x2_2

import x.f1_2
import x.n1_2
import x.p1_2

import y.b2_2
import y.t1_2
import y.w2_2
import y.z0_2

/**
 * get() implements qa.b_2. Kinds 10 and 14 have their own branches, and any other kind, whatever
 * its constructor, reaches the graph branch, which reads payload and cache as the pipe and graph
 * components.
 */
class DispatchHolder : qa.b_2 {
    /**
     * Fixed at construction. It selects the branch in get() and toString() and, through the
     * constructors, decides which types payload, position and cache hold.
     */
    @JvmField
    val kind: Int

    /**
     * Main state, typed per kind: chunk list, key map, ImageView, ByteBuffer, input stream,
     * LongArray of entries, IntArray of path indexes, name/value array, request, or pipe
     * component.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Integer state whose meaning depends on kind: provider case index, total size of appended
     * chunks, first index of a key range, length limit, parenthesis nesting depth, path depth,
     * count of used longs, or count of stored pairs.
     */
    @JvmField
    var position: Int = 0

    /**
     * Secondary state per kind: last chunk found, key array, tint, tmp buffers, lookahead token,
     * path descriptors, a LongArray stack kept as long as payload, log state, or the component
     * that a provider reads.
     */
    @JvmField
    var cache: Any? = null

    /**
     * Kind 11 starts an empty chunk list with 16 initial slots. Every other kind gets an 8-slot
     * array that append() fills with name/value pairs, two slots per pair.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> payload = s2.b_2(arrayOfNulls<u1.h>(16))
            else -> {
                payload = arrayOfNulls<Any>(8)
                position = 0
            }
        }
    }

    /**
     * Used for providers: position is the case index that get() switches on, and payload and cache
     * are the components it reads. The session component built in graph case 8 passes kind 14 with
     * indexes 0 to 8.
     */
    constructor(position: Int, kind: Int, payload: Any?, cache: Any?) {
        this.kind = kind
        this.payload = payload
        this.cache = cache
        this.position = position
    }

    /**
     * Sets only the kind. Payload and cache stay null and position stays 0, so a caller must
     * assign them before any method reads them.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Reader over input. Limit caps the lengths that readObject accepts, and tmpBuffers is passed
     * on unchanged to every nested reader and to jc.k_2.b.
     */
    constructor(input: jc.u1_2, limit: Int, tmpBuffers: Array<ByteArray>) {
        kind = 5
        payload = input
        position = limit
        cache = tmpBuffers
    }

    /**
     * Kind 3 instance for toByteArray. Cache gets a fresh o9_2, which toByteArray later uses as
     * log state, and tg.b() is called before position is stored.
     */
    constructor(request: a0.v_2, position: Int) {
        kind = 3
        cache = o9_2(0)
        payload = request
        tg.b()
        this.position = position
    }

    /**
     * All three fields are set before the emptiness check, but an empty list still throws, so no
     * instance with empty changes is returned.
     */
    constructor(changes: ArrayList<*>, position: Int, event: MotionEvent) {
        kind = 13
        payload = changes
        this.position = position
        cache = event
        if (changes.isEmpty()) {
            throw IllegalArgumentException("changes cannot be empty")
        }
    }

    /**
     * Tint helper over view. Cache, which applyImageTint reads as the tint, stays null until
     * something assigns it; while it is null, the tint step is skipped.
     */
    constructor(view: ImageView) {
        kind = 6
        position = 0
        payload = view
    }

    /**
     * Snapshots the keys for the index range of nearestRange, clipped to the item count. Example:
     * with chunks (start 0, size 3) and (start 3, size 5), position 8 and range 2..10, last
     * becomes 5, cache gets 4 slots and position is 2. Chunk one gives index 2 and chunk two gives
     * indexes 3 to 5, whose key lambda sees local indexes 0 to 2.
     */
    constructor(nearestRange: lb.d_2, intervalContent: u1.l_2) {
        kind = 12
        val intervals: DispatchHolder = intervalContent.k()
        val first = nearestRange.b
        if (first < 0) {
            p1.a_2.c("negative nearestRange.first")
        }
        // Clamps the end to position - 1 of the interval list, so a range that reaches past the
        // data is cut rather than rejected.
        val last = Math.min(nearestRange.n, intervals.position - 1)
        // A range that starts beyond the data, or whose last is below first, leaves an empty key
        // array and the o0_2.a map, so getKey returns null for every index.
        if (last < first) {
            payload = o0_2.a
            cache = arrayOfNulls<Any>(0)
            position = 0
        } else {
            val size = last - first + 1
            cache = arrayOfNulls<Any>(size)
            position = first
            val keyIndices = f1.b0_2(size)
            val chunks = intervals.payload as s2.b_2
            if (first < 0 || first >= intervals.position) {
                p1.a_2.e(b.b_2.p("Index ", first, ", size ").append(intervals.position).toString())
            }
            if (last < 0 || last >= intervals.position) {
                p1.a_2.e(b.b_2.p("Index ", last, ", size ").append(intervals.position).toString())
            }
            if (last < first) {
                p1.a_2.a("toIndex ($last) should be not smaller than fromIndex ($first)")
            }
            // Starts at the chunk holding first and walks forward. chunkStart tracks each chunk's
            // start, so the loop ends once a chunk begins after last.
            var chunkIndex = u1.l_2.e(first, chunks)
            var chunkStart = (chunks.b[chunkIndex] as u1.h).a
            while (chunkStart <= last) {
                val interval = chunks.b[chunkIndex] as u1.h
                val key = interval.c.getKey()
                val intervalStart = interval.a
                // Index and end mark the overlap of this chunk with first..last, so the first and
                // last chunks may be visited only in part.
                var index = Math.max(first, intervalStart)
                val end = Math.min(last, interval.b + intervalStart - 1)
                if (index <= end) {
                    while (true) {
                        var item: Any? = null
                        // A chunk without a key lambda, or whose lambda returns null, gets the
                        // default key u1.f_2(index), built from the global index.
                        if (key != null) {
                            item = key.invoke(index - intervalStart)
                        }
                        if (item == null) {
                            item = u1.f_2(index)
                        }
                        keyIndices.g(index, item)
                        (cache as Array<Any?>)[index - position] = item
                        if (index == end) {
                            break
                        }
                        index++
                    }
                }
                chunkStart += interval.b
                chunkIndex++
            }
            // Payload is assigned only after the walk, as the map filled during it.
            payload = keyIndices
        }
    }

    /**
     * Tokenizer over data. Position starts at 0 as the open-parenthesis depth, and the first token
     * is parsed at once into cache so that nextToken has a token ready. An IOException here comes
     * from that first parse.
     */
    @Throws(IOException::class)
    constructor(data: ByteArray) {
        kind = 8
        position = 0
        payload = ByteBuffer.wrap(data)
        cache = parseToken(null)
    }

    /**
     * Stores only source; the other fields keep their defaults.
     */
    constructor(source: a3_2) {
        kind = 7
        payload = source
    }

    /**
     * Appends a chunk that starts at the running total, position, and then advances it. Example:
     * sizes 3 then 5 give chunks at 0 and 3 and position 8. A size of 0 adds nothing, and a
     * negative size is reported through p1.a_2.a.
     */
    fun appendSegment(size: Int, content: u1.r_2) {
        if (size < 0) {
            p1.a_2.a("size should be >=0")
        }
        if (size == 0) {
            return
        }
        val interval = u1.h(position, size, content)
        position += size
        (payload as s2.b_2).c(interval)
    }

    /**
     * n0_2.a is applied to the view's current drawable, then the tint in cache, if any, is applied
     * with the view's drawable state. With no drawable, nothing happens.
     */
    fun applyImageTint() {
        val view = payload as ImageView
        val drawable: Drawable? = view.drawable
        if (drawable != null) {
            n0_2.a(drawable)
        }
        if (drawable != null) {
            val tint = cache as h2_2?
            if (tint != null) {
                k.o_2.c(drawable, tint, view.drawableState)
            }
        }
    }

    /**
     * Returns the chunk whose range [start, start + size) holds index. An out-of-range index is
     * reported through p1.a_2.e before the lookup.
     */
    fun getChunkAt(index: Int): u1.h {
        if (index < 0 || index >= position) {
            p1.a_2.e(b.b_2.p("Index ", index, ", size ").append(position).toString())
        }

        // The chunk found last time is checked first.
        val lastChunk = cache as u1.h?
        if (lastChunk != null) {
            // Example: with chunks (0,3) and (3,5), a call for 4 stores the second chunk here, and
            // a following call for 6 returns it without a search.
            val start = lastChunk.a
            if (index < lastChunk.b + start && start <= index) {
                return lastChunk
            }
        }

        val chunks = payload as s2.b_2
        // On a miss, u1.l_2.e finds the chunk index in the chunk list, and its chunk replaces the
        // cached one.
        val chunkIndex = u1.l_2.e(index, chunks)
        val chunk = chunks.b[chunkIndex] as u1.h
        cache = chunk
        return chunk
    }

    @Throws(IOException::class)
    fun readChar(): Char {
        val value: Byte
        try {
            value = (payload as ByteBuffer).get()
        } catch (ex: BufferUnderflowException) {
            throw IOException("Premature end of buffer reached")
        }
        return value.toInt().toChar()
    }

    /**
     * Looks up key in the map built by the range constructor and returns the int stored for it, or
     * -1 when the key is absent.
     */
    fun indexOfKey(key: Any?): Int {
        val map = payload as f1.b0_2
        val slot = map.d(key)
        if (slot >= 0) {
            return map.c[slot]
        }
        return -1
    }

    /**
     * Returns the key snapshotted for index, or null when index falls outside position to position
     * + size - 1.
     */
    fun getKey(index: Int): Any? {
        val keys = cache as Array<Any?>
        val offset = index - position
        if (offset >= 0 && offset < keys.size) {
            return keys[offset]
        }
        return null
    }

    /**
     * Builds a path starting with $ from the first position + 1 levels, using cache as the
     * per-level descriptor and payload as the per-level index. A descriptor whose c() equals
     * dc.i_2.c adds [n] unless its index is -1. Any other descriptor adds .name from e(index) when
     * the index is not negative. Any other value except hc.h.a adds ['value']. Example: indexes 0
     * and 1 over one descriptor of each kind give $[0].name, where name is e(1).
     */
    fun toJsonPath(): String {
        val itemsSb = StringBuilder("\$")
        val depth = position + 1
        for (i in 0 until depth) {
            val element = (cache as Array<Any?>)[i]
            if (element is dc.d_2) {
                if (element.c() == dc.i_2.c) {
                    if ((payload as IntArray)[i] != -1) {
                        itemsSb.append("[")
                        itemsSb.append((payload as IntArray)[i])
                        itemsSb.append("]")
                    }
                } else {
                    val elementIndex = (payload as IntArray)[i]
                    if (elementIndex >= 0) {
                        itemsSb.append(".")
                        itemsSb.append(element.e(elementIndex))
                    }
                }
            } else if (element !== hc.h.a) {
                itemsSb.append("['")
                itemsSb.append(element)
                itemsSb.append("']")
            }
        }
        return itemsSb.toString()
    }

    /**
     * Builds one object per call from its dependencies. The case is chosen by kind and then by
     * position, and each dependency comes from get() on a provider field of the component.
     */
    override fun get(): Any? {
        when (kind) {
            // Camera-level objects: payload is the holder whose a field carries configuration
            // values, and cache is the component with the providers.
            10 -> {
                val holder = payload as t.a_2
                val component = cache as t.b_2
                val index = position
                when (index) {
                    0 -> return p.i_2(
                        component.a,
                        component.H.get() as p2_2,
                        component.F.get() as k0.c0_2,
                        component.I.get() as k0.b0_2,
                        component.k_3.get() as u2_2,
                        component.y.get() as p.l_2
                    )

                    // Builds p2_2 from the holder's configuration fields and the component's
                    // providers. gd_2.a is applied to the camera graph and the session
                    // configuration before use, and the last argument comes from v0_2.g.c on the
                    // holder's context.
                    1 -> {
                        val fields = holder.a
                        val cameraGraph = fields.c as x.x_2
                        gd_2.a(cameraGraph)
                        val sessionConfig = fields.e as p.d_2
                        gd_2.a(sessionConfig)
                        val callback = b3.l_2(24, holder, component)
                        val sessionState = component.f.get() as m0_2
                        val lowLightBoostControl = component.n.get() as g1_2
                        val setBuilder = qa.c_2()
                        setBuilder.c(component.p.get())
                        setBuilder.c(component.r_3.get())
                        setBuilder.c(component.s_3.get())
                        setBuilder.c(component.l.get())
                        setBuilder.c(component.t.get())
                        setBuilder.c(component.q_3.get())
                        setBuilder.c(component.n.get())
                        setBuilder.c(component.u.get())
                        setBuilder.c(component.v.get())
                        val items = setBuilder.a
                        // Collapses the provider results into an immutable set: none gives the
                        // empty set, one gives a singleton, and more give a HashSet copy, so a
                        // result that occurs twice appears once.
                        val contributions: Set<Any?> = if (items.isEmpty()) Collections.EMPTY_SET
                        else if (items.size == 1) Collections.singleton(items[0])
                        else Collections.unmodifiableSet(HashSet<Any?>(items))
                        val requestProcessor = component.x_3.get() as w.a_2
                        val cameraState = component.y.get() as p.l_2
                        val controllerProvider = component.z
                        val threadsProvider = component.k_3
                        val adapterProvider = component.F
                        val cameraInfo = component.D.get() as a1_2
                        val cameraProperties = component.e.get() as u.k_2
                        val sessionExtras = fields.f as e0.a0_2
                        val configAdapter = component.G.get() as u.i_2
                        val context = fields.a as Context
                        val manager = v0_2.g.c(context)
                        return p2_2(
                            cameraGraph,
                            sessionConfig,
                            callback,
                            sessionState,
                            lowLightBoostControl,
                            contributions,
                            requestProcessor,
                            cameraState,
                            controllerProvider,
                            threadsProvider,
                            adapterProvider,
                            cameraInfo,
                            cameraProperties,
                            sessionExtras,
                            configAdapter,
                            context,
                            manager
                        )
                    }

                    2 -> return p.n0_2(component.e.get() as u.k_2)

                    3 -> return u.k_2(
                        component.a,
                        component.d.get() as x.r_2
                    )

                    // Returns c0.b_2.b for the camera graph. When x.g0_2 is thrown, it logs under
                    // tag CXCP if f7_2.e(6, "CXCP") allows, and then falls out of the switch to
                    // the final return null.
                    4 -> {
                        val cameraGraph = holder.a.c as x.x_2
                        gd_2.a(cameraGraph)
                        val cameraConfig = component.a
                        try {
                            return c0.b_2.b(cameraGraph.b(), cameraConfig.n)
                        } catch (ex: x.g0_2) {
                            if (f7_2.e(6, "CXCP")) {
                                Log.e(
                                    "CXCP",
                                    "Failed to inject camera metadata: Do Not Disturb mode is on."
                                )
                            }
                        }
                    }

                    5 -> return g1_2(
                        component.d.get() as x.r_2,
                        component.l.get() as o1_2,
                        component.k_3.get() as u2_2,
                        component.m.get() as q0_2
                    )

                    6 -> {
                        val cameraProperties = component.e.get() as u.k_2
                        val cameraQuirks = component.j.get() as r.a_2
                        val autoFlashFails = cameraQuirks.a().a(ImageCaptureFailWithAutoFlashQuirk::class.java)
                        // Picks s.b_2.n when either auto-flash quirk applies (the crash quirk
                        // checked through r.b_2.a, the capture-failure quirk through the camera
                        // quirks); otherwise it picks s.b_2.B.
                        val flashMode = if (r.b_2.a(
                                CrashWhenTakingPhotoWithAutoFlashAEModeQuirk::class.java
                            ) != null || autoFlashFails
                        ) s.b_2.n else s.b_2.B
                        return o1_2(
                            cameraProperties,
                            flashMode,
                            component.k_3.get() as u2_2
                        )
                    }

                    7 -> return r.a_2(
                        component.d.get() as x.r_2,
                        component.i.get() as q.i_2
                    )

                    8 -> return q.i_2(
                        component.g.get() as StreamConfigurationMap,
                        component.h_2.get() as s.j_2
                    )

                    // Reads the stream configuration map from the camera metadata. With null
                    // metadata, the case falls through to return null.
                    9 -> {
                        val cameraMetadata = component.d.get() as x.r_2?
                        if (cameraMetadata != null) {
                            val key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
                            return (cameraMetadata as y.k0_2).c(key) as StreamConfigurationMap?
                        }
                    }

                    10 -> {
                        val cameraMetadata = component.d.get() as x.r_2
                        component.g.get() as StreamConfigurationMap?
                        return s.j_2(cameraMetadata)
                    }

                    // Builds u2_2 from the holder's executor, a y0_2 wrapper around that executor,
                    // and a scope from rb.c0_2.b. The scope's context is named CXCP-UseCase- plus
                    // the camera id, for example CXCP-UseCase-0 for id 0.
                    11 -> {
                        val cameraConfig = component.a
                        val executor = (holder.a.b_3 as k0.f_2).a
                        val dispatcher = y0_2(executor)
                        val context = o0.g_2.c(rb.c0_2.c(), dispatcher)
                        val name = "CXCP-UseCase-" + cameraConfig.n
                        val scope = rb.c0_2.b(context.u(rb.z_2(name)))
                        return u2_2(scope, executor, dispatcher)
                    }

                    12 -> return q0_2()
                    13 -> return w0_2(component.o.get() as q.g_2)
                    14 -> return q.g_2(
                        component.e.get() as u.k_2,
                        component.k_3.get() as u2_2,
                        component.m.get() as q0_2
                    )

                    // The fifth argument depends on TorchFlashRequiredFor3aUpdateQuirk: s.b_2.H
                    // when the quirk is present, s.b_2.F otherwise.
                    15 -> return c1_2(
                        component.e.get() as u.k_2,
                        component.l.get() as o1_2,
                        component.k_3.get() as u2_2,
                        component.q_3.get() as u1_2,
                        if ((component.j.get() as r.a_2).a()
                                .a(TorchFlashRequiredFor3aUpdateQuirk::class.java)
                        ) s.b_2.H else s.b_2.F
                    )

                    16 -> return u1_2(
                        component.e.get() as u.k_2,
                        component.l.get() as o1_2,
                        component.k_3.get() as u2_2
                    )

                    // As in case 15, a quirk selects the value; here AfRegionFlipHorizontallyQuirk
                    // chooses s.b_2.A over s.b_2.D.
                    17 -> return d1_2(
                        component.e.get() as u.k_2,
                        if ((component.j.get() as r.a_2).a()
                                .a(AfRegionFlipHorizontallyQuirk::class.java)
                        ) s.b_2.A else s.b_2.D,
                        component.l.get() as o1_2,
                        component.k_3.get() as u2_2,
                        component.b()
                    )

                    18 -> return r1_2(
                        component.r_3.get() as c1_2,
                        component.k_3.get() as u2_2
                    )

                    19 -> return v2_2()
                    20 -> return x2_2(component.b())
                    21 -> {
                        val compat = component.w.get() as q.a_2
                        val threads = component.k_3.get() as u2_2
                        val requestListener = component.m.get() as q0_2
                        return w.a_2(compat, threads, requestListener)
                    }

                    22 -> return q.a_2()
                    23 -> return p.l_2()
                    24 -> return p.g_2(
                        component.e.get() as u.k_2,
                        component.a,
                        component.y.get() as p.l_2,
                        component.A.get() as p.c_2,
                        component.B.get() as u.g_2,
                        component.s_3.get() as d1_2,
                        component.j.get() as r.a_2,
                        component.D.get() as a1_2,
                        component.i.get() as q.i_2,
                        component.E.get() as v.d_2,
                        component.b
                    )

                    25 -> {
                        component.v.get() as x2_2
                        component.p.get() as w0_2
                        component.q_3.get() as u1_2
                        component.n.get() as g1_2
                        return p.c_2()
                    }

                    26 -> return u.g_2()
                    27 -> return p.w_2(
                        component.C.get() as String,
                        (component.j.get() as r.a_2).a()
                    )

                    // Returns the camera id from the configuration after gd_2.a is applied to it.
                    28 -> {
                        val cameraId = component.a.n
                        gd_2.a(cameraId)
                        return cameraId
                    }

                    29 -> return v.d_2(holder.a())
                    30 -> {
                        val configs = component.B.get() as u.g_2
                        val requestListener = component.m.get() as q0_2
                        val cameraConfig = component.a
                        val cameraQuirks = component.j.get() as r.a_2
                        val sessionState = component.f.get() as m0_2
                        val streamSettings = component.a()
                        val cameraMetadata = component.d.get() as x.r_2
                        val fields = holder.a
                        val sessionExtras = fields.f as e0.a0_2
                        val sessionHandler = fields.d as t5.c0_2
                        gd_2.a(sessionHandler)
                        return u.i_2(
                            configs,
                            requestListener,
                            cameraConfig,
                            cameraQuirks,
                            sessionState,
                            streamSettings,
                            cameraMetadata,
                            sessionExtras,
                            sessionHandler
                        )
                    }

                    31 -> return p.b_2(
                        component.e.get() as u.k_2,
                        component.p.get() as w0_2,
                        component.r_3.get() as c1_2,
                        component.s_3.get() as d1_2,
                        component.t.get() as r1_2,
                        component.q_3.get() as u1_2,
                        component.n.get() as g1_2,
                        component.v.get() as x2_2,
                        component.f.get() as m0_2,
                        component.x_3.get() as w.a_2,
                        component.H.get() as p2_2,
                        component.k_3.get() as u2_2,
                        component.u.get() as v2_2
                    )

                    else -> throw AssertionError(index)
                }
                // Reached only by case 4 after its exception is caught and by case 9 when the
                // metadata is null; every other case returns or throws.
                return null
            }

            // Session-level objects: payload is the pipe component, and cache is the session
            // component. Its a field holds the session fields set by graph case 8, and its other
            // fields hold the kind-14 providers.
            14 -> {
                val pipeComponent = payload as z.d_2
                val sessionComponent = cache as o9_2
                val fields = sessionComponent.a as a0.v_2
                val index = position
                val result: Any?
                when (index) {
                    0 -> {
                        // The controller is assembled from the session's own scope, device manager
                        // and session factory providers, plus settings copied from the parent
                        // component into a fresh a0.q_2.
                        val scope = (sessionComponent.c as qa.b_2).get() as rb.a0_2
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val strictMode = pipeComponent.o.get() as p1_2
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        val graphProcessor = fields.c as b0.x_2
                        val surfaceTracker = fields.e as b0.k0_2
                        val deviceManager = (sessionComponent.d as qa.b_2).get() as y.m0_2
                        val sessionFactory = (sessionComponent.i as qa.b_2).get() as t1_2
                        val parent = sessionComponent.b as z.d_2
                        val parentThreads = parent.f.get() as a0.c0_2
                        val sessionGraphConfig = fields.b_3 as x.j_2
                        gd_2.a(sessionGraphConfig)
                        val streamGraph = fields.d as b0.j0_2
                        val quirks = parent.p.get() as z0_2
                        val parentStrictMode = parent.o.get() as p1_2
                        val sessionSettings = a0.q_2(0)
                        sessionSettings.b_3 = parentThreads
                        sessionSettings.n = sessionGraphConfig
                        sessionSettings.A = streamGraph
                        sessionSettings.B = quirks
                        sessionSettings.C = parentStrictMode
                        result = y.g0_2(
                            scope,
                            threads,
                            strictMode,
                            graphConfig,
                            graphProcessor,
                            surfaceTracker,
                            deviceManager,
                            sessionFactory,
                            sessionSettings,
                            pipeComponent.u.get() as w2_2,
                            pipeComponent.z.get() as x.d0_2,
                            pipeComponent.p.get() as z0_2,
                            pipeComponent.m.get() as a0.x_2,
                            fields.a as x.n_2,
                            fields.f as y.y_2,
                            fields.d as b0.j0_2,
                            pipeComponent.A.get() as b2_2
                        )
                    }

                    // Scope for the controller: combines z1_2 over the pipe's job with threads.f
                    // and the name CXCP-Camera2Controller.
                    1 -> {
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val cameraPipeJob = pipeComponent.d.get() as e1_2
                        result = rb.c0_2.b(
                            o0.g_2.c(
                                z1_2(cameraPipeJob),
                                o0.g_2.c(threads.f, rb.z_2("CXCP-Camera2Controller"))
                            )
                        )
                    }

                    2 -> {
                        val cameraManager = pipeComponent.g
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        val cameraPipeJob = pipeComponent.d.get() as e1_2
                        val cameraId = graphConfig.a_3
                        result = y.m0_2(cameraManager, threads, cameraId, cameraPipeJob)
                    }

                    // Chooses the session factory from the graph mode and the SDK level. Mode 2
                    // needs SDK 31 or higher and otherwise throws. For other modes, SDK 28 or
                    // higher takes the P provider, and older SDKs take the high-speed provider for
                    // mode 1 and the N provider for anything else. Example: SDK 26 with mode 0
                    // returns the N provider's result.
                    3 -> {
                        val androidMProvider = sessionComponent.e as DispatchHolder
                        val androidMHighSpeedProvider = sessionComponent.k as DispatchHolder
                        val androidNProvider = sessionComponent.f as DispatchHolder
                        val androidPProvider = sessionComponent.g as DispatchHolder
                        val androidExtensionProvider = sessionComponent.h as DispatchHolder
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        val sessionMode = graphConfig.h
                        if (sessionMode == 2) {
                            if (Build.VERSION.SDK_INT < 31) {
                                throw IllegalStateException("Cannot use Extension sessions below Android S")
                            }
                            result = androidExtensionProvider.get() as t1_2
                        } else {
                            result = if (Build.VERSION.SDK_INT >= 28) androidPProvider.get() as t1_2
                            else if (sessionMode == 1) androidMHighSpeedProvider.get() as t1_2
                            else androidNProvider.get() as t1_2
                        }
                    }

                    // Cases 4 and 6 build y.q_2 from the same inputs and differ only in the final
                    // argument, 0 here and 1 there.
                    4 -> {
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val streamGraph = fields.d as b0.j0_2
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        result = y.q_2(threads, streamGraph, graphConfig, 0)
                    }

                    5 -> result = y.p_2(
                        fields.d as b0.j0_2,
                        pipeComponent.f.get() as a0.c0_2
                    )

                    6 -> {
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val streamGraph = fields.d as b0.j0_2
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        result = y.q_2(threads, streamGraph, graphConfig, 1)
                    }

                    7 -> {
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        result = y.s_2(threads, graphConfig, fields.d as b0.j0_2)
                    }

                    8 -> {
                        val threads = pipeComponent.f.get() as a0.c0_2
                        val graphConfig = fields.b_3 as x.j_2
                        gd_2.a(graphConfig)
                        result = y.l_2(
                            threads,
                            graphConfig,
                            fields.d as b0.j0_2,
                            pipeComponent.n.get() as y.y0_2,
                            pipeComponent.o.get() as p1_2
                        )
                    }

                    else -> throw AssertionError(index)
                }
                return result
            }

            else -> {
                // Graph-level objects for any other kind: payload is the pipe component and cache
                // is the graph component, whose a field holds the graph configuration in n and the
                // camera id in A.
                val result: Any?
                when (position) {
                    0 -> {
                        val graphConfig = (cache as z.c_2).a.n as x.j_2
                        gd_2.a(graphConfig)
                        result = b0.b_2(
                            graphConfig,
                            (cache as z.c_2).c.get() as x.r_2,
                            (cache as z.c_2).e.get() as b0.x_2,
                            (cache as z.c_2).e.get() as b0.x_2,
                            (cache as z.c_2).f.get() as b0.j0_2,
                            (cache as z.c_2).h.get() as b0.k0_2,
                            (cache as z.c_2).g.get() as y.g0_2,
                            (cache as z.c_2).k_3.get() as c0.n_2,
                            (cache as z.c_2).i.get() as c0.m_2,
                            (payload as z.d_2).r.get() as y.v_2,
                            (cache as z.c_2).a.A as x.n_2,
                            (cache as z.c_2).o.get() as c0.c_2,
                            (cache as z.c_2).p.get() as c0.d_2,
                            (cache as z.c_2).m.get() as c0.v_2,
                            (cache as z.c_2).n.get() as rb.a0_2,
                            (cache as z.c_2).r.get() as b0.h
                        )
                    }

                    // Returns cameraBackend.c.d for the graph's camera id.
                    1 -> {
                        val graphConfig = (cache as z.c_2).a.n as x.j_2
                        gd_2.a(graphConfig)
                        val cameraBackend = (cache as z.c_2).b.get() as y.y_2
                        val cameraId = graphConfig.a_3
                        result = cameraBackend.c.d(cameraId)
                    }

                    2 -> {
                        val cameraBackends = (payload as z.d_2).w.get() as c0.a_2
                        gd_2.a((cache as z.c_2).a.n as x.j_2)
                        (payload as z.d_2).y.get() as z.b_2
                        result = cameraBackends.d
                        gd_2.a(result)
                    }

                    3 -> {
                        val threads = (payload as z.d_2).f.get() as a0.c0_2
                        val graphModule = (cache as z.c_2).a
                        val cameraId = graphModule.A as x.n_2
                        val graphConfig = graphModule.n as x.j_2
                        gd_2.a(graphConfig)
                        result = b0.x_2(
                            threads,
                            cameraId,
                            graphConfig,
                            (cache as z.c_2).d.get() as b0.b0_2,
                            (cache as z.c_2).l.get() as List<*>,
                            (payload as z.d_2).p.get() as z0_2
                        )
                    }

                    4 -> result = b0.b0_2()
                    // The list starts with the 3A listener and the frame distributor and then adds
                    // the graph configuration's own listeners, so those two always come before the
                    // configured ones.
                    5 -> {
                        val graphConfig = (cache as z.c_2).a.n as x.j_2
                        gd_2.a(graphConfig)
                        val listener3A = (cache as z.c_2).d.get() as b0.b0_2
                        val frameDistributor = (cache as z.c_2).k_3.get() as c0.n_2
                        val listeners = gf_2.g(arrayOf<f1_2>())
                        result = listeners
                        listeners.add(listener3A)
                        listeners.add(frameDistributor)
                        listeners.addAll(graphConfig.k)
                    }

                    // The flag passed to c0.n_2 is true only when SENSOR_INFO_TIMESTAMP_SOURCE
                    // equals 1, the REALTIME source in CameraCharacteristics; a missing value
                    // gives false.
                    6 -> {
                        val streamGraphImpl = (cache as z.c_2).f.get() as b0.j0_2
                        val frameCaptureQueue = (cache as z.c_2).i.get() as c0.m_2
                        val cameraMetadata = (cache as z.c_2).c.get() as x.r_2
                        (cache as z.c_2).j.get() as a0.w_2
                        val key = CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE
                        val timestampSource = (cameraMetadata as y.k0_2).c(key) as Int?
                        result = c0.n_2(
                            streamGraphImpl,
                            frameCaptureQueue,
                            timestampSource != null && timestampSource == 1
                        )
                    }

                    7 -> {
                        b0.j0_2.G
                        val cameraMetadata = (cache as z.c_2).c.get() as x.r_2
                        val graphConfig = (cache as z.c_2).a.n as x.j_2
                        gd_2.a(graphConfig)
                        (payload as z.d_2).f.get() as a0.c0_2
                        result = b0.j0_2(
                            cameraMetadata,
                            graphConfig,
                            d0.g_2(),
                            (cache as z.c_2).g
                        )
                    }

                    // Builds the session component. The session fields are filled from graph
                    // values, then each provider slot gets a kind-14 holder with its case index.
                    // Every slot must be set before the controller is requested, because the
                    // controller case reads slots c, d and i, and the factory case reads e, k, f,
                    // g and h.
                    8 -> {
                        val graphModule = (cache as z.c_2).a
                        val cameraId = graphModule.A as x.n_2
                        val graphConfig = graphModule.n as x.j_2
                        gd_2.a(graphConfig)
                        val cameraBackend = (cache as z.c_2).b.get() as y.y_2
                        (payload as z.d_2).y.get() as z.b_2
                        val graphProcessor = (cache as z.c_2).e.get() as b0.x_2
                        val streamGraph = (cache as z.c_2).f.get() as n1_2
                        val surfaceTracker = (cache as z.c_2).h.get() as b0.k0_2
                        val backendComponent = cameraBackend.e
                        val streamGraphImpl = streamGraph as b0.j0_2
                        val sessionFields = a0.v_2()
                        sessionFields.a = cameraId
                        sessionFields.b_3 = graphConfig
                        sessionFields.c = graphProcessor
                        sessionFields.d = streamGraphImpl
                        sessionFields.e = surfaceTracker
                        sessionFields.f = cameraBackend
                        val parent = backendComponent.n as z.d_2
                        val sessionComponent = o9_2(0)
                        sessionComponent.b = parent
                        sessionComponent.a = sessionFields
                        // Slots c, d, i and j are wrapped by qa.a_2.a. Slots e, k, f, g and h stay
                        // plain holders, which session case 3 casts back to this class.
                        sessionComponent.c = qa.a_2.a(DispatchHolder(1, 14, parent, sessionComponent))
                        sessionComponent.d = qa.a_2.a(DispatchHolder(2, 14, parent, sessionComponent))
                        sessionComponent.e = DispatchHolder(4, 14, parent, sessionComponent)
                        sessionComponent.k = DispatchHolder(5, 14, parent, sessionComponent)
                        sessionComponent.f = DispatchHolder(6, 14, parent, sessionComponent)
                        sessionComponent.g = DispatchHolder(7, 14, parent, sessionComponent)
                        sessionComponent.h = DispatchHolder(8, 14, parent, sessionComponent)
                        sessionComponent.i = qa.a_2.a(DispatchHolder(3, 14, parent, sessionComponent))
                        sessionComponent.j = qa.a_2.a(DispatchHolder(0, 14, parent, sessionComponent))
                        // The controller from provider j is added to the backend's g collection
                        // under the backend's f lock before it is returned.
                        val cameraController = (sessionComponent.j as qa.b_2).get() as y.g0_2
                        synchronized(cameraBackend.f) {
                            cameraBackend.g.add(cameraController)
                        }
                        gd_2.a(cameraController)
                        result = cameraController
                    }

                    9 -> {
                        val streamGraphImpl = (cache as z.c_2).f.get() as b0.j0_2
                        result = b0.k0_2(
                            streamGraphImpl,
                            (cache as z.c_2).g,
                            (payload as z.d_2).z.get() as x.d0_2,
                            streamGraphImpl.C
                        )
                    }

                    10 -> result = c0.m_2()
                    11 -> {
                        // Samples clock read round trips; the measured values are not used.
                        var bestNanoRoundTrip = Long.MAX_VALUE
                        var bestRealtimeRoundTrip = Long.MAX_VALUE
                        for (attempt in 0 until 3) {
                            val realtimeStart = SystemClock.elapsedRealtimeNanos()
                            System.currentTimeMillis()
                            val roundTrip = SystemClock.elapsedRealtimeNanos() - realtimeStart
                            if (roundTrip < bestRealtimeRoundTrip) {
                                bestRealtimeRoundTrip = roundTrip
                            }
                        }
                        for (attempt in 0 until 3) {
                            val nanoStartTime = System.nanoTime()
                            SystemClock.elapsedRealtimeNanos()
                            val nanoEndTime = System.nanoTime()
                            val nanoRtt = nanoEndTime - nanoStartTime
                            if (nanoRtt < bestNanoRoundTrip) {
                                val nanoEstMidpoint = (nanoStartTime + nanoEndTime) / 2
                                bestNanoRoundTrip = nanoRtt
                            }
                        }
                        result = a0.w_2()
                    }

                    12 -> result = c0.c_2(
                        (cache as z.c_2).m.get() as c0.v_2,
                        (cache as z.c_2).e.get() as b0.x_2,
                        (cache as z.c_2).n.get() as rb.a0_2
                    )

                    13 -> result = c0.v_2()
                    // Graph scope: built the same way as the session controller scope, but named
                    // CXCP-Graph.
                    14 -> {
                        val threads = (payload as z.d_2).f.get() as a0.c0_2
                        val cameraPipeJob = (payload as z.d_2).d.get() as e1_2
                        result = rb.c0_2.b(
                            o0.g_2.c(
                                z1_2(cameraPipeJob),
                                o0.g_2.c(threads.f, rb.z_2("CXCP-Graph"))
                            )
                        )
                    }

                    15 -> result = c0.d_2(
                        (cache as z.c_2).m.get() as c0.v_2,
                        (cache as z.c_2).e.get() as b0.x_2,
                        (cache as z.c_2).n.get() as rb.a0_2
                    )

                    16 -> {
                        b0.h.f
                        result = b0.h(
                            (cache as z.c_2).e.get() as b0.x_2,
                            (cache as z.c_2).c.get() as x.r_2,
                            (cache as z.c_2).q.get() as b0.a0_2,
                            (cache as z.c_2).d.get() as b0.b0_2
                        )
                    }

                    17 -> result = b0.a0_2()
                    else -> throw AssertionError(position)
                }
                return result
            }
        }
    }

    /**
     * Reads one tagged object whose tag byte the caller has already read. The length comes from
     * jc.k_2.e, bounded by limit. A negative length is the indefinite form, which needs the
     * constructed bit 0x20 in tag. Constructed contents get a nested reader of this class.
     */
    @Throws(IOException::class)
    fun readObject(tag: Int): jc.g_2 {
        val tmpBuffers = cache as Array<ByteArray>
        val limit = position
        val input = payload as jc.u1_2
        var constructed = false
        if (input is jc.r1_2) {
            input.D = false
            input.b()
        }
        val tagNo = jc.k_2.h(input, tag)
        val length = jc.k_2.e(
            input, limit,
            tagNo == 3 || tagNo == 4 || tagNo == 16 || tagNo == 17 || tagNo == 8
        )

        if (length < 0) {
            if ((tag and 0x20) == 0) {
                throw IOException("indefinite-length primitive encoding encountered")
            }
            // indefinite-length constructed
            val indefiniteInput = jc.r1_2(input, limit)
            val parser = DispatchHolder(indefiniteInput, limit, tmpBuffers)
            // Bits 0xc0 of the tag byte give the X.690 tag class. Class 64 (application) gets
            // jc.c0_2 and other non-universal classes get jc.m0_2. Universal tags 3, 4, 8, 16 and
            // 17 map to their parser types, and any other tag throws.
            val tagClass = tag and 0xc0
            if (tagClass != 0) {
                if (64 == tagClass) {
                    return jc.c0_2(64, tagNo, parser)
                }
                return jc.m0_2(tagClass, tagNo, parser)
            }
            when (tagNo) {
                3 -> return jc.e0_2(parser)
                4 -> return jc.h0_2(parser)
                8 -> return jc.j0_2(parser)
                16 -> {
                    val ret = jc.j0_2(0)
                    ret.n = parser
                    return ret
                }
                17 -> {
                    val ret = jc.j0_2(1)
                    ret.n = parser
                    return ret
                }
                else -> throw hd.a_2("unknown BER object encountered: 0x" + Integer.toHexString(tagNo))
            }
        }

        // Definite form: jc.p1_2 wraps the next length bytes of input for the contents.
        val definiteInput = jc.p1_2(input, length, limit)
        // With bits 0xe0 all clear, the tag is universal and primitive. Tags 8, 16 and 17 are
        // refused in that form. Any other tag number is decoded by jc.k_2.b, whose
        // IllegalArgumentException becomes a corrupted-stream error.
        if ((tag and 0xe0) == 0) {
            when (tagNo) {
                3 -> return k1_2(definiteInput)
                4 -> {
                    val ret = jc.h0_2()
                    ret.n = definiteInput
                    return ret
                }
                8 -> throw hd.a_2("externals must use constructed encoding (see X.690 8.18)")
                16 -> throw hd.a_2("sets must use constructed encoding (see X.690 8.11.1/8.12.1)")
                17 -> throw hd.a_2("sequences must use constructed encoding (see X.690 8.9.1/8.10.1)")
                else -> try {
                    return jc.k_2.b(tagNo, definiteInput, tmpBuffers)
                } catch (e: IllegalArgumentException) {
                    throw hd.a_2("corrupted stream detected", e, 1)
                }
            }
        }

        // The nested reader's limit is definiteInput.n, taken from the bounded stream rather than
        // from the outer limit.
        val parser = DispatchHolder(definiteInput, definiteInput.n, tmpBuffers)
        val tagClass = tag and 0xc0
        if (tagClass != 0) {
            if ((tag and 0x20) != 0) {
                constructed = true
            }
            if (64 == tagClass) {
                var tagged: jc.z_2
                // An application-class primitive is read fully into bytes and wrapped. A
                // constructed one reads all nested objects through readAll on the nested reader.
                if (!constructed) {
                    val contents = definiteInput.b()
                    tagged = jc.l0(4, tagClass, tagNo, jc.y0_2(contents, 0), 2)
                    if (tagClass == 64) {
                        tagged = i1_2(tagged)
                    }
                } else {
                    tagged = jc.z_2.t(tagClass, tagNo, parser.readAll())
                }
                return tagged as i1_2
            }
            return jc.o1_2(tagClass, tagNo, constructed, parser)
        }
        // Universal constructed objects map as in the indefinite case, but tags 16 and 17 pass 3
        // and 4 to jc.j0_2 instead of 0 and 1.
        when (tagNo) {
            3 -> return jc.e0_2(parser)
            4 -> return jc.h0_2(parser)
            8 -> return jc.j0_2(parser)
            16 -> {
                val ret = jc.j0_2(3)
                ret.n = parser
                return ret
            }
            17 -> {
                val ret = jc.j0_2(4)
                ret.n = parser
                return ret
            }
            else -> throw hd.a_2("unknown DL object encountered: 0x" + Integer.toHexString(tagNo))
        }
    }

    /**
     * Each entry takes three longs: left and top, right and bottom, and the flags with the
     * parent and own ids.
     */
    fun addEntry(
        id: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        parentId: Int = -1,
        flagBit61: Boolean,
        flagBit62: Boolean,
        flagBit63: Boolean,
        searchStart: Int = -1
    ) {
        // Position counts used longs, so each entry starts at a multiple of 3.
        val items = payload as LongArray
        val start = position
        val end = start + 3
        position = end
        val capacity = items.size
        // Grows when the new end reaches the capacity, even when it would just fit, doubling the
        // size unless end is larger. Cache, the stack used by offsetSubtree, is grown to the same
        // length. Example: capacity 6 and start 3 give end 6, which grows both arrays to 12.
        if (capacity <= end) {
            val newSize = Math.max(capacity * 2, end)
            val grownItems = Arrays.copyOf(items, newSize)
            payload = grownItems
            val grownStack = Arrays.copyOf(cache as LongArray, newSize)
            cache = grownStack
        }
        val entries = payload as LongArray
        // Left goes in the high 32 bits and top in the low 32. Masking top keeps a negative value
        // from filling the left half with sign bits. The next long packs right and bottom the same
        // way.
        entries[start] = (left.toLong() shl 32) or (top.toLong() and 0xffffffffL)
        entries[start + 1] = (right.toLong() shl 32) or (bottom.toLong() and 0xffffffffL)
        // Bits 63, 62 and 61 hold the three flags, bit 60 is always set, and bits 50 to 59 hold a
        // 10-bit span that starts at 0 here, since Math.min(0, 1023) is 0.
        val flags = ((if (flagBit63) 1L else 0L) shl 63) or
                ((if (flagBit62) 1L else 0L) shl 62) or
                ((if (flagBit61) 1L else 0L) shl 61) or
                (1L shl 60) or
                (Math.min(0, 1023).toLong() shl 50)
        // The parent and own ids keep 25 bits each, at bits 25 to 49 and 0 to 24. A parentId of -1
        // masks to 0x1ffffff in the parent field.
        val parentBits = parentId and 0x1ffffff
        entries[start + 2] = flags or (parentBits.toLong() shl 25) or (id and 0x1ffffff).toLong()
        // The parent is searched backwards from searchStart, or from the previous entry when
        // searchStart is -1. The first entry whose own id matches gets its span set to the
        // distance in entries, capped at 1023, while the bits kept by mask n4.a_2.a stay. Example:
        // a parent at index 0 and a new entry at index 9 set the parent's span to 3. With no
        // match, nothing changes.
        if (parentId >= 0) {
            var index = if (searchStart == -1) start - 3 else searchStart
            while (index >= 0) {
                val metaIndex = index + 2
                val meta = entries[metaIndex]
                if ((meta.toInt() and 0x1ffffff) == parentBits) {
                    val distance = (start - index) / 3
                    entries[metaIndex] = (meta and n4.a_2.a) or (Math.min(distance, 1023).toLong() shl 50)
                    return
                }
                index -= 3
            }
        }
    }

    /**
     * Reads the image attributes for the view. The source drawable at index 1 is loaded only when
     * the view has no drawable yet. Tint list and tint mode at indexes 2 and 3 are applied only
     * when present. styled.D() runs in finally, so it happens even when one of these steps throws.
     */
    fun loadFromAttributes(defStyleAttr: Int) {
        val view = payload as ImageView
        val context = view.context
        val attrs = g.a_2.e
        val styled = b1.d_2.B(context, null, attrs, defStyleAttr)
        val array = styled.A as TypedArray
        t5.z_2.d(view, view.context, attrs, null, styled.A as TypedArray, defStyleAttr)
        try {
            var drawable: Drawable? = view.drawable
            if (drawable == null) {
                // -1 is the value returned when index 1 has no resource, and it skips loading.
                val resourceId = array.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = l8_2.b(view.context, resourceId)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                n0_2.a(drawable)
            }
            if (array.hasValue(2)) {
                view.setImageTintList(styled.p(2))
            }
            if (array.hasValue(3)) {
                view.setImageTintMode(n0_2.b(array.getInt(3, -1), null))
            }
        } finally {
            styled.D()
        }
    }

    /**
     * Reads all remaining objects and wraps them under tagClass and tagNo. A single object is
     * wrapped alone by jc.l0 with first argument 3. None gives jc.f0_2.a, and more than one gives
     * a jc.i0_2 sequence, wrapped with first argument 4. For class 64, the result is further
     * wrapped in jc.b0_2.
     */
    @Throws(IOException::class)
    fun createEncodable(tagClass: Int, tagNo: Int): jc.z_2 {
        val vector = readAll()
        val count = vector.b
        val taggedObject: jc.l0
        if (count == 1) {
            val element = vector.b(0)
            taggedObject = jc.l0(3, tagClass, tagNo, element, 0)
        } else {
            jc.f0_2.a
            val sequence: jc.i0_2 = if (count < 1) jc.f0_2.a else jc.i0_2(vector)
            taggedObject = jc.l0(4, tagClass, tagNo, sequence, 0)
        }
        if (tagClass != 64) {
            return taggedObject
        }
        return jc.b0_2(taggedObject, 0)
    }

    /**
     * Returns the token parsed ahead and parses the next one, passing the returned token as
     * previous so that a following RD or -| can take its length. Returns null once the buffer is
     * used up, and keeps returning null after that.
     */
    @Throws(IOException::class)
    fun nextToken(): ka.b_2? {
        val token = cache as ka.b_2?
        cache = parseToken(token)
        return token
    }

    /**
     * Peeks at the lookahead token without consuming it; returns false at end of input.
     */
    fun isTokenOfType(type: Int): Boolean {
        val token = cache as ka.b_2?
        return token != null && token.c == type
    }

    /**
     * Reads bytes up to whitespace or one of the delimiters ()<>[]{}/% and resets to the mark
     * before that delimiter, so the delimiter stays unread. Returns null when no byte was taken,
     * for example when the buffer starts with a delimiter.
     */
    @Throws(IOException::class)
    fun readWord(): String? {
        val buffer = payload as ByteBuffer
        val sb = StringBuilder()
        while (buffer.hasRemaining()) {
            (buffer as Buffer).mark()
            val ch = readChar()
            if (Character.isWhitespace(ch) || ch == '(' || ch == ')' || ch == '<' || ch == '>' || ch == '[' || ch == ']'
                || ch == '{' || ch == '}' || ch == '/' || ch == '%'
            ) {
                (buffer as Buffer).reset()
                break
            }
            sb.append(ch)
        }
        if (sb.length == 0) {
            return null
        }
        return sb.toString()
    }

    /**
     * Skips whitespace and %-comments to the end of their line, then returns one token typed by
     * the second constructor argument. Types: 2 for a literal string, 4 for a /name, 7 to 10 for [
     * { ] }, 11 and 12 for << and >>, 3 for a lone < or > or any other word, 6 for integers and 5
     * for other numbers, plus a byte token for RD or -| data. Returns null at end of buffer.
     */
    @Throws(IOException::class)
    fun parseToken(previous: ka.b_2?): ka.b_2? {
        val buffer = payload as ByteBuffer
        var skippedWhitespace: Boolean
        // The outer loop repeats only after a skip. The second pass finds the buffer empty and
        // falls through to return null, since every token path returns from inside the inner loop.
        do {
            skippedWhitespace = false
            while (buffer.hasRemaining()) {
                val ch = readChar()
                if (ch == '%') {
                    // skip comment
                    while (buffer.hasRemaining()) {
                        val afterPercent = readChar()
                        if (afterPercent == '\r' || afterPercent == '\n') {
                            break
                        }
                    }
                    continue
                }
                if (ch == '(') {
                    // literal string; the open parenthesis count is kept in position
                    val sb = StringBuilder()
                    while (buffer.hasRemaining()) {
                        val inLiteral = readChar()
                        // CR and LF each append one newline, so a CR LF pair inside a string
                        // yields two.
                        if (inLiteral == '\n' || inLiteral == '\r') {
                            sb.append("\n")
                            continue
                        }
                        // Escapes for parentheses, backslash, b, f, n, r and t map to their
                        // characters. A digit starts a three-digit octal code, so \101 gives A,
                        // and an invalid code such as \8xx fails with IOException. Any other
                        // escaped character is dropped together with the backslash.
                        if (inLiteral == '\\') {
                            val escaped = readChar()
                            when (escaped) {
                                '(' -> sb.append('(')
                                ')' -> sb.append(')')
                                '\\' -> sb.append('\\')
                                'b' -> sb.append('\b')
                                'f' -> sb.append('\u000c')
                                'n', 'r' -> sb.append("\n")
                                't' -> sb.append('\t')
                            }
                            if (Character.isDigit(escaped)) {
                                // octal character code of three digits
                                val literalOctal = String(charArrayOf(escaped, readChar(), readChar()))
                                try {
                                    sb.append(Integer.parseInt(literalOctal, 8).toChar())
                                } catch (ex: NumberFormatException) {
                                    throw IOException(ex)
                                }
                            }
                            continue
                        }
                        // Nested parentheses are counted in position and kept in the text, and a )
                        // at depth 0 ends the string. Example: (a(b)c) yields a(b)c with the depth
                        // back at 0.
                        if (inLiteral == '(') {
                            position++
                            sb.append('(')
                            continue
                        }
                        if (inLiteral == ')') {
                            if (position == 0) {
                                return ka.b_2(sb.toString(), 2)
                            }
                            sb.append(')')
                            position--
                            continue
                        }
                        sb.append(inLiteral)
                    }
                    // A string still open when the buffer runs out returns null, as at end of
                    // input, and position keeps the unclosed depth.
                    return null
                }
                if (ch == ')') {
                    throw IOException("unexpected closing parenthesis")
                }
                if (ch == '[') {
                    return ka.b_2(ch, 7)
                }
                if (ch == '{') {
                    return ka.b_2(ch, 9)
                }
                if (ch == ']') {
                    return ka.b_2(ch, 8)
                }
                if (ch == '}') {
                    return ka.b_2(ch, 10)
                }
                if (ch == '/') {
                    val name = readWord()
                        ?: throw ka.a_2("Could not read token at position " + buffer.position())
                    return ka.b_2(name, 4)
                }
                // A second < or > makes the two-character token; otherwise the byte just read is
                // pushed back. A < or > as the last byte fails with IOException from readChar.
                if (ch == '<') {
                    if (readChar() == ch) {
                        return ka.b_2("<<", 11)
                    }
                    (buffer as Buffer).position(buffer.position() - 1)
                    return ka.b_2(ch, 3)
                }
                if (ch == '>') {
                    if (readChar() == ch) {
                        return ka.b_2(">>", 12)
                    }
                    (buffer as Buffer).position(buffer.position() - 1)
                    return ka.b_2(ch, 3)
                }
                // Any other byte that is neither whitespace nor NUL starts a number or a word. The
                // buffer is marked at that byte so that a failed number attempt can reset and read
                // it again as a word.
                if (!Character.isWhitespace(ch)) {
                    if (ch != '\u0000') {
                        // number, or else an operator word; unset the read byte first
                        (buffer as Buffer).position(buffer.position() - 1)
                        (buffer as Buffer).mark()
                        var sb = StringBuilder()
                        var hasDigits = false
                        var numberChar = readChar()
                        // Only one leading + or - is taken before the digits.
                        if (numberChar == '+' || numberChar == '-') {
                            sb.append(numberChar)
                            numberChar = readChar()
                        }
                        while (Character.isDigit(numberChar)) {
                            sb.append(numberChar)
                            numberChar = readChar()
                            hasDigits = true
                        }
                        var token: ka.b_2? = null
                        run number@{
                            val base: StringBuilder?
                            if (numberChar == '.') {
                                sb.append(numberChar)
                                numberChar = readChar()
                                base = null
                            } else if (numberChar == '#') {
                                // integer in a non-decimal base, e.g. base#number
                                val value = StringBuilder()
                                numberChar = readChar()
                                base = sb
                                sb = value
                            } else {
                                // With no digits so far, the text is reset and read as a word;
                                // this is how -| reaches the RD/-| check.
                                if (sb.length == 0 || !hasDigits) {
                                    (buffer as Buffer).reset()
                                    return@number
                                }
                                // Integer example: -12 followed by a space gives -12 with type 6,
                                // and the space is pushed back.
                                if (numberChar != 'e' && numberChar != 'E') {
                                    (buffer as Buffer).position(buffer.position() - 1)
                                    token = ka.b_2(sb.toString(), 6)
                                    return@number
                                }
                                base = null
                            }
                            // After . or #, or at e or E, the next character must be a digit or
                            // e/E; otherwise the whole text is read again as a word. For example,
                            // 16#FF becomes a word because F is not a digit.
                            if (Character.isDigit(numberChar)) {
                                sb.append(numberChar)
                                numberChar = readChar()
                            } else if (numberChar != 'e' && numberChar != 'E') {
                                (buffer as Buffer).reset()
                                return@number
                            }
                            while (Character.isDigit(numberChar)) {
                                sb.append(numberChar)
                                numberChar = readChar()
                            }
                            run exponent@{
                                // Only a - sign is accepted after e or E. A non-digit there, as in
                                // 1e+5 or 1ex, resets to the mark and lets the text be read as a
                                // word.
                                if (numberChar == 'E' || numberChar == 'e') {
                                    sb.append(numberChar)
                                    var exponentChar = readChar()
                                    if (exponentChar == '-') {
                                        sb.append(exponentChar)
                                        exponentChar = readChar()
                                    }
                                    if (!Character.isDigit(exponentChar)) {
                                        (buffer as Buffer).reset()
                                        return@exponent
                                    }
                                    sb.append(exponentChar)
                                    var digit = readChar()
                                    while (Character.isDigit(digit)) {
                                        sb.append(digit)
                                        digit = readChar()
                                    }
                                }
                                // push the spare char back into the buffer
                                (buffer as Buffer).position(buffer.position() - 1)
                                // With #, the text after it is parsed in the base written before
                                // it and stored in decimal with type 6, so 8#17 gives 15. A digit
                                // invalid for the base, as in 2#12, throws IOException. Otherwise
                                // the text is kept as written with type 5, for example 3.5 or 1e5.
                                if (base != null) {
                                    val intValue: Int
                                    try {
                                        intValue = Integer.parseInt(sb.toString(), Integer.parseInt(base.toString()))
                                    } catch (ex: NumberFormatException) {
                                        throw IOException("Invalid number '" + sb.toString() + "'", ex)
                                    }
                                    token = ka.b_2(Integer.toString(intValue), 6)
                                } else {
                                    token = ka.b_2(sb.toString(), 5)
                                }
                            }
                        }
                        if (token != null) {
                            return token
                        }
                        val word = readWord()
                            ?: throw ka.a_2("Could not read token at position " + buffer.position())
                        // Words other than RD and -| are returned with type 3.
                        if (word != "RD" && word != "-|") {
                            return ka.b_2(word, 3)
                        }
                        // inline binary data whose length is the previous integer token
                        if (previous == null || previous.c != 6) {
                            throw IOException("expected INTEGER before -| or RD")
                        }
                        // The data length comes from previous.a(). One byte after the word is
                        // skipped, then exactly that many bytes are copied; too few bytes left
                        // gives IOException.
                        val length = previous.a()
                        try {
                            buffer.get()
                            val data = ByteArray(length)
                            buffer.get(data)
                            return ka.b_2(data)
                        } catch (ex: BufferUnderflowException) {
                            throw IOException("Premature end of buffer reached")
                        }
                    }
                    // A NUL byte is logged and then handled like whitespace.
                    Log.w("PdfBox-Android", "NULL byte in font, skipped")
                }
                skippedWhitespace = true
            }
        } while (skippedWhitespace)
        return null
    }

    /**
     * Reads objects until the stream returns -1 and collects them, unwrapping each through h() for
     * q1_2 values and d() for the others. An empty stream gives jc.h(0).
     */
    @Throws(IOException::class)
    fun readAll(): jc.h {
        val stream: InputStream = payload as jc.u1_2
        var tag = stream.read()
        if (tag < 0) {
            return jc.h(0)
        }
        val vector = jc.h()
        do {
            val element = readObject(tag)
            vector.a(if (element is q1_2) element.h() else element.d())
            tag = stream.read()
        } while (tag >= 0)
        return vector
    }

    /**
     * Doubles the path arrays from position. Cache keeps its descriptors in a larger copy. Payload
     * becomes a new IntArray filled with -1, into which ta.k_2.i copies the old indexes.
     */
    fun grow() {
        val newSize = position * 2
        val elements = Arrays.copyOf(cache as Array<Any?>, newSize)
        cache = elements
        val indices = IntArray(newSize)
        for (i in 0 until newSize) {
            indices[i] = -1
        }
        ta.k_2.i(0, 0, 14, payload as IntArray, indices)
        payload = indices
    }

    /**
     * Finds the entry whose own id matches and sets both bit 63 and bit 60 to flag. The mask
     * clears those two bits and keeps 62, 61 and everything below, and each product adds its bit
     * back when flag is true. Only the first match changes; an unknown id changes nothing.
     */
    fun setFlag(id: Int, flag: Boolean) {
        val target = id and 0x1ffffff
        val entries = payload as LongArray
        val count = position
        var index = 0
        // The scan stops at position, the count of used longs, and keeps index + 2 inside the
        // array.
        while (index < entries.size - 2 && index < count) {
            val metaIndex = index + 2
            val meta = entries[metaIndex]
            if ((meta.toInt() and 0x1ffffff) == target) {
                val bit = if (flag) 1L else 0L
                entries[metaIndex] = (bit * Long.MIN_VALUE) or ((0x6fffffffffffffffL and meta) or (1152921504606846976L * bit))
                return
            }
            index += 3
        }
    }

    /**
     * Shifts every descendant of root by deltaX horizontally and deltaY vertically, using cache as
     * an explicit stack. Each stack item packs a parent id in bits 0 to 24, the index to start
     * scanning in bits 25 to 49 and a span in bits 50 to 59, and root must use that layout. Only
     * entries whose parent field matches an item are moved.
     */
    fun offsetSubtree(root: Long, deltaX: Int, deltaY: Int) {
        val entries = payload as LongArray
        val stack = cache as LongArray
        stack[0] = root
        var stackSize = 1
        while (stackSize > 0) {
            stackSize--
            val item = stack[stackSize]
            val parentBits = item.toInt() and 0x1ffffff
            var index = (item shr 25).toInt() and 0x1ffffff
            val childCount = (item shr 50).toInt() and 0x3ff
            // The scan covers span entries from index, so a span of 3 from index 3 ends at 12 and
            // visits 3, 6 and 9. A span of 1023, the cap used by addEntry, means scan to position.
            val end = if (childCount == 1023) position else childCount * 3 + index
            if (index < 0) {
                break
            }
            while (index < entries.size - 2 && index < end) {
                val metaIndex = index + 2
                val meta = entries[metaIndex]
                // Matching children get both corners moved: deltaX is added to the high halves
                // (left, right) and deltaY to the low halves (top, bottom), each wrapping within
                // 32 bits.
                if (((meta shr 25).toInt() and 0x1ffffff) == parentBits) {
                    val topLeft = entries[index]
                    val bottomRightIndex = index + 1
                    val bottomRight = entries[bottomRightIndex]
                    entries[index] = ((topLeft.toInt() + deltaY).toLong() and 0xffffffffL) or
                            (((topLeft shr 32).toInt() + deltaX).toLong() shl 32)
                    entries[bottomRightIndex] = ((bottomRight.toInt() + deltaY).toLong() and 0xffffffffL) or
                            (((bottomRight shr 32).toInt() + deltaX).toLong() shl 32)
                    // Copies bit 63 into bit 60 when bit 63 is set; a clear bit 63 leaves bit 60
                    // as it was.
                    entries[metaIndex] = (((meta shr 63) and 1L) shl 60) or meta
                    // A child with a non-zero span is pushed so that its own children are scanned
                    // from the entry after it. The low bits and the span come from meta as kept by
                    // mask n4.a_2.b.
                    if (((meta shr 50).toInt() and 0x3ff) > 0) {
                        stack[stackSize] = (n4.a_2.b and meta) or ((index + 3 and 0x1ffffff).toLong() shl 25)
                        stackSize++
                    }
                }
                index += 3
            }
        }
    }

    /**
     * Kind 4 prints as its JSON path; other kinds use the inherited toString().
     */
    override fun toString(): String {
        when (kind) {
            4 -> return toJsonPath()
            else -> return super.toString()
        }
    }

    /**
     * Passes the left, top, right and bottom of the first entry with the given id to consumer.f,
     * unpacking the two longs written by addEntry. For an unknown id, nothing is called.
     */
    fun withRect(id: Int, consumer: gb.g_2) {
        val target = id and 0x1ffffff
        val entries = payload as LongArray
        val count = position
        var index = 0
        while (index < entries.size - 2 && index < count) {
            if ((entries[index + 2].toInt() and 0x1ffffff) == target) {
                val topLeft = entries[index]
                index++
                val bottomRight = entries[index]
                consumer.f((topLeft shr 32).toInt(), topLeft.toInt(), (bottomRight shr 32).toInt(), bottomRight.toInt())
                return
            }
            index += 3
        }
    }

    /**
     * Stores name and value in slots 2·position and 2·position + 1 and counts the pair. Growth
     * takes capacity × 1.5 + 1, or the next power of two at or above the required slots when that
     * is still short. Required overflowing to a negative value throws, and a negative new capacity
     * is clamped to Int.MAX_VALUE. Example: 8 slots holding 4 pairs need 10 and grow to 13.
     */
    fun append(name: String, value: n7.c_2) {
        val needed = position + 1
        val entries = payload as Array<Any?>
        val capacity = entries.size
        var required = needed + needed
        if (required > capacity) {
            if (required < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Power-of-two example: from 0 slots, the first pair needs 2. 0 + 0 + 1 = 1 is short,
            // so required drops to 1, and highestOneBit(1) doubled gives 2.
            var newCapacity = capacity + (capacity shr 1) + 1
            if (newCapacity < required) {
                required--
                val highestOneBit = Integer.highestOneBit(required)
                newCapacity = highestOneBit + highestOneBit
            }
            payload = Arrays.copyOf(entries, if (newCapacity < 0) Int.MAX_VALUE else newCapacity)
        }
        val grown = payload as Array<Any?>
        val count = position
        val slot = count + count
        grown[slot] = name
        grown[slot + 1] = value
        position = count + 1
    }

    /**
     * Serializes the request held in payload. The o9_2 log state in cache has h and f cleared and
     * is attached to the request through nf. An ac_2 event built from the request is then written
     * to a byte stream by the encoder registered for ac_2 in the configuration from tg.A. Only the
     * kind-3 constructor sets the payload and cache types this needs.
     */
    fun toByteArray(): ByteArray {
        val encoderConfig = tg.A
        val request = payload as a0.v_2
        (cache as o9_2).h = false
        val logState = cache as o9_2
        logState.f = false
        request.a = nf(logState)
        val event: ac_2
        val encoders: HashMap<Any?, Any?>
        val valueEncoders: HashMap<Any?, Any?>
        val fallbackEncoder: e8.j0_2
        val stream: ByteArrayOutputStream
        try {
            tg.b()
            event = ac_2(request)
            val encoderBuilder = e8.l0()
            encoderBuilder.b = HashMap<Any?, Any?>()
            encoderBuilder.n = HashMap<Any?, Any?>()
            encoderBuilder.A = e8.l0.B
            encoderConfig.a(encoderBuilder)
            encoders = HashMap<Any?, Any?>(encoderBuilder.b as HashMap<Any?, Any?>)
            valueEncoders = HashMap<Any?, Any?>(encoderBuilder.n as HashMap<Any?, Any?>)
            fallbackEncoder = encoderBuilder.A as e8.j0_2
            stream = ByteArrayOutputStream()
        } catch (e: UnsupportedEncodingException) {
            throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
        }
        try {
            val writer = e8.k0_2(stream, encoders, valueEncoders, fallbackEncoder)
            // A configuration without an ac_2 encoder throws i7.a_2 instead of returning bytes.
            val encoder: r8.a_2? = encoders[ac_2::class.java] as r8.c_2?
            if (encoder == null) {
                throw i7.a_2("No encoder for " + ac_2::class.java, 0)
            }
            encoder.a(event, writer)
        } catch (e: IOException) {
            // Encoding errors are ignored; the bytes written so far are returned.
        }
        return stream.toByteArray()
    }
}
