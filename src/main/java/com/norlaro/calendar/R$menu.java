/*
 * Has no fields; its private constructor forbids instances.
 */
package com.norlaro.calendar;

public final class R$menu {
    private R$menu() {
    }
}
