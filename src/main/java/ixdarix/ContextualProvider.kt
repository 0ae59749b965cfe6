/*
 * Supplies a contextual serializer from the serializers of the type arguments. FactoryProvider
 * builds one on each call from its factory. SingleProvider returns one fixed serializer whatever
 * arguments it gets.
 */
package ixdarix

import kotlinx.serialization.KSerializer

sealed class ContextualProvider {
    abstract fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class FactoryProvider(val factory: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>) : ContextualProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return factory(typeArgumentsSerializers)
        }
    }

    class SingleProvider(val serializer: KSerializer<*>) : ContextualProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return serializer
        }

        /**
         * Two SingleProviders are equal when their serializers are equal, and hashCode matches
         * that; FactoryProvider keeps identity equality.
         */
        override fun equals(other: Any?): Boolean {
            return other is SingleProvider && other.serializer == serializer
        }

        override fun hashCode(): Int {
            return serializer.hashCode()
        }
    }
}
