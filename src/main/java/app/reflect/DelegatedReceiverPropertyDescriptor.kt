/*
 * Describes a single-receiver property, read by invoking it with the receiver, exposing its getter
 * and delegate.
 */
package app.reflect

interface DelegatedReceiverPropertyDescriptor<T, V> : PropertyDescriptor<V>, Function1<T, V> {


    val getter: Getter<T, V>


    fun getDelegate(receiver: T): Any?


    interface Getter<T, V> : PropertyDescriptor.Accessor<V>, Function1<T, V>
}
