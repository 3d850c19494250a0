/*
 * Keeps named int constants for text entries, all but two set directly as compile-time constants.
 * send_email_with and gcm_no_guaConfigResId are blank finals filled in by the static block, so
 * their values are read from this class at run time, and their first use runs that block.
 */
package com.zendaren;

/**
 * Only static members, so the class is used as a namespace, as in StringResources.app_name.
 * Changing an initialised value requires recompiling every class that uses it, since javac copies
 * constant values into callers.
 */
public final class StringResources {

    /**
     * app_name is declared first but is not the lowest value; the abc_ entries start at
     * 2131165184, so declaration order says nothing about value order.
     */
    public static final int app_name = 2131165307;
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    public static final int abc_capital_off = 2131165192;
    public static final int abc_capital_on = 2131165193;
    public static final int abc_search_hint = 2131165194;
    public static final int abc_searchview_description_clear = 2131165195;
    public static final int abc_searchview_description_query = 2131165196;
    public static final int abc_searchview_description_search = 2131165197;
    public static final int abc_searchview_description_submit = 2131165198;
    public static final int abc_searchview_description_voice = 2131165199;
    public static final int abc_shareactionprovider_share_with = 2131165200;
    public static final int abc_shareactionprovider_share_with_application = 2131165201;
    public static final int abc_toolbar_collapse_description = 2131165202;
    public static final int common_google_play_services_enable_button = 2131165220;
    public static final int common_google_play_services_enable_text = 2131165221;
    public static final int common_google_play_services_enable_title = 2131165222;
    public static final int common_google_play_services_install_button = 2131165223;
    public static final int common_google_play_services_install_text = 2131165224;
    public static final int common_google_play_services_install_title = 2131165225;
    public static final int common_google_play_services_notification_ticker = 2131165226;
    public static final int common_google_play_services_unknown_issue = 2131165227;
    public static final int common_google_play_services_unsupported_text = 2131165228;
    public static final int common_google_play_services_update_button = 2131165229;
    public static final int common_google_play_services_update_text = 2131165230;
    public static final int common_google_play_services_update_title = 2131165231;
    public static final int common_google_play_services_updating_text = 2131165232;
    public static final int common_google_play_services_wear_update_text = 2131165233;
    public static final int common_open_on_phone = 2131165234;
    public static final int common_signin_button_text = 2131165235;
    public static final int common_signin_button_text_long = 2131165236;
    public static final int status_bar_notification_info_overflow = 2131165238;
    public static final int message_box_ok = 2131165351;
    public static final int message_box_dismiss = 2131165350;
    public static final int share_with = 2131165376;
    /**
     * Blank final: unlike its neighbours it cannot be a switch case label and is not inlined into
     * callers.
     */
    public static final int send_email_with;
    public static final int sharing_mail_title = 2131165378;
    public static final int sharing_mail_error = 2131165377;
    public static final int sharing_title = 2131165380;
    public static final int sharing_message = 2131165379;
    public static final int connection_unavailable = 2131165311;
    public static final int IO_Exception_getFromLocation = 2131165416;
    public static final int no_address_found = 2131165444;
    /**
     * Like send_email_with, declared without a value and assigned once in the static block.
     */
    public static final int gcm_no_guaConfigResId;
    public static final int no_geocoder_available = 2131165445;
    public static final int enable_location_service_body = 2131165439;
    public static final int enable_location_service_title = 2131165440;
    public static final int appbar_scrolling_view_behavior = 2131165429;
    public static final int  bottom_sheet_behavior= 2131165430;
    public static final int character_counter_pattern = 2131165431;

    static {
        // Both blank finals must be assigned exactly once here or compilation fails; the order of
        // the two assignments does not matter because neither reads the other.
        gcm_no_guaConfigResId = 2131165441;
        send_email_with = 2131165375;
    }

}
