/*
 * Contains no constants, and the private constructor forbids creating instances.
 */
package com.norlaro.calendar;

public final class R$array {
    private R$array() {
    }
}
