package ixdarix

import app.reflect.NamedElement
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * registerSerializer wraps the serializer in a lambda that ignores type arguments, so every
 * parameterisation gets the same instance. Sub : Base makes the compiler reject an actualClass
 * outside baseClass. registerPolymorphicDefaultSerializer takes a value-to-SerializationStrategy
 * provider for writing, registerPolymorphicDefaultDeserializer a class-name-to-DeserializationStrategy
 * provider for reading.
 */
interface SerializersModuleBuilder {

    /**
     * Registers a contextual serializer for a given type [kClass],
     * as a provider that always returns [serializer].
     *
     * @param kClass type for which [serializer] will be used as contextual serializer
     * @param serializer serializer instance
     */
    fun <T : Any> registerSerializer(kClass: NamedElement<T>, serializer: KSerializer<T>) = registerContextualProvider(kClass) { serializer }

    /**
     * Registers a serialization provider which will be used if contextual serializer was requested.
     *
     * @param T the class for which contextual serializers will be registered
     * @param forClass the class for which contextual serializers will be registered
     * @param provider the provider which returns a [KSerializer] for the given type argument serializers
     */
    fun <T : Any> registerContextualProvider(forClass: NamedElement<T>, provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>)


    /**
     * 注册多态序列化器
     *
     * 注册多态结构下的序列化器包权类型[baseClass]的子类型[actualClass] ，并通过[serializer]注册器
     *
     * 其中[baseClass] 多态中的基类型
     */

    fun <Base : Any, Sub : Base> registerPolymorphicSerializer(
        baseClass: NamedElement<Base>,
        actualClass: NamedElement<Sub>,
        serializer: KSerializer<Sub>
    )

    /**
     * 注册多态结构下的默认序列化器
     *
     * 注册多态结构下基类型[baseClass]  和 基类型提供匿名函数 返回一个[SerializationStrategy].
     *
     * 其中[baseClass] 多态中的基类型
     */
    fun <Base : Any> registerPolymorphicDefaultSerializer(baseClass: NamedElement<Base>, defaultSerializerProvider: (value: Base) -> SerializationStrategy<in Base>?)


    /**
     * 注册多态反序列器
     *
     * 注册多态结构下基类型[baseClass] 和 基类型提供匿名函数 返回一个[DeserializationStrategy].
     *
     * 其中[baseClass] 多态中的基类型
     */

    fun <Base : Any> registerPolymorphicDefaultDeserializer(
        baseClass: NamedElement<Base>,
        defaultDeserializerProvider: (className: String) -> DeserializationStrategy<out Base>?
    )

}
