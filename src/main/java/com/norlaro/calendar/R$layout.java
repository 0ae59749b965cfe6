/*
 * Holds the int ids of layout resources with the mbridge_ prefix, 38 in all. They are numbered
 * consecutively from 2131558592 to 2131558629 in name order, so each entry is exactly one more
 * than the entry before it.
 */
package com.norlaro.calendar;

public final class R$layout {
    public static final int mbridge_bt_container = 2131558592;
    public static final int mbridge_cm_alertview = 2131558593;
    public static final int mbridge_cm_feedback_notice_layout = 2131558594;
    public static final int mbridge_cm_feedbackview = 2131558595;
    public static final int mbridge_cm_loading_layout = 2131558596;
    public static final int mbridge_interstitial_activity = 2131558597;
    public static final int mbridge_more_offer_activity = 2131558598;
    public static final int mbridge_nativex_fullbasescreen = 2131558599;
    public static final int mbridge_nativex_fullscreen_top = 2131558600;
    public static final int mbridge_nativex_mbmediaview = 2131558601;
    public static final int mbridge_nativex_playerview = 2131558602;
    public static final int mbridge_order_layout_item = 2131558603;
    /**
     * list_landscape precedes list_portrait because 'l' sorts before 'p', giving 2131558604 and
     * 2131558605; the end_card pair at 2131558610 and 2131558611 follows the same rule.
     */
    public static final int mbridge_order_layout_list_landscape = 2131558604;
    public static final int mbridge_order_layout_list_portrait = 2131558605;
    public static final int mbridge_playercommon_player_view = 2131558606;
    /**
     * video_templete is a prefix of video_templete_transparent, so the shorter name takes the
     * lower id, 2131558607, and the longer one takes 2131558608.
     */
    public static final int mbridge_reward_activity_video_templete = 2131558607;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558608;
    public static final int mbridge_reward_clickable_cta = 2131558609;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558610;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558611;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558612;
    public static final int mbridge_reward_endcard_h5 = 2131558613;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558614;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558615;
    public static final int mbridge_reward_endcard_native_hor = 2131558616;
    public static final int mbridge_reward_endcard_native_land = 2131558617;
    public static final int mbridge_reward_endcard_vast = 2131558618;
    /**
     * layer_floor comes first as the shortest name, then _302, _802 and _904 in digit order, and
     * _bottom last since digits sort below letters. Together they span 2131558619 through
     * 2131558623.
     */
    public static final int mbridge_reward_layer_floor = 2131558619;
    public static final int mbridge_reward_layer_floor_302 = 2131558620;
    public static final int mbridge_reward_layer_floor_802 = 2131558621;
    public static final int mbridge_reward_layer_floor_904 = 2131558622;
    public static final int mbridge_reward_layer_floor_bottom = 2131558623;
    public static final int mbridge_reward_more_offer_view = 2131558624;
    public static final int mbridge_reward_videoend_cover = 2131558625;
    public static final int mbridge_reward_videoview_item = 2131558626;
    public static final int mbridge_reward_view_tag_item = 2131558627;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558628;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558629;

    /**
     * Keeps the class uninstantiable; only its static ids are used.
     */
    private R$layout() {
    }
}
