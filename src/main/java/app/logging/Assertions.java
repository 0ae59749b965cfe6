/*
 * Throws AssertionFailed when a condition is false, either bare or carrying the given message.
 */
package app.logging;

import jxl.common.AssertionFailed;

public final class Assertions {
    public static void check(boolean condition) {
        if (!condition) {
            throw new AssertionFailed();
        }
    }

    public static void checkWithMessage(boolean condition, String message) {
        if (!condition) {
            throw new AssertionFailed(message);
        }
    }
}
