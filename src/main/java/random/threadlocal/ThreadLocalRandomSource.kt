package random.threadlocal

import random.RandomSource

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A random source that uses [ThreadLocalRandom] to produce random numbers.
 */
class ThreadLocalRandomSource : RandomSource() {

    override fun defaultRandom(): Random = ThreadLocalRandom.current()

    /**
     * current() is looked up on every call, so each thread draws from its own generator.
     */
    override fun nextDouble(from: Double): Double = ThreadLocalRandom.current().nextDouble(from)

    /**
     * Lower bound inclusive, upper bound exclusive. Throws IllegalArgumentException when from >=
     * startIndex.
     */
    override fun nextInt(from: Int, startIndex: Int): Int =
        ThreadLocalRandom.current().nextInt(from, startIndex)

    override fun nextLong(from: Long): Long = ThreadLocalRandom.current().nextLong(from)

    override fun nextLong(from: Long, endIndex: Long): Long =
        ThreadLocalRandom.current().nextLong(from, endIndex)
}
