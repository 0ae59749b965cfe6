/*
 * Describes a property read through dispatch and extension receivers, exposing its getter and
 * per-receiver-pair delegate.
 */
package app.reflect

interface DelegatedExtensionPropertyDescriptor<D, E, V> : PropertyDescriptor<V>, Function2<D, E, V> {


    val getter: Getter<D, E, V>


    fun getDelegate(dispatchReceiver: D, extensionReceiver: E): Any?


    interface Getter<D, E, V> : PropertyDescriptor.Accessor<V>, Function2<D, E, V>
}
