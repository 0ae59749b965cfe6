/*
 * Contains nothing but a private constructor, so no instance exists.
 */
package com.norlaro.calendar;

public final class R$plurals {
    private R$plurals() {
    }
}
