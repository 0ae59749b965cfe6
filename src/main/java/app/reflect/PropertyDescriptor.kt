/*
 * Extends KCallable with const and lateinit flags; its accessors are function descriptors.
 */
package app.reflect

import kotlin.reflect.KCallable

interface PropertyDescriptor<out V> : KCallable<V> {

    val isConst: Boolean

    val isLateinit: Boolean


    interface Accessor<out V> : FunctionDescriptor<V>
}
