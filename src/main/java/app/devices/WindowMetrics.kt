/*
 * Holds window bounds, stored as an a_2 that the secondary constructor builds from a Rect,
 * together with a density. Two instances are equal when both bounds and density match, and the
 * hash is computed as 31 * boundsHash + densityHash.
 */
package app.devices

import android.graphics.Rect
import v6.a_2

class WindowMetrics(
    val _bounds: a_2,
    val density: Float,
) {
    constructor(bounds: Rect, density: Float) : this(a_2(bounds), density)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowMetrics) return false

        if (_bounds != other._bounds) return false

        return density == other.density
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String = "WindowMetrics(_bounds=$_bounds, density=$density)"
}
