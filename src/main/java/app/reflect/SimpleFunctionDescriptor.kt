/*
 * Function descriptor whose call returns Unit; every mutable property setter extends it.
 */
package app.reflect

interface SimpleFunctionDescriptor<out V> : FunctionDescriptor<Unit>
