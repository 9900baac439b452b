package app.crop

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import app.camera.FrameAnalyzer

import e0.k0_2
import e0.n0_2
import e0.o1_2
import e0.y0_2
import e0.y_2

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

import k0.e1_2
import k0.f1_2
import k0.h1_2
import k0.u1_2
import k0.v1_2

import kotlin.jvm.internal.v_2

/**
 * Binds preview, still capture and frame analysis to the lifecycle on the default back camera.
 * Reports the capture use case on success, or an error message.
 */
class CameraStarter(
    private val cameraProviderFuture: p0.b_2,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: b1.n_2, // supplies the surface provider for the preview
    private val executorService: ExecutorService, // runs the analyzer
    private val analyzer: v_2,
    private val analysisExecutor: Executor,
    private val frameState: MutableState<*>,
    private val onSuccess: (y0_2) -> Unit, // receives the still-capture use case
    private val onError: (String) -> Unit,
) : Runnable {

    /**
     * Blocks on the provider future, so this must not run on the main thread; every failure from
     * here to binding ends in onError.
     */
    override fun run() {
        // onSuccess receives the capture use case only after all three use cases were built and
        // bound.
        runCatching {
            val provider = cameraProviderFuture.get() as a1.m_2

            // Preview rendered into the view's surface.
            val previewBuilder = y_2(1)
            val previewConfig = v1_2(u1_2.b(previewBuilder.b))
            h1_2.p(previewConfig)
            val preview = o1_2(previewConfig)
            preview.s = o1_2.z
            preview.H(previewView.surfaceProvider)

            // Still capture.
            val captureBuilder = k0_2(1)
            captureBuilder.b.s(f1_2.n, 1)
            val capture = captureBuilder.c()

            // Frame analysis.
            val analysisBuilder = k0_2(0)
            analysisBuilder.b.s(e1_2.n, 0)
            val analysisConfig = e1_2(u1_2.b(analysisBuilder.b))
            h1_2.p(analysisConfig)
            val analysis = n0_2(analysisConfig)
            val frameAnalyzer = FrameAnalyzer(analyzer, analysisExecutor, frameState)
            // The analyzer and its executor are written under analysis.r; an existing wrapper in s
            // is updated under its own lock S as well.
            synchronized(analysis.r) {
                val current = analysis.s
                if (current != null) {
                    val wrapped = a1.d_2(6, frameAnalyzer)
                    synchronized(current.S) {
                        current.b = wrapped
                        current.E = executorService
                    }
                }
                // q() runs only when no analyzer was set yet, so it must come before u is assigned
                // below.
                if (analysis.u == null) {
                    analysis.q()
                }
                analysis.t = executorService
                analysis.u = frameAnalyzer
            }

            provider.a.g()
            provider.a(
                lifecycleOwner,
                e0.s_2.c, // default back camera
                preview,
                capture,
                analysis,
            )
            // The block's value, handed to onSuccess.
            capture
        }.let { result ->
            result.onSuccess(onSuccess)
            // A cause without a message yields "Camera unavailable: null".
            result.exceptionOrNull()?.let { cause ->
                onError("Camera unavailable: ${cause.message}")
            }
        }
    }
}
