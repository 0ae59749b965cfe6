/*
 * Declares no constants; the private constructor blocks any instance.
 */
package com.norlaro.calendar;

public final class R$xml {
    private R$xml() {
    }
}
