// Stand-in for the Kotlin stdlib's internal kotlin.random.AbstractPlatformRandom: a kotlin.random.Random
// whose bits come from a java.util.Random that subclasses supply (ThreadLocalRandomSource).
package random

import kotlin.random.Random

abstract class RandomSource : Random() {
    abstract fun defaultRandom(): java.util.Random

    /** The upper [bitCount] bits of one int from [defaultRandom], zero when [bitCount] is 0. */
    override fun nextBits(bitCount: Int): Int =
        defaultRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
