/*
 * Holds one untyped payload in `buffer` and one int in `position`, and each method reads them as
 * one specific pairing. The pairings are: a read cursor over a byte array; a used length over a
 * char or long array; an output length for a digest; a selector that picks which camera-pipeline
 * object `get` builds; an operation code for a billing call; or a default color next to a shader
 * or color state list. Each constructor sets `kind` and fills `buffer` and `position` for one of
 * these pairings. Methods cast `buffer` to the type they need, so a method only works on an
 * instance built with a matching payload. The companion `inflate` parses a gradient or selector
 * color resource into an instance of the color pairing.
 */
package app.shared

import app.camera.Permissions
import app.camera.PriorityThreadFactory
import app.camera.ThreadPools
import app.camera.Threads
import app.camera.TimeSource
import app.capture.dispatch.CameraInitializer
import app.capture.dispatch.Task
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Parcel
import android.os.Trace
import android.util.Xml
import c0.BackendSelector
import c0.CameraBackends
import c0.Lifetime
import c0.ResourceType
import c6.ViewModelProviderImpl
import com.google.android.gms.internal.play_billing.a4
import com.google.android.gms.internal.play_billing.b4_2
import com.google.android.gms.internal.play_billing.h0_2
import app.common.ByteUtils
import app.common.Preconditions
import f4.SheetContent
import h5.Styleables
import hc.PoolLimits
import hc.Pools
import app.document.Buffer
import app.document.Easing
import app.document.TweenSpec
import app.document.Vector
import java.io.EOFException
import java.io.IOException
import jc.ObjectIdentifier
import kotlin.jvm.internal.Ref
import l5.ColorStateLists
import l5.TypedArrays
import ld.Digest
import m9.Holder
import md.Xof
import app.font.Listener
import o0.Contexts
import app.camera.state.SuspendBlock
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import q7.Checks
import di.providers.Provider
import rb.CoroutineName
import rb.CoroutineScope
import rb.CoroutineScopes
import rb.ExecutorDispatcher
import rb.Job
import rb.JobImpl
import rb.SupervisorJob
import sa.Pair
import se.Digests
import app.hosting.MetadataLoader
import ta.Maps
import ta.ObjectDeque
import tb.Overflow
import u.SearchCallback
import ub.CallbackFlow
import wa.EmptyContext
import x.AppContextWrapper
import x.BackendId
import x.GraphRegistry
import x.InteropRouter
import x.ThreadConfig
import y.CameraBackend
import y.CameraOpener
import y.CameraStarter
import y.CloseHandler
import y.DeviceManager
import y.ErrorRegistry
import y.ModalSheetAction
import y.OpenController
import y.PolicyChecker
import y.RetryTracker
import y.StateTracker
import app.inject.AppComponent
import app.inject.BackendFactory
import app.inject.CameraFactory
import app.inject.ExecutorProvider
import z0.SetupCompat
import z0.SetupCompatProvider

open class BufferHolder : Buffer, Provider {

    /**
     * Set once by each constructor. `toString` tests it for 2, which only the two constructors
     * that take `kind` as a parameter can produce.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning follows the payload. For a byte array it is the next index to read: with bytes
     * [0x01, 0x02] and position 0, `read` returns 1 and leaves position at 1. For char and long
     * arrays it is the count of slots in use. For a digest it is the output length. In `get` it
     * selects the object to build, and in `toInfo` and the billing call it is a code.
     */
    @JvmField
    var position: Int = 0

    /**
     * `ensureCapacity` and `add` replace this with a larger copy when they grow it. A reference to
     * the array taken before such a call can therefore stop being the live storage.
     */
    @JvmField
    var buffer: Any? = null

    /**
     * Only the color constructor sets this. `inflate` passes null for gradients and the parsed
     * list for selectors.
     */
    @JvmField
    var colorList: ColorStateList? = null

    /**
     * Leaves `buffer` null and `position` at 0, and does not store `marker`. Any payload must be
     * assigned through the public fields before a method that casts `buffer` is called.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * `digestSize` becomes `position`, which `digest` uses as its output length and `deriveKey` as
     * the required key length. The null check runs before `Digests.forOid` is reached.
     */
    constructor(digestSize: Int, digest: ObjectIdentifier?) {
        this.kind = 7
        if (digest == null) {
            throw NullPointerException("digest == null")
        }
        this.buffer = Digests.forOid(digest)
        this.position = digestSize
    }

    /**
     * Nothing checks that `kind` matches the payload type. Passing 2 with a CharArray and a used
     * length is what lets `toString` return text.
     */
    constructor(value: Any?, position: Int, kind: Int) {
        this.kind = kind
        this.buffer = value
        this.position = position
    }

    /**
     * The map always starts empty. `position` keeps the given capacity, not an entry count.
     */
    constructor(capacity: Int) {
        this.kind = 4
        this.position = capacity
        this.buffer = HashMap<Any?, Any?>()
    }

    /**
     * The listener is kept in `buffer` and `d` in `position`.
     */
    constructor(rc: Listener?, d: Int) {
        this.kind = 6
        Checks.checkNotNull(rc)
        this.buffer = rc
        this.position = d
    }

    /**
     * Starts the read cursor at the first byte. The read methods move it forward.
     */
    constructor(buf: ByteArray) {
        this.kind = 1
        this.position = 0
        this.buffer = buf
    }

    /**
     * `buffer` holds the shader (null for a selector), `colorList` the color state list and
     * `position` the default color.
     */
    constructor(shader: Shader?, colorList: ColorStateList?, defColor: Int) {
        this.kind = 5
        this.buffer = shader
        this.colorList = colorList
        this.position = defColor
    }

    /**
     * The duration is kept in `position` and also given to the tween spec. `resolve` and
     * `resolveOrNull` delegate to the wrapper stored in `buffer`.
     */
    constructor(duration: Int, easing: Easing) {
        this.kind = 3
        this.position = duration
        this.buffer = ViewModelProviderImpl(TweenSpec(duration, easing))
    }

    /**
     * Requires a CharArray payload. Capacity is grown before copying so that the array holds
     * `position + length` chars, and an empty string returns without touching the array. Example:
     * position 3 and "ab" writes indices 3 and 4 and leaves position at 5.
     */
    fun append(str: String) {
        val length = str.length
        if (length != 0) {
            this.ensureCapacity(this.position, length)
            str.toCharArray(this.buffer as CharArray, this.position, 0, length)
            this.position += length
        }
    }

    /**
     * Linear scan over the first `position` slots only. Slots past the used length may hold stale
     * values and are never matched.
     */
    fun contains(node: Long): Boolean {
        val size = this.position
        for (j in 0 until size) {
            val sibling = (this.buffer as LongArray)[j]
            if (sibling == node) {
                return true
            }
        }
        return false
    }

    /**
     * Hashes three blocks in order: `output` encoded over `position` bytes, then `hashPrefix`,
     * then `alphabetId`. The result is `position` bytes long. An extendable-output digest is
     * squeezed for exactly that many bytes. Otherwise `finish` writes into the fresh array from
     * offset 0.
     */
    fun digest(hashPrefix: ByteArray, alphabetId: ByteArray, output: Int): ByteArray {
        val position = this.position
        val prefix = ByteUtils.toBytes(output, position)
        val update = this.buffer as Digest
        update.update(prefix, 0, prefix.size)
        update.update(hashPrefix, 0, hashPrefix.size)
        update.update(alphabetId, 0, alphabetId.size)
        val destination = ByteArray(position)
        if (update is Xof) {
            update.finishOutput(destination, 0, position)
            return destination
        }
        update.finish(0, destination)
        return destination
    }

    /**
     * Both lengths are checked before hashing: the key must be `position` bytes and the second
     * input exactly 32 bytes. The result comes from `digest` with output value 3, so the first
     * hashed block is 3 encoded over `position` bytes.
     */
    fun deriveKey(key: ByteArray, data: ByteArray): ByteArray {
        if (key.size != this.position) {
            throw IllegalArgumentException("wrong key length")
        }
        if (data.size != 32) {
            throw IllegalArgumentException("wrong address length")
        }
        return digest(key, data, 3)
    }

    /**
     * The first parameter is the current used length and the second the number of chars to add.
     * Growth happens when the array length is at most their sum, so after an append at least one
     * spare slot remains. The new length is the larger of the need and twice the used length.
     * Example: array length 4, used 3, adding 2 needs 5, 4 <= 5, so the array is copied to length
     * max(5, 6) = 6.
     */
    fun ensureCapacity(kind: Int, p: Int) {
        val size = kind + p
        val string = this.buffer as CharArray
        if (string.size <= size) {
            val doubled = kind * 2
            val copy = string.copyOf(if (size < doubled) doubled else size)
            this.buffer = copy
        }
    }

    /**
     * `buffer` must hold the component. `position` picks the object to build, and each branch
     * pulls its dependencies through the component's providers. Selectors form a chain: 14 needs
     * the starter (15), which needs the open controller (16), which needs the interop router (17).
     * A selector outside 0..23 throws AssertionError carrying that value.
     */
    override fun get(): Any? {
        val component = this.buffer as AppComponent?
        when (this.position) {
            0 -> {
                val job = component!!.cameraPipeJob.get() as Job
                return Lifetime(job)
            }

            1 -> {
                return JobImpl(null)
            }

            2 -> {
                val backends = component!!.cameraBackends.get() as CameraBackends
                return BackendSelector(backends)
            }

            // Builds the backend set. The default backend is stored under the reserved id
            // "CXCP-Camera2" next to any backends from configuration. Example: a config map {A →
            // fa} becomes a LinkedHashMap {A → fa, CXCP-Camera2 → factory}, keeping insertion
            // order. An empty config map becomes a single-entry map.
            3 -> {
                val appConfig = component!!.config.value as AppContextWrapper
                val defaultBackend = component.defaultCameraBackend
                val appContext = component.context()
                val threads = component.threads.get() as Threads
                val lifetime = component.lifetime.get() as Lifetime
                val backendConfig = appConfig.backendConfig
                @Suppress("UNCHECKED_CAST")
                val backends = backendConfig.value as Map<Any?, Any?>
                // The trace section covers only the default backend's provider call. `finally`
                // ends the section even when that call throws, so begin and end stay paired.
                val backend = try {
                    Trace.beginSection("Initialize defaultCameraBackend")
                    defaultBackend.get() as CameraBackend
                } finally {
                    Trace.endSection()
                }
                // Rejecting a configured backend under the reserved id keeps the insertion below
                // from silently replacing a caller's entry.
                if (backends.containsKey(BackendId("CXCP-Camera2"))) {
                    throw IllegalStateException(
                        "CameraBackendConfig#cameraBackends should not contain a backend with " +
                            BackendId.describe("CXCP-Camera2") + ". Use CameraBackendConfig#internalBackend field instead."
                    )
                }
                val backendId = BackendId("CXCP-Camera2")
                val backendFactory = BackendFactory(backend)
                val entry = Pair(backendId, backendFactory)
                val map: Map<Any?, Any?>
                if (backends.isEmpty()) {
                    map = Maps.mapOf(entry)
                } else {
                    val copy = LinkedHashMap<Any?, Any?>(backends)
                    copy[backendId] = backendFactory
                    map = copy
                }
                if (!map.containsKey(BackendId("CXCP-Camera2"))) {
                    throw IllegalStateException(
                        "Failed to find " + BackendId.describe("CXCP-Camera2") +
                            " in the list of available CameraPipe backends! Available values are " + map.keys
                    )
                }
                return CameraBackends("CXCP-Camera2", map, appContext, threads, lifetime)
            }

            4 -> {
                val threads = component!!.threads.get() as Threads
                val sheetAction = component.modalSheetAction.get() as ModalSheetAction
                val opener = component.cameraOpener.get() as CameraOpener
                val deviceManager = component.deviceManager.get() as DeviceManager
                val holder = Holder(22, component)
                val appContext = component.context()
                return CameraBackend(threads, sheetAction, opener, deviceManager, holder, appContext)
            }

            // Creates three scheduled pools with name prefixes. IO has a fixed size of 8 at
            // background priority. Background uses the configured pool size at background
            // priority. Camera uses the camera priority and the camera pool size. Each pool also
            // gets a dispatcher, and all three executors are registered with the lifetime as one
            // THREAD resource.
            5 -> {
                val settings = component!!.threadSettings
                val lifetime = component.lifetime.get() as Lifetime
                val job = component.cameraPipeJob.get() as Job
                val backgroundPriority = settings.backgroundPriority
                val executors = ArrayList<Any?>()
                settings.threadConfig as ThreadConfig
                val defaultFactory = ThreadPools.defaultFactory
                val ioFactory = ThreadPools.namedFactory(defaultFactory, "CXCP-IO-")
                // The IO pool size does not come from the thread settings, unlike the other two
                // pools.
                val ioExecutor = ThreadPools.newScheduledPool(PriorityThreadFactory(backgroundPriority, ioFactory), 8)
                executors.add(ioExecutor)
                val ioDispatcher = ExecutorDispatcher(ioExecutor)
                val backgroundFactory = ThreadPools.namedFactory(defaultFactory, "CXCP-BG-")
                val backgroundExecutor = ThreadPools.newScheduledPool(
                    PriorityThreadFactory(backgroundPriority, backgroundFactory),
                    settings.backgroundPoolSize
                )
                executors.add(backgroundExecutor)
                val backgroundDispatcher = ExecutorDispatcher(backgroundExecutor)
                val cameraFactory = ThreadPools.namedFactory(defaultFactory, "CXCP-")
                val cameraPriority = settings.cameraPriority
                val cameraExecutor = ThreadPools.newScheduledPool(
                    PriorityThreadFactory(cameraPriority, cameraFactory),
                    settings.cameraPoolSize
                )
                executors.add(cameraExecutor)
                val cameraDispatcher = ExecutorDispatcher(cameraExecutor)
                // Executors are registered before the scopes exist. As a result, the THREAD
                // registration comes before the SCOPE registration below.
                lifetime.register(ResourceType.THREAD, Task(28, executors))
                val primaryProvider = ExecutorProvider(settings, lifetime, 0)
                val secondaryProvider = ExecutorProvider(settings, lifetime, 1)
                // The scopes sit in Ref holders so that the SCOPE callback registered below and
                // the returned Threads share the same two scope objects.
                val scopeRef = Ref.ObjectRef<Any?>()
                val dispatchScopeRef = Ref.ObjectRef<Any?>()
                // Both scopes use a SupervisorJob whose parent is the pipe job. Only this scope is
                // bound to the camera dispatcher. The dispatch scope carries a name but no
                // dispatcher.
                scopeRef.element = CoroutineScopes.scopeOf(
                    Contexts.combine(SupervisorJob(job), cameraDispatcher).plus(CoroutineName("CXCP"))
                )
                dispatchScopeRef.element = CoroutineScopes.scopeOf(
                    Contexts.combine(SupervisorJob(job), CoroutineName("CXCP-Dispatch"))
                )
                lifetime.register(ResourceType.SCOPE, SearchCallback(9, scopeRef, dispatchScopeRef))
                val scope = scopeRef.element as CoroutineScope
                val dispatchScope = dispatchScopeRef.element as CoroutineScope
                return Threads(
                    scope,
                    dispatchScope,
                    ioExecutor,
                    ioDispatcher,
                    backgroundExecutor,
                    backgroundDispatcher,
                    cameraExecutor,
                    cameraDispatcher,
                    primaryProvider,
                    secondaryProvider
                )
            }

            6 -> {
                val cameraManager = component!!.cameraManager
                val threads = component.threads.get() as Threads
                val appContext = component.context()
                val packageManager = component.packageManager.get() as PackageManager
                val stateTracker = component.stateTracker.get() as StateTracker
                val deviceSetup = component.deviceSetup
                val lifetime = component.lifetime.get() as Lifetime
                val job = component.cameraPipeJob.get() as Job
                return ModalSheetAction(cameraManager, threads, appContext, packageManager, stateTracker, deviceSetup, lifetime, job)
            }

            7 -> {
                // "camera" is the platform's camera service name. The result is cast to
                // CameraManager.
                return component!!.context().getSystemService("camera") as CameraManager
            }

            8 -> {
                return component!!.context().packageManager
            }

            9 -> {
                return StateTracker()
            }

            // Builds a provider with up to two setup implementations. The platform one is created
            // only on SDK 35 or later. The Play Services one is named in a service's manifest
            // metadata and created by reflection. If the app's own package is not found, the
            // provider is returned with no Play Services implementation.
            10 -> {
                val context = component!!.context()
                val provider = SetupCompatProvider()
                var playServicesImpl: SetupCompat? = null
                if (Build.VERSION.SDK_INT >= 35) {
                    provider.platformImpl = SetupCompat(context)
                }
                val packageInfo: PackageInfo
                // GET_META_DATA fills each service's metaData and GET_SERVICES fills the services
                // array. The scan below needs both flags.
                try {
                    packageInfo = context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    provider.playServicesImpl = playServicesImpl
                    return provider
                }
                val services = packageInfo.services
                if (services != null) {
                    var implClassName: String? = null
                    // At most one service may declare the key. Two services carrying it throw
                    // before any class is loaded.
                    for (serviceInfo in services) {
                        val metaData = serviceInfo.metaData
                        if (metaData != null) {
                            val value = metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY")
                            if (value != null) {
                                if (implClassName != null) {
                                    throw IllegalStateException("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.")
                                }
                                implClassName = value
                            }
                        }
                    }
                    if (implClassName != null) {
                        try {
                            // The named class needs a public constructor taking a Context. Any
                            // reflective failure, or an instance that is not a SetupCompat, is
                            // rethrown as IllegalStateException with the cause attached.
                            playServicesImpl = Class.forName(implClassName)
                                .getConstructor(Context::class.java)
                                .newInstance(context) as SetupCompat
                        } catch (e: Exception) {
                            throw IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e)
                        }
                    }
                }
                provider.playServicesImpl = playServicesImpl
                return provider
            }

            11 -> {
                val appContext = component!!.context()
                val threads = component.threads.get() as Threads
                val permissions = component.permissions.get() as Permissions
                val contextHolder = (component.config.value as AppContextWrapper).contextHolder
                Preconditions.checkNotNull(contextHolder)
                val timeSource = component.timeSource.get() as TimeSource
                return CameraOpener(appContext, threads, permissions, contextHolder, timeSource)
            }

            12 -> {
                return Permissions(component!!.context())
            }

            13 -> {
                return TimeSource()
            }

            14 -> {
                val permissions = component!!.permissions.get() as Permissions
                val starter = component.cameraStarter.get() as CameraStarter
                val closeHandler = component.closeHandler.get() as CloseHandler
                val stateTracker = component.stateTracker.get() as StateTracker
                val threads = component.threads.get() as Threads
                return DeviceManager(permissions, starter, closeHandler, stateTracker, threads)
            }

            // Builds a CameraInitializer first, then the CameraStarter that takes it. Several
            // dependencies are fetched again from the component instead of reusing the locals
            // above, so each constructor gets whatever its provider returns at that moment.
            15 -> {
                val cameraManager = component!!.cameraManager
                val config = component.config
                val threads = component.threads.get() as Threads
                val metadataLoader = MetadataLoader(cameraManager, threads)
                val opener = component.cameraOpener.get() as CameraOpener
                val stateTracker = component.stateTracker.get() as StateTracker
                val openController = component.openController.get() as OpenController
                val timeSource = component.timeSource.get() as TimeSource
                val interopConfig = (config.value as AppContextWrapper).interopConfig
                Preconditions.checkNotNull(interopConfig)
                val initializerThreads = component.threads.get() as Threads
                val initializer = CameraInitializer(
                    metadataLoader,
                    opener,
                    stateTracker,
                    openController,
                    timeSource,
                    interopConfig,
                    initializerThreads
                )
                val starterStateTracker = component.stateTracker.get() as StateTracker
                val flowCameraManager = component.cameraManager
                val flowThreads = component.threads.get() as Threads
                val job = component.cameraPipeJob.get() as Job
                // The three fields are set before the suspend block and flow are made from this
                // provider, so it is fully populated when the flow is attached.
                val flowProvider = ViewModelProviderImpl()
                flowProvider.cameraManager = flowCameraManager
                flowProvider.threads = flowThreads
                flowProvider.cameraPipeJob = job
                val block = SuspendBlock(flowProvider, null, 17)
                val overflow = Overflow.SUSPEND
                val emptyContext = EmptyContext.INSTANCE
                flowProvider.flow = CallbackFlow(block, emptyContext, -2, overflow)
                val starterTimeSource = component.timeSource.get() as TimeSource
                val policyChecker = component.policyChecker.get() as PolicyChecker
                val retryTracker = component.retryTracker.get() as RetryTracker
                val starterInteropConfig = (config.value as AppContextWrapper).interopConfig
                Preconditions.checkNotNull(starterInteropConfig)
                val starterThreads = component.threads.get() as Threads
                return CameraStarter(
                    initializer,
                    starterStateTracker,
                    flowProvider,
                    starterTimeSource,
                    policyChecker,
                    retryTracker,
                    starterInteropConfig,
                    starterThreads
                )
            }

            16 -> {
                OpenController.lock
                val opener = component!!.cameraOpener.get() as CameraOpener
                val router = component.interopRouter.get() as InteropRouter
                return OpenController(opener, router)
            }

            17 -> {
                Preconditions.checkNotNull((component!!.config.value as AppContextWrapper).interopCallbacks)
                return InteropRouter()
            }

            18 -> {
                // "device_policy" is the platform's device policy service name.
                val manager = component!!.context().getSystemService("device_policy") as DevicePolicyManager
                return PolicyChecker(manager)
            }

            19 -> {
                val threads = component!!.threads.get() as Threads
                val lifetime = component.lifetime.get() as Lifetime
                val job = component.cameraPipeJob.get() as Job
                return RetryTracker(threads, lifetime, job)
            }

            20 -> {
                val threads = component!!.threads.get() as Threads
                val openController = component.openController.get() as OpenController
                val starter = component.cameraStarter.get() as CameraStarter
                return CloseHandler(threads, openController, starter)
            }

            21 -> {
                component!!.context()
                component.threads.get() as Threads
                component.cameraBackends.get() as CameraBackends
                return CameraFactory()
            }

            22 -> {
                return GraphRegistry()
            }

            23 -> {
                return ErrorRegistry()
            }

            else -> throw AssertionError(this.position)
        }
    }

    /**
     * Only valid when `buffer` holds the wrapper built by the duration constructor.
     */
    override fun resolve(s: Long, t: Vector, t2: Vector, t3: Vector): Vector {
        return (this.buffer as ViewModelProviderImpl).resolve(s, t, t2, t3)
    }

    override fun resolveOrNull(l: Long, t: Vector, t2: Vector, t3: Vector): Vector {
        return (this.buffer as ViewModelProviderImpl).resolveOrNull(l, t, t2, t3)
    }

    override fun getOffset(): Int {
        return 0
    }

    /**
     * Reports `position`, so the value means whatever `position` means for this instance's
     * payload.
     */
    override fun getSize(): Int {
        return this.position
    }

    /**
     * Only a kind-2 instance with a CharArray yields text, and that text is the first `position`
     * chars. Example: appending "ab" and then "c" gives "abc". Other kinds fall back to the
     * default object string.
     */
    override fun toString(): String {
        if (this.kind != 2) {
            return super.toString()
        }
        return String((this.buffer as CharArray), 0, this.position)
    }

    /**
     * `buffer` must be a String or null here, and it becomes the message. `position` becomes the
     * code.
     */
    fun toInfo(): StatusResult {
        val result = StatusResult()
        result.code = this.position
        result.message = this.buffer as String?
        return result
    }

    /**
     * Peeks at `position + offset` without moving the cursor. Masking with 255 turns every stored
     * byte into 0..255, so 0xFF reads as 255 and not -1. A negative value can then only come from
     * an out-of-range index, which becomes EOFException.
     */
    fun readByte(offset: Int): Int {
        var value = -1
        try {
            value = (this.buffer as ByteArray)[this.position + offset].toInt() and 255
        } catch (e: RuntimeException) {
            // index out of range
        }
        if (value < 0) {
            throw EOFException()
        }
        return value
    }

    /**
     * Same as `read`, except running out of bytes throws EOFException instead of returning -1.
     */
    fun readUnsignedByteStrict(): Int {
        val v = this.read()
        if (v < 0) {
            throw EOFException()
        }
        return v
    }

    /**
     * Big-endian: 0x12 then 0x34 give 0x1234 = 4660. OR-ing the two bytes is negative only if one
     * of them is -1. If only the second byte is missing, the first has already been consumed when
     * EOF is thrown.
     */
    fun readUnsignedShort(): Int {
        val ch1 = this.read()
        val ch2 = this.read()
        if ((ch1 or ch2) < 0) {
            throw EOFException()
        }
        return ch1 shl 8 or ch2
    }

    /**
     * Big-endian over four bytes: 01 02 03 04 gives 16909060. The EOF test looks at the single
     * bytes, not the result, so FF FF FF FE still comes back as -2.
     */
    fun readInt(): Int {
        val p = this.read()
        val ch2 = this.read()
        val ch3 = this.read()
        val ch4 = this.read()
        if ((p or ch2 or ch3 or ch4) < 0) {
            throw EOFException()
        }
        return p shl 24 or (ch2 shl 16) or (ch3 shl 8) or ch4
    }

    /**
     * The cursor moves only after a byte is read. Past the end, the exception is swallowed, -1 is
     * returned and `position` stays where it was.
     */
    fun read(): Int {
        try {
            val bytes = this.buffer as ByteArray
            val index = this.position
            val value = bytes[index].toInt() and 255
            this.position = index + 1
            return value
        } catch (e: RuntimeException) {
            // index out of range
            return -1
        }
    }

    /**
     * Touching `bytes[index]` forces the bounds check before the increment. At the end of the data
     * the cursor therefore stays put and no error reaches the caller.
     */
    fun skip() {
        try {
            val bytes = this.buffer as ByteArray
            val index = this.position
            bytes[index]
            this.position = index + 1
        } catch (e: RuntimeException) {
            // might be index out of bounds
        }
    }

    /**
     * Checks in order: negative length, then remaining bytes. With 10 bytes and position 7, length
     * 3 returns the last three and moves the cursor to 10. Length 4 throws EOFException and leaves
     * the cursor unchanged.
     */
    @Throws(IOException::class)
    fun readBytes(length: Int): ByteArray {
        if (length < 0) {
            throw IOException("length is negative")
        }
        val bytes = this.buffer as ByteArray
        if (bytes.size - this.position < length) {
            throw EOFException()
        }
        val result = ByteArray(length)
        System.arraycopy(bytes, this.position, result, 0, length)
        this.position += length
        return result
    }

    /**
     * Keeps the long array free of duplicates by skipping values `contains` already finds. When it
     * is full, it grows to max(size + 1, 2 × length): an empty array goes to 1 slot, and a full
     * 4-slot array to 8.
     */
    fun add(node: Long) {
        if (!this.contains(node)) {
            val size = this.position
            val buffer = this.buffer as LongArray
            if (size >= buffer.size) {
                val newBuffer = buffer.copyOf(maxOf(size + 1, buffer.size * 2))
                this.buffer = newBuffer
            }
            // Read again because the growth above may have replaced `buffer` with a new array.
            val localBuffer = this.buffer as LongArray
            localBuffer[size] = node
            if (size >= this.position) {
                this.position = size + 1
            }
        }
    }

    /**
     * Removes only the first match and shifts the tail left by one. Example: [5, 7, 9] with
     * position 3, removing 7, gives position 2 with 9 copied into index 1. The old last slot keeps
     * a stale 9 past the used length. A value not present leaves everything unchanged.
     */
    fun remove(node: Long) {
        val size = this.position
        for (j in 0 until size) {
            val buffer = this.buffer as LongArray
            if (node == buffer[j]) {
                this.position--
                val count = this.position - j
                if (count > 0) {
                    System.arraycopy(buffer, j + 1, buffer, j, count)
                }
                return
            }
        }
    }

    /**
     * Offers the char array to the shared pool under the pool's lock, since other users change the
     * same size counter and deque. The array is added only if the pooled total stays below the
     * limit; otherwise it is not pooled.
     */
    fun recycleBuffer() {
        val buffer = this.buffer as CharArray

        val cache = Pools.charPool
        synchronized(cache) {
            if (cache.size + buffer.size < PoolLimits.maxChars) {
                cache.size += buffer.size
                @Suppress("UNCHECKED_CAST")
                val chars = cache.arrays as ObjectDeque<Any?>
                chars.addLast(buffer)
            }
        }
    }

    /**
     * `position` picks the operation name sent with the request, and any code without a case keeps
     * the default name. Example: code 6 sends "START_CONNECTION". The parcel carries the interface
     * token, package name, operation name and a callback binder. It is sent as a one-way
     * transaction with no reply parcel and recycled in `finally` even if sending throws.
     */
    fun retrieveBillingOverride(billingResultListener: b4_2) {
        val connection = this.buffer as BillingConnection
        val code = this.position
        try {
            val p = connection.service ?: throw NullPointerException()
            val packageName = connection.context.packageName

            // Operation name for the stored operation code
            var propertyId = "QUERY_SKU_DETAILS_ASYNC"
            when (code) {
                7 -> propertyId = "QUERY_PRODUCT_DETAILS_ASYNC"
                6 -> propertyId = "START_CONNECTION"
                3 -> propertyId = "ACKNOWLEDGE_PURCHASE"
                2 -> propertyId = "LAUNCH_BILLING_FLOW"
            }

            val result = OverrideCallback(billingResultListener)
            val proxy = p as com.google.android.gms.internal.play_billing.c_2
            val removed = Parcel.obtain()
            removed.writeInterfaceToken(proxy.c)
            removed.writeString(packageName)
            removed.writeString(propertyId)
            val readable = com.google.android.gms.internal.play_billing.b_2.a
            removed.writeStrongBinder(result)
            try {
                proxy.b.transact(1, removed, null, 1)
            } finally {
                removed.recycle()
            }
        } catch (exception: Exception) {
            connection.logFailure(107, 28, StatusResults.ERROR_RESULT)
            h0_2.d("BillingClientTesting", exception, "An error occurred while retrieving billing override.")
            // complete the pending result with 0
            val value: Int? = 0
            billingResultListener.d = true
            val future = billingResultListener.b
            if (future != null) {
                val state = future.n
                if (a4.D.d(state, null, value)) {
                    a4.d(state)
                    billingResultListener.a = null
                    billingResultListener.b = null
                    billingResultListener.c = null
                }
            }
        }
    }

    companion object {
        /**
         * Attributes are read from the typed array only when this namespace's attribute is
         * actually present on the tag. Otherwise they default to 0.
         */
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

        /**
         * Skips to the first start tag, which must exist. A root tag of "gradient" yields a shader
         * instance, "selector" yields a color state list instance, and any other tag name throws
         * with the parser position.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(r: Resources, resId: Int, theme: Resources.Theme?): BufferHolder {
            val parser = r.getXml(resId)
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            while ((parser.next().also { type = it }) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT
            ) {
                // Empty loop
            }

            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }

            val name = parser.name
            if ("gradient" == name) {
                val tagName = parser.name
                if (tagName != "gradient") {
                    throw XmlPullParserException(parser.positionDescription + ": invalid gradient color tag " + tagName)
                }
                val array = TypedArrays.obtain(r, theme, attrs, Styleables.GRADIENT_COLOR)
                val startX = if (parser.getAttributeValue(ANDROID_NS, "startX") != null) array.getFloat(8, 0.0f) else 0.0f
                val startY = if (parser.getAttributeValue(ANDROID_NS, "startY") != null) array.getFloat(9, 0.0f) else 0.0f
                val endX = if (parser.getAttributeValue(ANDROID_NS, "endX") != null) array.getFloat(10, 0.0f) else 0.0f
                val endY = if (parser.getAttributeValue(ANDROID_NS, "endY") != null) array.getFloat(11, 0.0f) else 0.0f
                val centerX = if (parser.getAttributeValue(ANDROID_NS, "centerX") != null) array.getFloat(3, 0.0f) else 0.0f
                val centerY = if (parser.getAttributeValue(ANDROID_NS, "centerY") != null) array.getFloat(4, 0.0f) else 0.0f
                val gradientType = if (parser.getAttributeValue(ANDROID_NS, "type") != null) array.getInt(2, 0) else 0
                val startColor = if (parser.getAttributeValue(ANDROID_NS, "startColor") != null) array.getColor(0, 0) else 0
                // Kept apart from the value because 0 is itself a valid color, so presence cannot
                // be read from the value alone.
                val hasCenterColor = parser.getAttributeValue(ANDROID_NS, "centerColor") != null
                val centerColor = if (parser.getAttributeValue(ANDROID_NS, "centerColor") != null) array.getColor(7, 0) else 0
                val endColor = if (parser.getAttributeValue(ANDROID_NS, "endColor") != null) array.getColor(1, 0) else 0
                val tileMode = if (parser.getAttributeValue(ANDROID_NS, "tileMode") != null) array.getInt(6, 0) else 0
                val gradientRadius = if (parser.getAttributeValue(ANDROID_NS, "gradientRadius") != null) array.getFloat(5, 0.0f) else 0.0f
                array.recycle()

                // Collect the <item> children one level below the gradient tag
                val innerDepth = parser.depth + 1
                val offsets = ArrayList<Float>(20)
                val colors = ArrayList<Int>(20)
                while (true) {
                    val next = parser.next()
                    if (next == XmlPullParser.END_DOCUMENT) {
                        break
                    }
                    val depth = parser.depth
                    if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                        break
                    }
                    if (next == XmlPullParser.START_TAG && depth <= innerDepth && parser.name == "item") {
                        // `attrs` is bound to the same parser, so obtaining attributes here reads
                        // the current <item> tag's attributes.
                        val itemArray = TypedArrays.obtain(r, theme, attrs, Styleables.GRADIENT_COLOR_ITEM)
                        val hasColor = itemArray.hasValue(0)
                        val hasOffset = itemArray.hasValue(1)
                        if (!hasColor || !hasOffset) {
                            throw XmlPullParserException(
                                parser.positionDescription +
                                    ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                            )
                        }
                        val color = itemArray.getColor(0, 0)
                        val offset = itemArray.getFloat(1, 0.0f)
                        itemArray.recycle()
                        colors.add(color)
                        offsets.add(offset)
                    }
                }

                // If any <item> children exist, they alone define the colors and offsets, and
                // startColor, centerColor and endColor are ignored. Otherwise two or three colors
                // are used, depending on whether centerColor was present.
                var content: SheetContent? = if (colors.size > 0) SheetContent(colors, offsets) else null
                if (content == null) {
                    content = if (hasCenterColor) {
                        SheetContent(startColor, centerColor, endColor)
                    } else {
                        SheetContent(startColor, endColor)
                    }
                }

                val shader: Shader
                // Type 1 gives a radial gradient, type 2 a sweep gradient, and any other value a
                // linear gradient. Tile mode 1 is REPEAT, 2 is MIRROR and anything else CLAMP. The
                // sweep gradient takes no tile mode.
                if (gradientType != 1) {
                    shader = if (gradientType != 2) {
                        LinearGradient(
                            startX, startY, endX, endY, content.colors, content.offsets,
                            if (tileMode != 1) {
                                if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
                            } else {
                                Shader.TileMode.REPEAT
                            }
                        )
                    } else {
                        SweepGradient(centerX, centerY, content.colors, content.offsets)
                    }
                } else {
                    // A missing radius defaults to 0 above, so a radial gradient without a
                    // positive gradientRadius is rejected here.
                    if (gradientRadius <= 0.0f) {
                        throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                    }
                    shader = RadialGradient(
                        centerX, centerY, gradientRadius, content.colors, content.offsets,
                        if (tileMode != 1) {
                            if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
                        } else {
                            Shader.TileMode.REPEAT
                        }
                    )
                }
                // The gradient result carries no color state list and a default color of 0.
                return BufferHolder(shader, null, 0)
            } else if ("selector" == name) {
                val cl = ColorStateLists.inflate(r, parser, attrs, theme)
                // The selector's own default color becomes `position`.
                return BufferHolder(null, cl, cl.defaultColor)
            }

            throw XmlPullParserException(parser.positionDescription + ": unsupported complex color tag " + name)
        }
    }
}
