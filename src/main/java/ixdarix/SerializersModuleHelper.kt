package ixdarix

/**
 * Returns the same instance on every call, so callers may compare by identity.
 */
object SerializersModuleHelper {
    /**
     * The shared empty module.
     */
    @JvmStatic
    fun getDefaultModule(): SerializersModule = EmptySerializersModuleHolder.getInstance()
}
