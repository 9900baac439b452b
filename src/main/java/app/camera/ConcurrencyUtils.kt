package app.camera

import app.cache.ClassCache
import app.flow.EventSource
import app.graphics.PackedValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.reflect.KClass

// Returns the shared instance registered under `name`, creating it on first use; an existing
// entry must have been created for the same class.
fun getOrCreate(name: String, clazz: KClass<*>): ClassCache = synchronized(ClassCache.instances) {
    val cached = ClassCache.instances.getOrPut(name) { ClassCache(name, clazz) }
    // Throws IllegalStateException when the name was first registered for a different class.
    check(cached.kclass == clazz)
    cached
}

// Scales the component stored in `packed` by `factor`; NaN or factors of 1 and above leave it unchanged.
fun scaleComponent(factor: Float, packed: Long): Long {
    // A factor below 1 scales the component, e.g. 0.5 turns 10 into 5. Negative factors also pass.
    if (!factor.isNaN() && !(factor >= 1.0f)) {
        return PackedValues.withComponent(PackedValues.component(packed) * factor, packed)
    }
    return packed
}

fun EventSource.launchUndispatched(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    // UNDISPATCHED runs the block on the calling thread until its first suspension.
    scope.launch(start = CoroutineStart.UNDISPATCHED) { this@launchUndispatched.runWhileActive(block) }
}

private suspend fun Mutex.lockWithoutOwner() {
    lock()
}
