/*
 * Adapts a segmented cache lookup to a Function: apply(key) calls load, which returns a live
 * cached value, waits for a load already in progress, or loads under the segment's lock. Causes of
 * an ExecutionException are rethrown as WrappedError or NoWhenBranchException.
 */
package app.sign.async

import app.errors.NoWhenBranchException
import app.errors.WrappedError
import java.util.concurrent.ExecutionException

class CacheLoadFunction(private val values: Values) : Function {
    @Throws(ExecutionException::class)
    fun load(key: Any): Any {
        val loader = values.loader
        val hash = values.hash(key)
        val segment = values.segmentFor(hash)!!
        try {
            // Fast path: return a live cached value, or wait for a load already in progress.
            if (segment.count != 0) {
                val entry = segment.getEntry(hash, key)
                if (entry != null) {
                    // The same ticker reading decides whether the value is live and is recorded as
                    // the read time.
                    val now = segment.map.ticker.read()
                    val value = segment.getLiveValue(entry, now)
                    if (value != null) {
                        segment.recordRead(entry, now)
                        return value
                    }
                    val valueReference = entry.valueReference()
                    if (valueReference.isLoading()) {
                        return segment.waitForLoadingValue(entry, key, valueReference)
                    }
                }
            }
            return segment.lockedGetOrLoad(key, hash, loader)
        } catch (e: ExecutionException) {
            // An Error cause becomes WrappedError, a RuntimeException cause becomes
            // NoWhenBranchException, and any other cause rethrows the original exception.
            val cause = e.cause
            when (cause) {
                is Error -> {
                    throw WrappedError(cause)
                }

                is RuntimeException -> {
                    throw NoWhenBranchException(cause)
                }

                else -> throw e
            }
        }
    }

    override fun apply(o: Any): Any {
        return try {
            load(o)
        } catch (e: ExecutionException) {
            // Any ExecutionException that still escapes load reaches callers as a
            // NoWhenBranchException wrapping its cause.
            throw NoWhenBranchException(e.cause)
        }
    }
}
