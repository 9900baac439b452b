package app.common

import app.range.ClosedFloatRange
import app.range.IntProgressionData
import app.range.IntProgressionRange

/**
 * Returns a range from this value up to but not including [to].
 */
public infix fun Int.until(to: Int): IntProgressionRange {
    // to - 1 would wrap around at Int.MIN_VALUE, so that bound returns EMPTY instead. For example,
    // 5 until 8 gives first 5, last 7, step 1.
    if (to <= Int.MIN_VALUE) {
        return IntProgressionRange.EMPTY
    }
    return IntProgressionRange(this, to - 1, 1)
}

/**
 * Returns a progression over the same bounds in the opposite direction, with the same step size.
 */
public fun IntProgressionRange.reversed(): IntProgressionData {
    return IntProgressionData(last, first, -step)
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Bounds are validated first, so an inverted range throws even for a value lying between them.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue],
 * or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    // A NaN bound makes the first comparison false, so nothing is thrown; a NaN receiver fails
    // both comparisons and is returned unchanged.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue],
 * or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Double.coerceIn(minimumValue: Double, maximumValue: Double): Double {
    // NaN bounds and a NaN receiver behave as in the Float overload.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified [range].
 *
 * @return this value if it's in the [range], or [range.start] if this value is less than [range.start] or [range.endInclusive] if this value is greater than [range.endInclusive].
 */
public fun Float.coerceIn(range: ClosedFloatRange): Float {
    val start = range.start
    val end = range.endInclusive
    // Written as !(start <= end) so NaN bounds throw too, unlike the overload taking two bounds.
    if (!(start <= end)) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    return when {
        // A value ordered equal to start both ways falls through to else and is returned itself.
        ClosedFloatRange.lessThanOrEquals(this, start) && !ClosedFloatRange.lessThanOrEquals(start, this) -> start
        ClosedFloatRange.lessThanOrEquals(end, this) && !ClosedFloatRange.lessThanOrEquals(this, end) -> end
        else -> this
    }
}
