/*
 * Adds a setter, invoked with both receivers and a value, to the two-receiver property descriptor.
 */
package app.reflect

interface MutableExtensionPropertyDescriptor<D, E, V> : DelegatedExtensionPropertyDescriptor<D, E, V>, PropertyDescriptor<V> {


    val setter: Setter<D, E, V>


    interface Setter<D, E, V> : SimpleFunctionDescriptor<V>, Function3<D, E, V, Unit>
}
