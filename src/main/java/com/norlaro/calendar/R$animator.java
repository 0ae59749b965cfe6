/*
 * Declares an empty holder; its private constructor blocks any instance.
 */
package com.norlaro.calendar;

public final class R$animator {
    private R$animator() {
    }
}
