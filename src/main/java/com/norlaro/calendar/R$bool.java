/*
 * An empty, uninstantiable class: no fields, only a private constructor.
 */
package com.norlaro.calendar;

public final class R$bool {
    private R$bool() {
    }
}
