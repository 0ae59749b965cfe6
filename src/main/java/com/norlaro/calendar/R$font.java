/*
 * Contains no constants; its private constructor rules out any instance.
 */
package com.norlaro.calendar;

public final class R$font {
    private R$font() {
    }
}
