/*
 * Describes a receiver-less property, read by invoking it, with its getter and delegate.
 */
package app.reflect

interface DelegatedPropertyDescriptor<out V> : PropertyDescriptor<V>, Function0<V> {


    val getter: Getter<V>


    val delegate: Any?


    interface Getter<out V> : PropertyDescriptor.Accessor<V>, Function0<V>
}
