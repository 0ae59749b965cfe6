// Stand-in for kotlinx.serialization's internal SerialModuleImpl, the one implementation of the app's
// copied SerializersModule (ixdarix, a sealed class, so this sits in its package). It holds the five
// registries the builder fills and answers lookups from them.
package ixdarix

import app.reflect.NamedElement
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * The unchecked casts only restore generic types that the maps erase, so each map must pair a key
 * with serializers of the matching type. A mismatch is not caught here; it fails later, where the
 * result is used.
 */
@Suppress("UNCHECKED_CAST")
class SerializersModuleImpl(
    private val class2ContextualProvider: Map<NamedElement<*>, ContextualProvider>,
    private val polyBase2Serializers: Map<NamedElement<*>, Map<NamedElement<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<NamedElement<*>, (Any) -> SerializationStrategy<*>?>,
    private val polyBase2NamedSerializers: Map<NamedElement<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<NamedElement<*>, (String) -> DeserializationStrategy<*>?>
) : SerializersModule() {

    /**
     * Copies every entry into builder in four passes: contextual providers, then each
     * base-subclass serializer, then default serializer providers, then default deserializer
     * providers. The maps themselves are not changed.
     */
    override fun install(builder: SerializersModuleBuilder) {
        // A SingleProvider is registered as its fixed serializer. A FactoryProvider is registered
        // as its factory, which later builds a serializer from the type-argument serializers.
        class2ContextualProvider.forEach { (kClass, provider) ->
            when (provider) {
                is ContextualProvider.SingleProvider ->
                    builder.registerSerializer(kClass as NamedElement<Any>, provider.serializer as KSerializer<Any>)
                is ContextualProvider.FactoryProvider ->
                    builder.registerContextualProvider(kClass as NamedElement<Any>, provider.factory)
            }
        }
        // The nested map is flattened to one registration per pair; a base with two subclasses
        // makes two calls.
        polyBase2Serializers.forEach { (baseClass, serializers) ->
            serializers.forEach { (actualClass, serializer) ->
                builder.registerPolymorphicSerializer(
                    baseClass as NamedElement<Any>, actualClass as NamedElement<Any>, serializer as KSerializer<Any>
                )
            }
        }
        polyBase2DefaultSerializerProvider.forEach { (baseClass, provider) ->
            builder.registerPolymorphicDefaultSerializer(baseClass as NamedElement<Any>, provider as (Any) -> SerializationStrategy<in Any>?)
        }
        // findPolymorphic asks these deserializer providers only after it finds no serializer
        // under the class name.
        polyBase2DefaultDeserializerProvider.forEach { (baseClass, provider) ->
            builder.registerPolymorphicDefaultDeserializer(baseClass as NamedElement<Any>, provider as (String) -> DeserializationStrategy<out Any>?)
        }
    }

    /**
     * Lookup is by exact key and returns null when nothing is registered; the type-argument
     * serializers are passed to the provider as given.
     */
    override fun <T : Any> getContextual(kClass: NamedElement<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? =
        class2ContextualProvider[kClass]?.provide(typeArgumentsSerializers) as KSerializer<T>?

    /** The value-to-serializer provider registered for [baseClass] (registerPolymorphicDefaultSerializer), if any. */
    override fun <Base : Any> findPolymorphicDefault(baseClass: NamedElement<in Base>, value: Base): SerializationStrategy<Base>? =
        polyBase2DefaultSerializerProvider[baseClass]?.invoke(value) as SerializationStrategy<Base>?

    /** The serializer registered under [serializedClassName] for [baseClass], else its class-name provider's answer. */
    override fun <Base : Any> findPolymorphic(baseClass: NamedElement<in Base>, serializedClassName: String): DeserializationStrategy<out Base>? =
        polyBase2NamedSerializers[baseClass]?.get(serializedClassName) as DeserializationStrategy<out Base>?
            ?: polyBase2DefaultDeserializerProvider[baseClass]?.invoke(serializedClassName) as DeserializationStrategy<out Base>?
}
