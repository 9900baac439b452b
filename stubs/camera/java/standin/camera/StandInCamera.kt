/*
 * Installs one back camera into CameraX in place of a device camera under Robolectric, so the
 * app's camera code can bind and capture. install() swaps in factories for the camera, the surface
 * manager and the use-case defaults, and those defaults give analysis and capture use cases
 * FrameReaders that the object keeps. Attaching an analysis use case schedules a burst of YUV
 * frames into the analysis reader. Each still-capture request queues a JPEG of the picture file
 * into the capture reader.
 */
package standin.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A plain stand-in for the device's camera, for Robolectric (which has none): one back camera for
 * CameraX whose every frame is the picture file given to [install]. The frame analyser gets it as
 * YUV frames (a short burst once the camera runs) and a still capture as a JPEG. It only lets the
 * app's own camera code (app/crop/CameraStarter.kt) bind and shoot; it models no real device.
 */
object StandInCamera {
    private const val ID = "0"
    private const val FRAMES = 12

    @Volatile private var picture: File? = null
    @Volatile private var analysisReader: FrameReader? = null
    @Volatile private var captureReader: FrameReader? = null

    /** Makes CameraX in this process see the stand-in camera, showing [file]. Call before the camera is first used. */
    fun install(file: File) {
        picture = file
        ProcessCameraProvider.shutdown()
        ProcessCameraProvider.configureInstance(
            CameraXConfig.Builder()
                .setCameraFactoryProvider { _, _, _, _, _, _ -> Factory(BackCamera()) }
                .setDeviceSurfaceManagerProvider { _, _, _ -> SurfaceManager }
                .setUseCaseConfigFactoryProvider { UseCaseConfigFactory { type, _ -> defaults(type) } }
                .build(),
        )
    }

    private fun bitmap(): Bitmap = BitmapFactory.decodeFile(picture!!.path)

    private fun size(): Size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(picture!!.path, it) }.let { Size(it.outWidth, it.outHeight) }

    /** What CameraX's camera layer would give each use case: option unpackers, and for analysis and capture the stand-in's frame readers. */
    private fun defaults(type: UseCaseConfigFactory.CaptureType): Config = MutableOptionsBundle.create().apply {
        insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig())
        insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
        insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.Builder().build())
        insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
        when (type) {
            UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS -> insertOption(
                ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                ImageReaderProxyProvider { w, h, format, max, _ -> FrameReader(w, h, format, max).also { analysisReader = it } },
            )
            UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE -> insertOption(
                ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                ImageReaderProxyProvider { w, h, format, max, _ -> FrameReader(w, h, format, max).also { captureReader = it } },
            )
            else -> Unit
        }
    }

    /** The picture as a YUV_420_888 frame: its grey values, and flat colour planes. */
    private fun yuvFrame(): ImageProxy {
        val bitmap = bitmap()
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val luma = ByteArray(w * h) { i ->
            val p = pixels[i]
            (((p shr 16 and 0xff) * 299 + (p shr 8 and 0xff) * 587 + (p and 0xff) * 114) / 1000).toByte()
        }
        // Both colour planes are a flat 128, so the analyser gets the picture's brightness but
        // none of its colour, unlike a real camera frame; rows are tightly packed with pixel
        // stride 1.
        val chroma = { ByteArray(((w + 1) / 2) * ((h + 1) / 2)) { 128.toByte() } }
        return Frame(ImageFormat.YUV_420_888, w, h, listOf(Plane(luma, w, 1), Plane(chroma(), (w + 1) / 2, 1), Plane(chroma(), (w + 1) / 2, 1)))
    }

    /** The picture as the JPEG of a still capture. */
    private fun jpegFrame(): ImageProxy {
        val bitmap = bitmap()
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        return Frame(ImageFormat.JPEG, bitmap.width, bitmap.height, listOf(Plane(bytes, 0, 0)))
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int, private val pixelStride: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class Frame(private val format: Int, private val width: Int, private val height: Int, private val planes: List<Plane>) : ImageProxy {
        private var crop = Rect(0, 0, width, height)
        private val info = object : ImageInfo {
            private val timestamp = System.nanoTime()
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = timestamp
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) { exifBuilder.setOrientationDegrees(0) }
        }
        /**
         * Closing does nothing here, whereas closing a real ImageProxy from a reader releases its
         * image back to that reader.
         */
        override fun close() = Unit
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
        override fun getFormat() = format
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = planes.toTypedArray()
        override fun getImageInfo(): ImageInfo = info
        override fun getImage(): android.media.Image? = null
    }

    /** The stand-in's image reader: frames the camera queues, handed out in order. */
    private class FrameReader(private val width: Int, private val height: Int, private val format: Int, private val maxImages: Int) : ImageReaderProxy {
        private val queue = ArrayDeque<ImageProxy>()
        private var listener: ImageReaderProxy.OnImageAvailableListener? = null
        private var executor: Executor? = null
        /**
         * Nothing reads this surface; frames arrive only through queue(), not from anything drawn
         * into it as with a real reader.
         */
        private val surface = Surface(SurfaceTexture(0))

        fun queue(image: ImageProxy) {
            val (l, e) = synchronized(this) {
                queue.add(image)
                listener to executor
            }
            if (l != null && e != null) e.execute { l.onImageAvailable(this) }
        }

        @Synchronized override fun acquireLatestImage(): ImageProxy? {
            while (queue.size > 1) queue.poll()!!.close()
            return queue.poll()
        }
        @Synchronized override fun acquireNextImage(): ImageProxy? = queue.poll()
        @Synchronized override fun close() { queue.clear(); listener = null }
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getImageFormat() = format
        override fun getMaxImages() = maxImages
        override fun getSurface(): Surface = surface
        @Synchronized override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            this.listener = listener
            this.executor = executor
        }
        @Synchronized override fun clearOnImageAvailableListener() { listener = null }
    }

    private class Factory(private val camera: BackCamera) : CameraFactory {
        private val presence = LiveDataObservable<List<CameraIdentifier>>().apply { postValue(listOf(CameraIdentifier.create(ID))) }
        override fun getCamera(cameraId: String): CameraInternal = camera
        override fun getAvailableCameraIds(): Set<String> = setOf(ID)
        override fun getCameraCoordinator(): CameraCoordinator = Coordinator
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource(): Observable<List<CameraIdentifier>> = presence
        override fun onCameraIdsUpdated(cameraIds: List<String>) = Unit
    }

    private object Coordinator : CameraCoordinator {
        private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos(): List<CameraInfo> = emptyList()
        override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) = Unit
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode() = mode
        override fun setCameraOperatingMode(cameraOperatingMode: Int) { mode = cameraOperatingMode }
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) = Unit
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) = Unit
        override fun shutdown() = Unit
        override fun onCamerasUpdated(cameraIds: List<String>) = Unit
    }

    /** Every stream at the picture's size. */
    private object SurfaceManager : CameraDeviceSurfaceManager {
        override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase): SurfaceConfig =
            SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW)
        override fun getSuggestedStreamSpecs(
            cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>,
            isPreviewStabilizationOn: Boolean, hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
        ) = SurfaceStreamSpecQueryResult(newUseCaseConfigsSupportedSizeMap.mapValues { StreamSpec.builder(size()).build() }, emptyMap(), 30)
        override fun onCamerasUpdated(cameraIds: List<String>) = Unit
    }

    private class BackCamera : CameraInternal {
        private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
        private val info = Info()
        private val control = Control()
        private val feeder = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in camera").apply { isDaemon = true } }

        override fun open() = state.postValue(CameraInternal.State.OPEN)
        override fun close() = state.postValue(CameraInternal.State.CLOSED)
        override fun release(): ListenableFuture<Void> = Futures.immediateFuture(null)
        override fun getCameraState(): Observable<CameraInternal.State> = state
        override fun attachUseCases(useCases: Collection<UseCase>) {
            // The use cases' streams start at once: there is no capture session to configure.
            useCases.forEach { it.onSessionStart() }
            // A short burst of frames for the analyser, as a held camera would give.
            if (useCases.any { it is ImageAnalysis }) repeat(FRAMES) { n ->
                feeder.schedule({ analysisReader?.queue(yuvFrame()) }, 100L * (n + 1), TimeUnit.MILLISECONDS)
            }
        }
        override fun detachUseCases(useCases: Collection<UseCase>) = useCases.forEach { it.onSessionStop() }
        override fun getCameraControlInternal(): CameraControlInternal = control
        override fun getCameraInfoInternal(): CameraInfoInternal = info
        override fun onUseCaseActive(useCase: UseCase) = Unit
        override fun onUseCaseInactive(useCase: UseCase) = Unit
        override fun onUseCaseUpdated(useCase: UseCase) = Unit
        override fun onUseCaseReset(useCase: UseCase) = Unit
    }

    private class Control : CameraControlInternal {
        private var flashMode = 2
        private var zslDisabled = false
        override fun getFlashMode() = flashMode
        override fun setFlashMode(flashMode: Int) { this.flashMode = flashMode }
        override fun addZslConfig(sessionConfigBuilder: SessionConfig.Builder) = Unit
        override fun clearZslConfig() = Unit
        override fun setZslDisabledByUserCaseConfig(disabled: Boolean) { zslDisabled = disabled }
        override fun isZslDisabledByByUserCaseConfig() = zslDisabled
        /** Each still capture gets the picture as a JPEG in the capture reader. */
        override fun submitStillCaptureRequests(captureConfigs: List<CaptureConfig>, captureMode: Int, flashType: Int): ListenableFuture<List<Void?>> {
            // Captures complete at once, with one JPEG per request, ignoring capture mode and
            // flash type. With no capture reader yet, the frame is dropped but the future still
            // succeeds.
            captureConfigs.forEach { captureReader?.queue(jpegFrame()) }
            return Futures.immediateFuture(captureConfigs.map { null })
        }
        override fun getSessionConfig(): SessionConfig = SessionConfig.defaultEmptySessionConfig()
        override fun addInteropConfig(config: Config) = Unit
        override fun clearInteropConfig() = Unit
        override fun getInteropConfig(): Config = OptionsBundle.emptyBundle()
        override fun enableTorch(torch: Boolean): ListenableFuture<Void> = Futures.immediateFuture(null)
        override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> =
            Futures.immediateFuture(FocusMeteringResult.emptyInstance())
        override fun cancelFocusAndMetering(): ListenableFuture<Void> = Futures.immediateFuture(null)
        /**
         * Zoom, torch and exposure requests succeed with no effect, where a real camera applies
         * them; the reported zoom stays fixed at 1.
         */
        override fun setZoomRatio(ratio: Float): ListenableFuture<Void> = Futures.immediateFuture(null)
        override fun setLinearZoom(linearZoom: Float): ListenableFuture<Void> = Futures.immediateFuture(null)
        override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> = Futures.immediateFuture(0)
    }

    private class Info : CameraInfoInternal {
        override fun getCameraId() = ID
        override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
        override fun getCameraCharacteristics(): Any = this
        override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
        override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) = Unit
        override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) = Unit
        override fun getCameraQuirks() = Quirks(emptyList())
        override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
        override fun getTimebase() = Timebase.UPTIME
        override fun getSupportedOutputFormats(): Set<Int> = setOf(ImageFormat.YUV_420_888, ImageFormat.JPEG, ImageFormat.PRIVATE)
        override fun getSupportedResolutions(format: Int): List<Size> = listOf(size())
        override fun getSupportedHighResolutions(format: Int): List<Size> = emptyList()
        override fun getSupportedDynamicRanges(): Set<DynamicRange> = setOf(DynamicRange.SDR)
        override fun isHighSpeedSupported() = false
        override fun getSupportedHighSpeedFrameRateRanges(): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedFrameRateRangesFor(size: Size): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedResolutions(): List<Size> = emptyList()
        override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>): List<Size> = emptyList()
        override fun getSensorRect() = size().let { Rect(0, 0, it.width, it.height) }
        override fun isPreviewStabilizationSupported() = false
        override fun isVideoStabilizationSupported() = false
        override fun getSensorRotationDegrees() = 0
        override fun getSensorRotationDegrees(relativeRotation: Int) = 0
        override fun hasFlashUnit() = false
        override fun getTorchState(): LiveData<Int> = MutableLiveData(TorchState.OFF)
        override fun getZoomState(): LiveData<ZoomState> = MutableLiveData(object : ZoomState {
            override fun getZoomRatio() = 1f
            override fun getMaxZoomRatio() = 1f
            override fun getMinZoomRatio() = 1f
            override fun getLinearZoom() = 0f
        })
        override fun getExposureState(): ExposureState = object : ExposureState {
            override fun getExposureCompensationIndex() = 0
            override fun getExposureCompensationRange() = Range(0, 0)
            override fun getExposureCompensationStep() = Rational.ZERO
            override fun isExposureCompensationSupported() = false
        }
        override fun getCameraState(): LiveData<CameraState> = MutableLiveData(CameraState.create(CameraState.Type.OPEN))
        override fun getImplementationType() = CameraInfo.IMPLEMENTATION_TYPE_FAKE
    }
}
