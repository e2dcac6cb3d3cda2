/*
 * Both functions convert a Long between DurationUnits through java.util.concurrent.TimeUnit, which
 * truncates toward zero and clamps at Long bounds on overflow.
 */
package duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

fun convertDurationValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}
