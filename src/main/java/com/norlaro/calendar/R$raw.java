/*
 * No constants are declared here, and instantiation is blocked.
 */
package com.norlaro.calendar;

public final class R$raw {
    private R$raw() {
    }
}
