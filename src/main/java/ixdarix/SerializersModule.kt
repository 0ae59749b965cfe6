package ixdarix

import app.reflect.NamedElement
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Sealed, so every implementation lives in this package and module. Lookups return null rather
 * than throwing when nothing matches.
 */
sealed class SerializersModule {

    /**
     * Receives this module's registrations through the builder's register methods.
     */
    abstract fun install(builder: SerializersModuleBuilder)

    /**
     * Retrieves the contextual [KSerializer] for given [kClass], or `null` if there is none.
     *
     * @param typeArgumentsSerializers serializers of the type arguments; empty by default.
     */
    abstract fun <T : Any> getContextual(kClass: NamedElement<T>,
                                         typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<T>?

    /**
     * Retrieves the serializer of a polymorphic type [Base] for the given [value].
     * @return [SerializationStrategy] or `null` if there is none for [value].
     */
    abstract fun <Base : Any> findPolymorphicDefault(baseClass: NamedElement<in Base>, value: Base): SerializationStrategy<Base>?
    /**
     * Retrieves the deserializer of a polymorphic type [Base] for a serialized value
     * with given [serializedClassName].
     * @return [DeserializationStrategy] or `null` if there is none for [serializedClassName].
     */
    abstract fun <Base : Any> findPolymorphic(baseClass: NamedElement<in Base>, serializedClassName: String): DeserializationStrategy<out Base>?
}
