/*
 * Holds 22 int ids for string resources under the mbridge_ prefix. They are numbered from
 * 2131886582 to 2131886603 with no gap, so code can fetch a text by constant instead of by raw
 * number.
 */
package com.norlaro.calendar;

public final class R$string {
    /**
     * First of the run; the feedback_dialog_ entries that follow sort by their next word, so
     * close_close and close_submit come before the content_ group.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131886582;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886583;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886584;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886585;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886586;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886587;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131886588;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886589;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886590;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886591;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886592;
    public static final int mbridge_cm_feedback_dialog_title = 2131886593;
    public static final int mbridge_reward_appdesc = 2131886594;
    public static final int mbridge_reward_apptitle = 2131886595;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886596;
    public static final int mbridge_reward_endcard_ad = 2131886597;
    public static final int mbridge_reward_endcard_vast_notice = 2131886598;
    public static final int mbridge_reward_heat_count_unit = 2131886599;
    public static final int mbridge_reward_install = 2131886600;
    /**
     * time_complete precedes time_left because 'c' sorts before 'l', giving the adjacent ids
     * 2131886601 and 2131886602.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 2131886601;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886602;
    public static final int mbridge_reward_viewed_text_str = 2131886603;

    /**
     * Private so that nothing constructs this class; its ids are read statically.
     */
    private R$string() {
    }
}
