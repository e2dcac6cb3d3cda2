/*
 * Rounds to the nearest second with ties up: 2.5 gives 3, 2.4 gives 2; NaN throws.
 */
package timing

import kotlin.math.roundToInt

/**
 * Turns a duration in seconds into whole seconds, as the measurement metadata gives lengths.
 */
object TimeConverter {
    fun convert(seconds: Double): Int = seconds.roundToInt()
}
