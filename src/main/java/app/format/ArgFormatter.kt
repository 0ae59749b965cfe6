/*
 * Renders method arguments as one comma-separated string, quoting Strings in single quotes and
 * bracketing top-level Lists. For example, formatArgs(listOf("a", 1, listOf("b", null))) gives
 * 'a',1,['b',null].
 */
package app.format

object ArgFormatter {
    private fun formatValue(arg: Any?): String {
        // Lists nested inside a list also reach this function and are rendered with toString, so
        // their String elements are not quoted.
        return if (arg is String) "'$arg'" else arg.toString()
    }

    private fun formatList(arg: List<*>): String {
        var list = ""
        for (any in arg) {
            list = "$list${formatValue(any)},"
        }
        return list.removeSuffix(",").let { "[$it]" }
    }

    fun listOf(vararg items: Any?): List<Any?> {
        return items.toList()
    }

    fun formatArgs(methodArgs: List<*>): String {
        var args = ""
        for (arg in methodArgs) {
            args = if (arg is List<*>) {
                "$args${formatList(arg)},"
            } else {
                "$args${formatValue(arg)},"
            }
        }
        return args.removeSuffix(",")
    }
}
