/*
 * Adapts a java.util.Random to kotlin.random.Random, whose other draws are all built from
 * nextBits.
 */
package random.base

import kotlin.random.Random

/**
 * A [Random] drawing its bits from the java.util.Random that [randomImpl] gives.
 */
abstract class RandomSource : Random() {

    /**
     * Called on every draw.
     */
    abstract fun randomImpl(): java.util.Random

    // The upper bitCount bits of the next Int; none when bitCount is 0.
    override fun nextBits(bitCount: Int): Int =
        randomImpl().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
