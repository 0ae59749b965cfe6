/*
 * Keeps one SerializersModule with every registry map empty and hands out that same instance on
 * each call.
 */
package ixdarix

object EmptySerializersModuleHolder {
    private val defaultModule: SerializersModule = SerializersModuleImpl(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap())

    @JvmStatic
    fun getInstance(): SerializersModule = defaultModule
}
