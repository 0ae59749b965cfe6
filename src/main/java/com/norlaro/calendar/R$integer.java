/*
 * An empty holder with no fields that cannot be instantiated.
 */
package com.norlaro.calendar;

public final class R$integer {
    private R$integer() {
    }
}
