package app.common

import app.time.TimeUnitWrapper

/**
 * Converts [value] from [sourceUnit] to [targetUnit].
 */
fun convertDuration(value: Long, sourceUnit: TimeUnitWrapper, targetUnit: TimeUnitWrapper): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
