/*
 * Picks the behaviour of each method by the integer kind fixed at construction, which is the only
 * state the class holds. apply turns its input into a result: kind 0 gives Results.EMPTY, kind 6
 * gives null, and any other kind reads Cursor rows into ByteItem records. mapDouble runs sRGB or
 * TransferFunctions curves for kinds 17 to 22. render wraps a detached SurfaceTexture in a Surface
 * and hands it to the target on the main dispatcher.
 */
package app.capture.dispatch

import android.database.Cursor
import android.graphics.SurfaceTexture
import android.util.Base64
import android.view.Surface
import app.document.Rect4
import app.shared.SharedItem
import app.sign.async.Callback
import app.sign.async.Emitter
import camera.ConfigOption
import camera.OutputConfig
import camera.RenderTarget
import camera.Scaler
import color.Gamma
import color.TransferFunctions
import app.common.Dispatchers
import events.EventSource
import functions.Action
import graphics.Curve
import graphics.Renderer
import io.garrania.pdfiumandroid.api.PdfPageCacheBase
import page.PageItem
import records.ByteItem
import scheduling.Priorities
import surface.StreamSource
import tasks.Cancellable
import transport.Priority

class MultiFunction(val kind: Int) : Action, Curve, Cancellable, Rect4, Callback, Gamma, Scaler,
    Renderer {
    override fun mapFloat(v: Float): Float {
        return v
    }

    override fun isIdentity(): Boolean {
        return false
    }

    override fun cancel() {}
    override fun render(params: RenderTarget) {
        val texture = SurfaceTexture(0)
        // The buffer takes the target's resolution, so frames produced into the surface have that
        // size.
        texture.setDefaultBufferSize(params.resolution.width, params.resolution.height)
        // Detaching frees the texture to be attached to a GL context later.
        texture.detachFromGLContext()
        val surface = Surface(texture)
        params.dispatch(surface, Dispatchers.main(), StreamSource(0, surface, texture))
    }

    override fun apply(x: Any?): Any? {
        when (kind) {
            0 -> {
                // Only null passes this cast, because Void has no instances; any other input
                // throws ClassCastException.
                x as Void?
                return Results.EMPTY
            }

            6 -> {
                x as List<*>?
                val option: ConfigOption = OutputConfig.TARGET_OPTION
                return null
            }

            else -> {
                // Reads from the cursor's current position without closing it: column 1 is the
                // backend name, column 2 the priority value and column 3 Base64 data. Column 0 is
                // not read.
                val cursor = x as Cursor
                val result = ArrayList<ByteItem>()
                while (cursor.moveToNext()) {
                    // A null name aborts the whole call, and rows already built are lost.
                    val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
                    val priorityValue = cursor.getInt(2)
                    val priority = Priorities.byValue.get(priorityValue) as Priority?
                        ?: throw IllegalArgumentException("Unknown Priority for value $priorityValue")
                    val encoded = cursor.getString(3)
                    // A null column gives null data, not an empty array.
                    val data = if (encoded == null) null else Base64.decode(encoded, Base64.DEFAULT)
                    result.add(ByteItem(backendName, data, priority))
                }
                return result
            }
        }
    }

    override fun mapDouble(d: Double): Double {
        // Any kind other than 17 to 22 returns d unchanged.
        when (kind) {
            17 -> {
                // sRGB encoding: linear to gamma-encoded
                val abs = if (d < 0.0) -d else d
                // Mirrored for negative input. For example, -0.5 gives -((0.5^0.41667 − 0.05213) /
                // 0.94787) ≈ -0.7354.
                return Math.copySign(
                    if (abs >= 0.0031308049535603718) (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else abs / 0.07739938080495357, d
                )
            }

            18 -> {
                // sRGB decoding: gamma-encoded to linear
                val abs = if (d < 0.0) -d else d
                // Below 0.04045 the curve is linear; for example, 0.02 gives 0.02 × 0.0774 ≈
                // 0.00155.
                return Math.copySign(
                    if (abs >= 0.04045) Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                    else abs * 0.07739938080495357, d
                )
            }

            19 -> return TransferFunctions.oetf(TransferFunctions.standardParams, d)
            20 -> return TransferFunctions.eotf(TransferFunctions.standardParams, d)
            21 -> return TransferFunctions.oetfExtended(TransferFunctions.extendedParams, d)
            22 -> return TransferFunctions.eotfExtended(TransferFunctions.extendedParams, d)
            else -> return d
        }
    }

    override fun accept(emitter: Emitter) {
        PdfPageCacheBase.b(emitter)
    }

    constructor(kind: Int, ignored: Any?) : this(kind)

    /**
     * Both arguments are ignored; kind 2 sends apply down the Cursor path.
     */
    constructor(pageItem: PageItem, eventSource: EventSource) : this(2)

    companion object {
        @JvmStatic
        fun checkItem(it: SharedItem) {
        }
    }
}
