/*
 * Cache key that equals another when both scale and handle match; its hash mixes the scale hash
 * before adding the handle hash.
 */
package app.document

import hashing.HashMix

class CacheKey(@JvmField val scale: Float, @JvmField var handle: Handle) {
	override fun equals(other: Any?): Boolean {
		return this === other || (other is CacheKey && other.scale.equals(scale) && other.handle == handle)
	}

	override fun hashCode(): Int {
		val combined = HashMix.combine(0, scale.hashCode() * 31, 31)
		return handle.hashCode() + combined
	}
}
