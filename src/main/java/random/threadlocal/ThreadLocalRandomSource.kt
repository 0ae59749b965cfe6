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
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    /**
     * Lower bound inclusive, upper bound exclusive. Throws IllegalArgumentException when from >=
     * until.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
