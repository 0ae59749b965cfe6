package app.reflect

import kotlin.reflect.KCallable as CallableDescriptor

interface FunctionDescriptor<out R> : CallableDescriptor<R>, Function<R> {

    val isInfix: Boolean


    val isInline: Boolean


    val isOperator: Boolean


    /**
     * Redeclared from CallableDescriptor, so implementations supply one value for both.
     */
    override val isSuspend: Boolean


    val isExternal: Boolean


}
