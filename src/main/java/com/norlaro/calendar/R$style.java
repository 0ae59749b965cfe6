/*
 * Holds four int ids for style resources, 2131952774 to 2131952777, in name order; it cannot be
 * instantiated.
 */
package com.norlaro.calendar;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952774;
    public static final int mbridge_reward_theme = 2131952775;
    public static final int mbridge_transparent_common_activity_style = 2131952776;
    public static final int mbridge_transparent_theme = 2131952777;

    private R$style() {
    }
}
