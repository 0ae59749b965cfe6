/*
 * Holds the int ids of two animation resources as static constants, with no instance.
 */
package com.norlaro.calendar;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772002;
    public static final int mbridge_reward_activity_stay = 2130772003;

    private R$anim() {
    }
}
