// Stand-in for the Kotlin stdlib's PlatformImplementations (R8-renamed to h9.a_2 in the shipped app):
// b() is its defaultPlatformRandom(), the Random used when no platform override applies.
package h9

import kotlin.random.Random
import kotlin.random.asKotlinRandom

open class a_2 {
    /** A Random backed by a fresh java.util.Random, as the stdlib's fallback random is. */
    open fun b(): Random = java.util.Random().asKotlinRandom()
}
