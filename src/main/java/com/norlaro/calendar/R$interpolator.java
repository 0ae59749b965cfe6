/*
 * Declares no constants; the private constructor prevents any object being created.
 */
package com.norlaro.calendar;

public final class R$interpolator {
    private R$interpolator() {
    }
}
