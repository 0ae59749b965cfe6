/*
 * Adds a setter, invoked with the receiver and a value, to the single-receiver property
 * descriptor.
 */
package app.reflect

interface MutableReceiverPropertyDescriptor<T, V> : DelegatedReceiverPropertyDescriptor<T, V>, PropertyDescriptor<V> {


    val setter: Setter<T, V>


    interface Setter<T, V> : SimpleFunctionDescriptor<V>, Function2<T, V, Unit>
}
