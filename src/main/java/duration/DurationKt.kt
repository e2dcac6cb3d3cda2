package duration

import kotlin.time.DurationUnit

fun durationOfRaw(value: Long, flag: Int): Long {
    return encodeRawValue(value, flag)
}

fun infiniteDurationOf(value: Long): Long {
    return encodeInfinite(value)
}

fun millisToDuration(value: Long): Long {
    return millisToNanos(value)
}

// Raw value: the amount shifted left by one, with the low bit as the unit flag.
fun encodeRawValue(value: Long, flag: Int): Long {
    // flag is expected to be 0 or 1. The shift drops the amount's top bit, so only amounts within
    // ±2^62 survive.
    return RawDuration.checkRaw((value shl 1) + flag)
}

// Low bit set: the amount is in milliseconds.
fun encodeInfinite(value: Long): Long {
    return RawDuration.checkRaw((value shl 1) + 1L)
}

// Low bit clear: the amount is in nanoseconds.
fun encodeNanos(value: Long): Long {
    return RawDuration.checkRaw(value shl 1)
}

fun millisToNanos(value: Long): Long {
    return value * 1000000
}

fun toDurationInt(value: Int, unit: DurationUnit): Long {
    // Up to SECONDS any Int fits in nanoseconds: 2147483647 s is 2147483647000000000 ns, below the
    // nanosecond limit.
    return if (unit <= DurationUnit.SECONDS) {
        encodeNanos(
            convertDurationValue(
                value.toLong(),
                unit,
                DurationUnit.NANOSECONDS
            )
        )
    } else {
        toDurationLong(value.toLong(), unit)
    }
}

fun toDurationLong(value: Long, unit: DurationUnit): Long {
    // The largest nanosecond amount expressed in the caller's unit, truncated. For SECONDS this
    // gives 4611686018.
    val limit = convertDurationValue(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    // Outside the limit, the millisecond amount is clamped to ±(2^62−1) so the shift and low flag
    // bit cannot overflow a Long.
    return if (value in -limit..limit) {
        encodeNanos(convertDurationValue(value, unit, DurationUnit.NANOSECONDS))
    } else {
        // Too large for nanoseconds: stored as clamped milliseconds.
        encodeInfinite(
            convertDurationUnit(value, unit, DurationUnit.MILLISECONDS).coerceIn(
                -4611686018427387903L,
                4611686018427387903L
            )
        )
    }
}
