package app.common

import app.time.TimeUnitWrapper
import kotlin.math.abs
import kotlin.math.sign

private const val MAX_NANOS = 4611686018426999999L
private const val MAX_MILLIS = 4611686018427387903L

/**
 * Adds two raw duration values. A finite sum is clamped to the range -[MAX_MILLIS]..[MAX_MILLIS];
 * an infinite operand (±[MAX_MILLIS]) is returned as it is.
 */
fun addDurations(value1: Long, value2: Long): Long {
    return when {
        value1 == MAX_MILLIS || value1 == -MAX_MILLIS -> {
            if (-MAX_MILLIS < value2 && value2 < MAX_MILLIS) {
                return value1
            }
            if ((value1 xor value2) >= 0) {
                return value1
            }
            // Infinite values of opposite signs
            throw IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.")
        }
        value2 == MAX_MILLIS || value2 == -MAX_MILLIS -> value2
        else -> (value1 + value2).coerceIn(-MAX_MILLIS, MAX_MILLIS)
    }
}

/**
 * Encodes [num] as a raw duration value with the lowest bit set.
 */
public fun durationOfNanos(num: Long): Long {
    return (num shl 1) + 1
}

/**
 * Returns the raw duration value for this [Long] number expressed in the specified [unit].
 * Values too large to be represented are clamped.
 */
fun Long.toDuration(unit: TimeUnitWrapper): Long {
    val value = this
    // MAX_NANOS expressed in unit, truncated; if unit.timeUnit is seconds this is 4611686018.
    val maxNsInUnit = unit.timeUnit.convert(MAX_NANOS, TimeUnitWrapper.NANOSECONDS.timeUnit)
    if (-maxNsInUnit <= value && value <= maxNsInUnit) {
        // Shifting leaves the lowest bit 0, unlike the results below, which go through
        // durationOfNanos and set it.
        return TimeUnitWrapper.NANOSECONDS.timeUnit.convert(value, unit.timeUnit) shl 1
    }
    if (unit >= TimeUnitWrapper.MILLISECONDS) {
        val sign = value.sign.toLong()
        // abs(Long.MIN_VALUE) would stay negative, so the minimum is replaced before taking abs.
        val magnitude = abs(if (value < -Long.MAX_VALUE) -Long.MAX_VALUE else value)
        // Milliseconds per unit, by unit ordinal
        val factor = when (unit.ordinal) {
            2 -> 1L
            3 -> 1000L
            4 -> 60000L
            5 -> 3600000L
            6 -> 86400000L
            else -> throw IllegalStateException("Wrong unit for millisMultiplier: $unit")
        }
        // Saturating multiplication of magnitude and factor
        val product = when {
            magnitude == 0L -> 0L
            magnitude == 1L -> if (factor <= MAX_MILLIS) factor else MAX_MILLIS
            factor == 1L -> if (magnitude > MAX_MILLIS) MAX_MILLIS else magnitude
            else -> {
                // The operands' bit lengths sum to at least the product's. Below 63 the product
                // cannot overflow; at 63 it stays under 2^63 and only needs clamping.
                val bits = 128 - magnitude.countLeadingZeroBits() - factor.countLeadingZeroBits()
                when {
                    bits < 63 -> magnitude * factor
                    bits == 63 -> {
                        val result = magnitude * factor
                        if (result > MAX_MILLIS) MAX_MILLIS else result
                    }
                    else -> MAX_MILLIS
                }
            }
        }
        return durationOfNanos(product * sign)
    }
    return durationOfNanos(
        convertDuration(value, unit, TimeUnitWrapper.MILLISECONDS).coerceIn(-MAX_MILLIS, MAX_MILLIS)
    )
}
