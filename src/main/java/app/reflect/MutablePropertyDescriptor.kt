/*
 * Adds a setter and a direct set call to the receiver-less property descriptor.
 */
package app.reflect

interface MutablePropertyDescriptor<V> : DelegatedPropertyDescriptor<V>, PropertyDescriptor<V> {


    val setter: Setter<V>


    interface Setter<V> : SimpleFunctionDescriptor<V>, Function1<V, Unit>


    fun set(value: V)
}
