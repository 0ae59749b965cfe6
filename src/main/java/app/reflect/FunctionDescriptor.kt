package app.reflect

import kotlin.reflect.KCallable

interface FunctionDescriptor<out R> : KCallable<R>, Function<R> {

    val isInfix: Boolean


    val isInline: Boolean


    val isOperator: Boolean


    /**
     * Redeclared from KCallable, so implementations supply one value for both.
     */
    override val isSuspend: Boolean


    val isExternal: Boolean


}
