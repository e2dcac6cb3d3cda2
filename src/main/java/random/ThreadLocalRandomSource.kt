package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.base.RandomSource

/**
 * A random source backed by [ThreadLocalRandom].
 */
class ThreadLocalRandomSource(): RandomSource() {

    /**
     * Fetched on each call so every thread gets its own generator; the result should not be cached
     * across threads.
     */
    override fun randomImpl(): Random = ThreadLocalRandom.current()

}
