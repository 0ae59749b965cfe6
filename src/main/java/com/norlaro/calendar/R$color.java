/*
 * Gathers the int ids of color resources under the mbridge_ prefix, so code can name a color by
 * constant rather than by raw number. The values run without a gap from 2131100307 to 2131100364,
 * one per field, in the same order as the names sorted by character code. Each field is a static
 * final int set from a literal, so javac copies the number into every class that reads it. A
 * changed value here reaches those callers only once they are recompiled as well.
 */
package com.norlaro.calendar;

public final class R$color {
    /**
     * First entry of the run. Each later field is this value plus its position, so mbridge_white,
     * the 58th field, is 2131100307 + 57 = 2131100364.
     */
    public static final int mbridge_black = 2131100307;
    public static final int mbridge_black_66 = 2131100308;
    public static final int mbridge_black_alpha_50 = 2131100309;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100310;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100311;
    public static final int mbridge_color_999999 = 2131100312;
    public static final int mbridge_color_cc000000 = 2131100313;
    public static final int mbridge_common_white = 2131100314;
    public static final int mbridge_cpb_blue = 2131100315;
    public static final int mbridge_cpb_blue_dark = 2131100316;
    public static final int mbridge_cpb_green = 2131100317;
    public static final int mbridge_cpb_green_dark = 2131100318;
    public static final int mbridge_cpb_grey = 2131100319;
    public static final int mbridge_cpb_red = 2131100320;
    public static final int mbridge_cpb_red_dark = 2131100321;
    public static final int mbridge_cpb_white = 2131100322;
    public static final int mbridge_dd_grey = 2131100323;
    public static final int mbridge_ee_grey = 2131100324;
    public static final int mbridge_interstitial_black = 2131100325;
    public static final int mbridge_interstitial_white = 2131100326;
    public static final int mbridge_more_offer_list_bg = 2131100327;
    public static final int mbridge_nativex_cta_txt_nor = 2131100328;
    public static final int mbridge_nativex_cta_txt_pre = 2131100329;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131100330;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131100331;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131100332;
    public static final int mbridge_nativex_sound_bg = 2131100333;
    public static final int mbridge_purple_200 = 2131100334;
    public static final int mbridge_purple_500 = 2131100335;
    public static final int mbridge_purple_700 = 2131100336;
    public static final int mbridge_reward_black = 2131100337;
    public static final int mbridge_reward_cta_bg = 2131100338;
    public static final int mbridge_reward_desc_textcolor = 2131100339;
    public static final int mbridge_reward_endcard_hor_bg = 2131100340;
    public static final int mbridge_reward_endcard_land_bg = 2131100341;
    public static final int mbridge_reward_endcard_line_bg = 2131100342;
    public static final int mbridge_reward_endcard_vast_bg = 2131100343;
    public static final int mbridge_reward_kiloo_background = 2131100344;
    public static final int mbridge_reward_layer_text_bg = 2131100345;
    public static final int mbridge_reward_minicard_bg = 2131100346;
    /**
     * A name that is a prefix of another sorts first, so six_black_transparent, then
     * six_black_transparent1 and six_black_transparent2, take the climbing values 2131100347,
     * 2131100348 and 2131100349.
     */
    public static final int mbridge_reward_six_black_transparent = 2131100347;
    public static final int mbridge_reward_six_black_transparent1 = 2131100348;
    public static final int mbridge_reward_six_black_transparent2 = 2131100349;
    public static final int mbridge_reward_title_textcolor = 2131100350;
    public static final int mbridge_reward_white = 2131100351;
    public static final int mbridge_teal_200 = 2131100352;
    public static final int mbridge_teal_700 = 2131100353;
    public static final int mbridge_video_common_alertview_bg = 2131100354;
    /**
     * The _default and _pressed variants of each alertview button sit on adjacent ids, here
     * 2131100355 and 2131100356, because 'd' sorts before 'p'.
     */
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100355;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100356;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100357;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100358;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100359;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100360;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131100361;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100362;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131100363;
    public static final int mbridge_white = 2131100364;

    /**
     * Private and empty, so no instance can be made; the class is used only through its static
     * fields.
     */
    private R$color() {
    }
}
