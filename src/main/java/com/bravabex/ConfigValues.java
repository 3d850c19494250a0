/*
 * Holds fifteen named int values as public static final fields that other code reads through the
 * class name. Every field except gallery_span gets its literal in its declaration, which makes it
 * a constant variable that javac copies into each class that refers to it.
 */
package com.bravabex;

public final class ConfigValues {
    public static final int abc_config_activityDefaultDur = 2131361796;
    public static final int abc_config_activityShortDur = 2131361797;
    public static final int bottom_sheet_slide_duration = 2131361798;
    public static final int cancel_button_image_alpha = 2131361799;
    public static final int default_circle_indicator_orientation = 2131361800;
    public static final int default_title_indicator_footer_indicator_style = 2131361801;
    public static final int default_title_indicator_line_position = 2131361802;
    public static final int default_underline_indicator_fade_delay = 2131361803;
    public static final int default_underline_indicator_fade_length = 2131361804;
    public static final int design_snackbar_text_max_lines = 2131361795;
    /**
     * gallery_span's 2131361794 fills the slot between viewfinder_border_width and
     * design_snackbar_text_max_lines, so the fifteen values run from 2131361792 through 2131361806
     * with none repeated.
     */
    public static final int gallery_span;
    public static final int google_play_services_version = 2131361805;
    public static final int status_bar_notification_info_maxnum = 2131361806;
    public static final int viewfinder_border_length = 2131361792;
    public static final int viewfinder_border_width = 2131361793;

    // Assigned at class initialization, so it is not a compile-time constant.
    static {
        gallery_span = 2131361794;
    }
}
