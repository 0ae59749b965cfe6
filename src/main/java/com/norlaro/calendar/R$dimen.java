/*
 * Lists eleven int ids for dimension resources, all sharing the mbridge_video_common_alertview_
 * prefix and running consecutively from 2131165824 to 2131165834 in name order.
 */
package com.norlaro.calendar;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165824;
    public static final int mbridge_video_common_alertview_button_height = 2131165825;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165826;
    public static final int mbridge_video_common_alertview_button_radius = 2131165827;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165828;
    public static final int mbridge_video_common_alertview_button_width = 2131165829;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165830;
    public static final int mbridge_video_common_alertview_content_size = 2131165831;
    /**
     * contentview_maxwidth precedes contentview_minwidth because 'a' in max sorts below 'i' in
     * min, which gives 2131165832 and 2131165833.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165832;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165833;
    public static final int mbridge_video_common_alertview_title_size = 2131165834;

    /**
     * Blocks instantiation; only the static ids are meant to be read.
     */
    private R$dimen() {
    }
}
