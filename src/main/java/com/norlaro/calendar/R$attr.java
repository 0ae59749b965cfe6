/*
 * Holds six int ids for attribute resources, numbered consecutively in name order; the private
 * constructor keeps it from being instantiated.
 */
package com.norlaro.calendar;

public final class R$attr {
    public static final int mbridge_click = 2130969339;
    public static final int mbridge_data = 2130969340;
    public static final int mbridge_effect = 2130969341;
    public static final int mbridge_effect_strategy = 2130969342;
    public static final int mbridge_report = 2130969343;
    public static final int mbridge_strategy = 2130969344;

    private R$attr() {
    }
}
