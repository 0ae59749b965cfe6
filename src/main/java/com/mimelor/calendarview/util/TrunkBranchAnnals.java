package com.mimelor.calendarview.util;

import android.content.Context;

import com.lucky.calendar.R;

/**
 * 天干地支纪年
 */
public final class TrunkBranchAnnals {

    private static String[] TRUNK_STR = null;

    private static String[] BRANCH_STR = null;

    private TrunkBranchAnnals() {
    }

    /**
     * Loads the stem and branch names; LunarCalendar.init calls this.
     */
    public static void init(Context context) {
        // Loaded once, so later calls keep the arrays from the first context.
        if (TRUNK_STR != null) {
            return;
        }
        TRUNK_STR = context.getResources().getStringArray(R.array.calendarview_trunk);
        BRANCH_STR = context.getResources().getStringArray(R.array.calendarview_branch);
    }

    /**
     * Stem-branch name of a Gregorian year: 1984, 2044 and every sixtieth year are 甲子, so 2024
     * gives 甲辰.
     */
    public static String getTrunkBranchYear(int year) {
        // The +60 keeps years before 4 non-negative. 2024 gives cycle 40, which is stem index 0
        // and branch index 4, so the arrays need 10 and 12 entries.
        int cycle = ((year - 4) % 60 + 60) % 60;
        return TRUNK_STR[cycle % 10] + BRANCH_STR[cycle % 12];
    }
}
