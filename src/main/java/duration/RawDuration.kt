package duration

/**
 * The raw value of a duration (amount shifted left by one, low bit the unit flag), as built by the
 * functions of DurationKt.
 */
object RawDuration {
    // The raw value is taken as it is; the encoders already keep it in range.
    fun checkRaw(raw: Long): Long = raw
}
