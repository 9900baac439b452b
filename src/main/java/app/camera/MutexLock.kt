/*
 * Wraps either a coroutine Mutex or an OwnerState, with an atomic flag guarding a one-shot
 * release. tryLock performs the release only when trySet on the flag returns true, so later calls
 * return false and do nothing.
 */
package app.camera

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import util.atomic.AtomicFlag
import util.atomicFlag

// Releases its target at most once: unlocks a mutex, or drops one reference held on an owner.
class MutexLock private constructor(val kind: Int, val owner: Any) {
    constructor(mutex: Mutex) : this(0, mutex)
    constructor(owner: OwnerState) : this(1, owner)

    val locked: AtomicFlag = atomicFlag(false)

    fun tryLock(): Boolean = when (kind) {
        0 -> locked.trySet().also { if (it) (owner as Mutex).unlock() }
        else -> locked.trySet().also {
            if (it) {
                val state = owner as OwnerState
                synchronized(state.lock) {
                    state.refCount -= 1
                    // The decrement and zero check run under state.lock, so only one release can
                    // observe zero; if closed is set, no onLastRelease job is launched.
                    if (state.refCount == 0 && !state.closed) {
                        state.job = state.scope.launch { state.onLastRelease() }
                    }
                }
            }
        }
    }

    fun isLocked(): Boolean = locked.get()
}
