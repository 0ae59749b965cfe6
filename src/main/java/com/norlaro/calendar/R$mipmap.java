/*
 * An empty constant holder whose only member is a private constructor.
 */
package com.norlaro.calendar;

public final class R$mipmap {
    private R$mipmap() {
    }
}
