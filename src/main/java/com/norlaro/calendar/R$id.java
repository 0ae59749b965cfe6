/*
 * Supplies the int ids of id resources in two blocks. The first block names 159 ids with the
 * mbridge_ prefix and numbers them without gaps from 2131362418 to 2131362576 in name order. The
 * second block holds viewId_ fields whose names spell their own values. They follow no ascending
 * order, and all of them lie outside the first block's span, either at or below 2131362395 or at
 * or above 2131362676. Every field is a static final int, so each can serve as a switch case
 * label, and its value is inlined into each class that reads it.
 */
package com.norlaro.calendar;

public final class R$id {
    /**
     * The three camelCase names sort ahead of every mbridge_ name because, at the eighth
     * character, 'A', 'C' and 'D' have lower codes than '_'. That is why mbridgeAttached holds the
     * block's lowest value, 2131362418.
     */
    public static final int mbridgeAttached = 2131362418;
    public static final int mbridgeClicked = 2131362419;
    public static final int mbridgeDetached = 2131362420;
    /**
     * The underscore names begin here at 2131362421, three past the block's start, and continue
     * one per field up to 2131362576.
     */
    public static final int mbridge_animation_click_view = 2131362421;
    public static final int mbridge_bottom_finger_bg = 2131362422;
    public static final int mbridge_bottom_icon_iv = 2131362423;
    public static final int mbridge_bottom_item_rl = 2131362424;
    public static final int mbridge_bottom_iv = 2131362425;
    public static final int mbridge_bottom_play_bg = 2131362426;
    public static final int mbridge_bottom_ration = 2131362427;
    public static final int mbridge_bottom_title_tv = 2131362428;
    public static final int mbridge_bt_container = 2131362429;
    public static final int mbridge_bt_container_root = 2131362430;
    public static final int mbridge_center_view = 2131362431;
    public static final int mbridge_choice_frl = 2131362432;
    public static final int mbridge_choice_one_countdown_tv = 2131362433;
    public static final int mbridge_cta_layout = 2131362434;
    public static final int mbridge_ec_layout_center = 2131362435;
    public static final int mbridge_ec_layout_top = 2131362436;
    public static final int mbridge_full_animation_content = 2131362437;
    public static final int mbridge_full_animation_player = 2131362438;
    public static final int mbridge_full_iv_close = 2131362439;
    public static final int mbridge_full_pb_loading = 2131362440;
    public static final int mbridge_full_player_parent = 2131362441;
    public static final int mbridge_full_rl_close = 2131362442;
    public static final int mbridge_full_rl_playcontainer = 2131362443;
    public static final int mbridge_full_tv_display_content = 2131362444;
    public static final int mbridge_full_tv_display_description = 2131362445;
    public static final int mbridge_full_tv_display_icon = 2131362446;
    public static final int mbridge_full_tv_display_title = 2131362447;
    public static final int mbridge_full_tv_feeds_star = 2131362448;
    public static final int mbridge_full_tv_install = 2131362449;
    public static final int mbridge_interstitial_iv_close = 2131362450;
    public static final int mbridge_interstitial_pb = 2131362451;
    public static final int mbridge_interstitial_wv = 2131362452;
    public static final int mbridge_iv_adbanner = 2131362453;
    public static final int mbridge_iv_adbanner_bg = 2131362454;
    public static final int mbridge_iv_appicon = 2131362455;
    public static final int mbridge_iv_close = 2131362456;
    public static final int mbridge_iv_flag = 2131362457;
    public static final int mbridge_iv_icon = 2131362458;
    public static final int mbridge_iv_iconbg = 2131362459;
    public static final int mbridge_iv_link = 2131362460;
    public static final int mbridge_iv_logo = 2131362461;
    public static final int mbridge_iv_pause = 2131362462;
    public static final int mbridge_iv_play = 2131362463;
    public static final int mbridge_iv_playend_pic = 2131362464;
    public static final int mbridge_iv_sound = 2131362465;
    public static final int mbridge_iv_sound_animation = 2131362466;
    public static final int mbridge_iv_vastclose = 2131362467;
    public static final int mbridge_iv_vastok = 2131362468;
    public static final int mbridge_layout_bottomLayout = 2131362469;
    public static final int mbridge_ll_loading = 2131362470;
    public static final int mbridge_ll_playerview_container = 2131362471;
    public static final int mbridge_lv_desc_tv = 2131362472;
    public static final int mbridge_lv_icon_iv = 2131362473;
    public static final int mbridge_lv_item_rl = 2131362474;
    public static final int mbridge_lv_iv = 2131362475;
    public static final int mbridge_lv_iv_bg = 2131362476;
    public static final int mbridge_lv_iv_burl = 2131362477;
    public static final int mbridge_lv_iv_cover = 2131362478;
    public static final int mbridge_lv_sv_starlevel = 2131362479;
    public static final int mbridge_lv_title_tv = 2131362480;
    public static final int mbridge_lv_tv_install = 2131362481;
    public static final int mbridge_more_offer_ll_item = 2131362482;
    /**
     * more_offer_ll_item precedes moreoffer_hls because, after the shared letters "more", '_' has
     * a lower code than 'o'. That gives 2131362482 then 2131362483.
     */
    public static final int mbridge_moreoffer_hls = 2131362483;
    public static final int mbridge_my_big_img = 2131362484;
    public static final int mbridge_native_ec_controller = 2131362485;
    public static final int mbridge_native_ec_layer_layout = 2131362486;
    public static final int mbridge_native_ec_layout = 2131362487;
    public static final int mbridge_native_endcard_feed_btn = 2131362488;
    public static final int mbridge_native_order_camp_controller = 2131362489;
    public static final int mbridge_native_order_camp_feed_btn = 2131362490;
    public static final int mbridge_native_pb = 2131362491;
    public static final int mbridge_native_rl_root = 2131362492;
    public static final int mbridge_nativex_webview_layout = 2131362493;
    public static final int mbridge_nativex_webview_layout_webview = 2131362494;
    public static final int mbridge_order_view_h_lv = 2131362495;
    public static final int mbridge_order_view_iv_close = 2131362496;
    public static final int mbridge_order_view_lv = 2131362497;
    public static final int mbridge_order_viewed_tv = 2131362498;
    public static final int mbridge_playercommon_ll_loading = 2131362499;
    public static final int mbridge_playercommon_ll_sur_container = 2131362500;
    public static final int mbridge_playercommon_rl_root = 2131362501;
    /**
     * progress is a prefix of progressBar, which is a prefix of progressBar1, so the three run
     * 2131362502, 2131362503 and 2131362504 in that order.
     */
    public static final int mbridge_progress = 2131362502;
    public static final int mbridge_progressBar = 2131362503;
    public static final int mbridge_progressBar1 = 2131362504;
    public static final int mbridge_reward_bottom_widget = 2131362505;
    public static final int mbridge_reward_choice_one_like_iv = 2131362506;
    public static final int mbridge_reward_click_tv = 2131362507;
    public static final int mbridge_reward_cta_layout = 2131362508;
    public static final int mbridge_reward_desc_tv = 2131362509;
    public static final int mbridge_reward_end_card_item_iv = 2131362510;
    public static final int mbridge_reward_end_card_item_title_tv = 2131362511;
    public static final int mbridge_reward_end_card_like_tv = 2131362512;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131362513;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131362514;
    public static final int mbridge_reward_icon_riv = 2131362515;
    public static final int mbridge_reward_logo_iv = 2131362516;
    public static final int mbridge_reward_popview = 2131362517;
    public static final int mbridge_reward_root_container = 2131362518;
    public static final int mbridge_reward_segment_progressbar = 2131362519;
    public static final int mbridge_reward_stars_mllv = 2131362520;
    public static final int mbridge_reward_title_tv = 2131362521;
    public static final int mbridge_rl_content = 2131362522;
    public static final int mbridge_rl_mediaview_root = 2131362523;
    public static final int mbridge_rl_playing_close = 2131362524;
    public static final int mbridge_sound_switch = 2131362525;
    public static final int mbridge_sv_starlevel = 2131362526;
    public static final int mbridge_tag_icon = 2131362527;
    public static final int mbridge_tag_title = 2131362528;
    public static final int mbridge_temp_container = 2131362529;
    /**
     * textView sorts before text_layout because, after "text", 'V' has a lower code than '_'.
     * text_layout in turn precedes textureview, since '_' is lower than 'u'. The three hold
     * 2131362530, 2131362531 and 2131362532.
     */
    public static final int mbridge_textView = 2131362530;
    public static final int mbridge_text_layout = 2131362531;
    public static final int mbridge_textureview = 2131362532;
    public static final int mbridge_title_layout = 2131362533;
    public static final int mbridge_top_control = 2131362534;
    public static final int mbridge_top_finger_bg = 2131362535;
    public static final int mbridge_top_icon_iv = 2131362536;
    public static final int mbridge_top_item_rl = 2131362537;
    public static final int mbridge_top_iv = 2131362538;
    public static final int mbridge_top_play_bg = 2131362539;
    public static final int mbridge_top_ration = 2131362540;
    public static final int mbridge_top_title_tv = 2131362541;
    public static final int mbridge_tv_appdesc = 2131362542;
    public static final int mbridge_tv_apptitle = 2131362543;
    public static final int mbridge_tv_count = 2131362544;
    public static final int mbridge_tv_cta = 2131362545;
    public static final int mbridge_tv_desc = 2131362546;
    public static final int mbridge_tv_install = 2131362547;
    public static final int mbridge_tv_number = 2131362548;
    public static final int mbridge_tv_number_layout = 2131362549;
    public static final int mbridge_tv_reward_status = 2131362550;
    public static final int mbridge_tv_title = 2131362551;
    public static final int mbridge_tv_vasttag = 2131362552;
    public static final int mbridge_tv_vasttitle = 2131362553;
    public static final int mbridge_vec_btn = 2131362554;
    public static final int mbridge_vec_iv_close = 2131362555;
    public static final int mbridge_vec_iv_icon = 2131362556;
    public static final int mbridge_vec_tv_desc = 2131362557;
    public static final int mbridge_vec_tv_title = 2131362558;
    /**
     * vfpv comes directly before its prefixed sibling vfpv_fl, at 2131362559 and 2131362560.
     */
    public static final int mbridge_vfpv = 2131362559;
    public static final int mbridge_vfpv_fl = 2131362560;
    public static final int mbridge_video_common_alertview_cancel_button = 2131362561;
    public static final int mbridge_video_common_alertview_confirm_button = 2131362562;
    public static final int mbridge_video_common_alertview_contentview = 2131362563;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362564;
    public static final int mbridge_video_common_alertview_private_action_button = 2131362565;
    public static final int mbridge_video_common_alertview_titleview = 2131362566;
    public static final int mbridge_video_progress_bar = 2131362567;
    public static final int mbridge_video_templete_container = 2131362568;
    public static final int mbridge_video_templete_progressbar = 2131362569;
    public static final int mbridge_video_templete_videoview = 2131362570;
    public static final int mbridge_video_templete_webview_parent = 2131362571;
    public static final int mbridge_videoview_bg = 2131362572;
    public static final int mbridge_view_cover = 2131362573;
    public static final int mbridge_viewgroup_ctaroot = 2131362574;
    public static final int mbridge_windwv_close = 2131362575;
    /**
     * Last named id, 2131362576, which is 2131362418 + 158 and so confirms 159 consecutive
     * entries.
     */
    public static final int mbridge_windwv_content_rl = 2131362576;
    // The following ids are named after their resource id value.
    public static final int viewId_2131362089 = 2131362089;
    /**
     * Each name here is viewId_ followed by the field's own value, so a name can be checked
     * against its number at a glance. Java refuses two fields with the same name, so no two
     * entries in this block can hold the same value.
     */
    public static final int viewId_2131362713 = 2131362713;
    /**
     * Order here is not ascending: 2131362713 is followed by 2131363026 and then by the smaller
     * 2131362092. Nothing may rely on an entry's position to find it or to infer its neighbours.
     */
    public static final int viewId_2131363026 = 2131363026;
    public static final int viewId_2131362092 = 2131362092;
    public static final int viewId_2131362714 = 2131362714;
    public static final int viewId_2131363036 = 2131363036;
    public static final int viewId_2131362094 = 2131362094;
    public static final int viewId_2131362715 = 2131362715;
    public static final int viewId_2131363039 = 2131363039;
    public static final int viewId_2131362095 = 2131362095;
    public static final int viewId_2131362716 = 2131362716;
    /**
     * 2131363040 is the largest value in the class and sits 464 above the last mbridge_ id,
     * 2131362576.
     */
    public static final int viewId_2131363040 = 2131363040;
    public static final int viewId_2131362096 = 2131362096;
    public static final int viewId_2131362717 = 2131362717;
    public static final int viewId_2131362099 = 2131362099;
    public static final int viewId_2131362718 = 2131362718;
    public static final int viewId_2131362142 = 2131362142;
    public static final int viewId_2131362719 = 2131362719;
    public static final int viewId_2131362143 = 2131362143;
    public static final int viewId_2131362736 = 2131362736;
    public static final int viewId_2131362144 = 2131362144;
    public static final int viewId_2131362738 = 2131362738;
    public static final int viewId_2131362153 = 2131362153;
    public static final int viewId_2131362773 = 2131362773;
    public static final int viewId_2131362154 = 2131362154;
    public static final int viewId_2131362805 = 2131362805;
    public static final int viewId_2131362155 = 2131362155;
    public static final int viewId_2131362806 = 2131362806;
    public static final int viewId_2131362185 = 2131362185;
    public static final int viewId_2131362809 = 2131362809;
    public static final int viewId_2131362281 = 2131362281;
    public static final int viewId_2131362810 = 2131362810;
    public static final int viewId_2131362282 = 2131362282;
    public static final int viewId_2131362905 = 2131362905;
    public static final int viewId_2131362304 = 2131362304;
    public static final int viewId_2131362906 = 2131362906;
    public static final int viewId_2131362306 = 2131362306;
    public static final int viewId_2131362908 = 2131362908;
    public static final int viewId_2131362309 = 2131362309;
    public static final int viewId_2131362910 = 2131362910;
    public static final int viewId_2131362316 = 2131362316;
    public static final int viewId_2131362916 = 2131362916;
    public static final int viewId_2131362321 = 2131362321;
    public static final int viewId_2131362920 = 2131362920;
    public static final int viewId_2131362328 = 2131362328;
    public static final int viewId_2131362922 = 2131362922;
    public static final int viewId_2131362332 = 2131362332;
    public static final int viewId_2131362926 = 2131362926;
    public static final int viewId_2131362334 = 2131362334;
    public static final int viewId_2131362928 = 2131362928;
    public static final int viewId_2131362335 = 2131362335;
    public static final int viewId_2131362931 = 2131362931;
    public static final int viewId_2131362336 = 2131362336;
    public static final int viewId_2131362932 = 2131362932;
    public static final int viewId_2131362338 = 2131362338;
    public static final int viewId_2131362934 = 2131362934;
    /**
     * 2131361860 and the entry three lines below, 2131361861, are the smallest values in the
     * class, lying 558 and 557 below the first mbridge_ id.
     */
    public static final int viewId_2131361860 = 2131361860;
    public static final int viewId_2131362341 = 2131362341;
    public static final int viewId_2131362940 = 2131362940;
    public static final int viewId_2131361861 = 2131361861;
    public static final int viewId_2131362343 = 2131362343;
    public static final int viewId_2131362943 = 2131362943;
    public static final int viewId_2131361970 = 2131361970;
    public static final int viewId_2131362347 = 2131362347;
    public static final int viewId_2131362947 = 2131362947;
    public static final int viewId_2131361971 = 2131361971;
    public static final int viewId_2131362348 = 2131362348;
    public static final int viewId_2131362948 = 2131362948;
    public static final int viewId_2131361974 = 2131361974;
    public static final int viewId_2131362349 = 2131362349;
    public static final int viewId_2131362949 = 2131362949;
    public static final int viewId_2131362003 = 2131362003;
    public static final int viewId_2131362351 = 2131362351;
    public static final int viewId_2131362955 = 2131362955;
    public static final int viewId_2131362004 = 2131362004;
    public static final int viewId_2131362356 = 2131362356;
    public static final int viewId_2131362960 = 2131362960;
    public static final int viewId_2131362018 = 2131362018;
    public static final int viewId_2131362364 = 2131362364;
    public static final int viewId_2131362964 = 2131362964;
    public static final int viewId_2131362019 = 2131362019;
    public static final int viewId_2131362377 = 2131362377;
    public static final int viewId_2131362973 = 2131362973;
    public static final int viewId_2131362020 = 2131362020;
    public static final int viewId_2131362378 = 2131362378;
    public static final int viewId_2131362974 = 2131362974;
    public static final int viewId_2131362023 = 2131362023;
    public static final int viewId_2131362380 = 2131362380;
    public static final int viewId_2131362976 = 2131362976;
    public static final int viewId_2131362031 = 2131362031;
    public static final int viewId_2131362382 = 2131362382;
    public static final int viewId_2131362980 = 2131362980;
    public static final int viewId_2131362032 = 2131362032;
    public static final int viewId_2131362384 = 2131362384;
    public static final int viewId_2131362982 = 2131362982;
    public static final int viewId_2131362035 = 2131362035;
    public static final int viewId_2131362386 = 2131362386;
    public static final int viewId_2131362983 = 2131362983;
    public static final int viewId_2131362037 = 2131362037;
    public static final int viewId_2131362387 = 2131362387;
    public static final int viewId_2131362986 = 2131362986;
    public static final int viewId_2131362041 = 2131362041;
    public static final int viewId_2131362388 = 2131362388;
    public static final int viewId_2131362990 = 2131362990;
    public static final int viewId_2131362050 = 2131362050;
    public static final int viewId_2131362391 = 2131362391;
    public static final int viewId_2131362993 = 2131362993;
    public static final int viewId_2131362061 = 2131362061;
    public static final int viewId_2131362395 = 2131362395;
    public static final int viewId_2131362994 = 2131362994;
    public static final int viewId_2131362071 = 2131362071;
    /**
     * 2131362676 is the lowest value in this block above the named span, and 2131362395 the
     * highest below it. No viewId_ value falls between 2131362418 and 2131362576, so the two
     * blocks never share a number.
     */
    public static final int viewId_2131362676 = 2131362676;
    public static final int viewId_2131362995 = 2131362995;
    public static final int viewId_2131362072 = 2131362072;
    public static final int viewId_2131362677 = 2131362677;
    public static final int viewId_2131362999 = 2131362999;
    public static final int viewId_2131362073 = 2131362073;
    public static final int viewId_2131362694 = 2131362694;
    public static final int viewId_2131363000 = 2131363000;
    public static final int viewId_2131362078 = 2131362078;
    public static final int viewId_2131362705 = 2131362705;
    public static final int viewId_2131363003 = 2131363003;
    public static final int viewId_2131362079 = 2131362079;
    public static final int viewId_2131362708 = 2131362708;
    public static final int viewId_2131363004 = 2131363004;
    public static final int viewId_2131362081 = 2131362081;
    public static final int viewId_2131362709 = 2131362709;
    public static final int viewId_2131363006 = 2131363006;
    public static final int viewId_2131362084 = 2131362084;
    public static final int viewId_2131362710 = 2131362710;
    public static final int viewId_2131363013 = 2131363013;
    public static final int viewId_2131362086 = 2131362086;
    public static final int viewId_2131362711 = 2131362711;
    public static final int viewId_2131363018 = 2131363018;

    /**
     * Private so the class is never instantiated; callers read its ids statically.
     */
    private R$id() {
    }
}
