/*
 * Gathers named int values as public static final fields of a final class with no instance state;
 * other code reads them only through the class name. Fields declared with a literal are constant
 * variables that javac copies into each caller, so changing one of them has no effect on callers
 * until those callers are recompiled. The fields declared at the end without initializers get
 * their values from the static initializer instead, so callers read them at run time, and the
 * first such read triggers initialization of ViewIds. The first block is listed by name rather
 * than by value.
 */
package com.bravabex;

/**
 * No constructor is declared, so Java supplies a public no-argument one; because every member is
 * static, an instance would carry no data.
 */
public final class ViewIds {
    /**
     * action0 through end_padder take the thirteen consecutive values 2131624327 to 2131624339 but
     * are spread across the list by name; for example, line1 is 2131624332 and text is 2131624337.
     */
    public static final int action0 = 2131624327;
    /**
     * Values 2131624052 to 2131624058 go in turn to action_bar_root, action_mode_bar_stub,
     * action_mode_bar, decor_content_parent, action_bar_container, action_bar and
     * action_context_bar, so neighbouring numbers do not follow the name order.
     */
    public static final int action_bar = 2131624057;
    /**
     * This is the smallest value in the class, and heart_off at 2131624436 is the largest, a
     * spread of 500.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624056;
    public static final int action_bar_root = 2131624052;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624025;
    public static final int action_bar_title = 2131624024;
    public static final int action_context_bar = 2131624058;
    public static final int action_divider = 2131624331;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624054;
    public static final int action_mode_bar_stub = 2131624053;
    public static final int action_mode_close_button = 2131624026;
    public static final int activity_chooser_view_content = 2131624027;
    /**
     * adjust_height and adjust_width at 2131623991 and 2131623992 open a gap-free run up to
     * underline at 2131624010 that also covers hybrid, always, withText, dark, fixed, triangle and
     * other entries far apart in this list.
     */
    public static final int adjust_height = 2131623991;
    public static final int adjust_width = 2131623992;
    public static final int alertTitle = 2131624039;
    public static final int always = 2131623996;
    public static final int auto = 2131624004;
    public static final int beginning = 2131623989;
    /**
     * bottom at 2131623974 begins a gap-free run up to middle at 2131623990 that covers center,
     * end, left, right, start, top, the clip_ and fill names, mini and beginning.
     */
    public static final int bottom = 2131623974;
    public static final int bottom_separator = 2131624399;
    public static final int buttonPanel = 2131624034;
    /**
     * camera_preview (2131624317) and view_finder_view (2131624318) are adjacent in value though
     * far apart by name; progressBar and info_window_image_container sit just below them at
     * 2131624312 and 2131624313.
     */
    public static final int camera_preview = 2131624317;
    public static final int cancel_action = 2131624328;
    public static final int center = 2131623975;
    public static final int center_horizontal = 2131623976;
    public static final int center_vertical = 2131623977;
    public static final int checkbox = 2131624048;
    public static final int chronometer = 2131624334;
    public static final int clip_horizontal = 2131623984;
    public static final int clip_vertical = 2131623985;
    public static final int collapseActionView = 2131623997;
    /**
     * icon, title, spacer, alertTitle, title_template, the Panel names, the scroll entries,
     * custom, expanded_menu, checkbox, shortcut and radio together fill 2131624032 to 2131624050
     * without gaps.
     */
    public static final int contentPanel = 2131624040;
    public static final int custom = 2131624046;
    public static final int customPanel = 2131624045;
    public static final int dark = 2131624005;
    public static final int decor_content_parent = 2131624055;
    public static final int default_activity_button = 2131624030;
    /**
     * touch_outside at 2131624208, together with the design_ and snackbar_ entries and
     * navigation_header_container, fills 2131624208 to 2131624216 without gaps.
     */
    public static final int design_bottom_sheet = 2131624209;
    public static final int design_menu_item_action_area = 2131624216;
    public static final int design_menu_item_action_area_stub = 2131624215;
    public static final int design_menu_item_text = 2131624214;
    public static final int design_navigation_view = 2131624213;
    /**
     * The dgts__ fields span 2131624222 (dgts__titleText) to 2131624249 (dgts__state_success); the
     * one value in that span with no dgts__ name, 2131624225, belongs to strut.
     */
    public static final int dgts__callMeButton = 2131624228;
    public static final int dgts__confirmationEditText = 2131624224;
    public static final int dgts__countdownTimer = 2131624229;
    public static final int dgts__countryCode = 2131624241;
    public static final int dgts__createAccount = 2131624226;
    public static final int dgts__dismiss_button = 2131624238;
    public static final int dgts__editPhoneNumber = 2131624223;
    public static final int dgts__error_text = 2131624237;
    public static final int dgts__error_title = 2131624236;
    public static final int dgts__find_your_friends = 2131624232;
    public static final int dgts__header_image = 2131624231;
    public static final int dgts__logo = 2131624240;
    public static final int dgts__logo_icon = 2131624245;
    public static final int dgts__logo_name = 2131624246;
    public static final int dgts__not_now = 2131624234;
    public static final int dgts__okay = 2131624235;
    public static final int dgts__phoneNumberEditText = 2131624242;
    public static final int dgts__resendConfirmationButton = 2131624227;
    public static final int dgts__sendCodeButton = 2131624243;
    public static final int dgts__state_button = 2131624247;
    public static final int dgts__state_progress = 2131624248;
    public static final int dgts__state_success = 2131624249;
    public static final int dgts__termsText = 2131624244;
    public static final int dgts__termsTextCreateAccount = 2131624230;
    public static final int dgts__titleText = 2131624222;
    public static final int dgts__try_another_phone = 2131624239;
    public static final int dgts__upload_contacts = 2131624233;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo hold the
     * consecutive values 2131623953 to 2131623959, and enterAlways, enterAlwaysCollapsed,
     * exitUntilCollapsed, scroll and snap continue from 2131623960 to 2131623964.
     */
    public static final int disableHome = 2131623953;
    public static final int edit_query = 2131624059;
    public static final int end = 2131623978;
    public static final int end_padder = 2131624339;
    public static final int enterAlways = 2131623960;
    public static final int enterAlwaysCollapsed = 2131623961;
    public static final int exitUntilCollapsed = 2131623962;
    public static final int expand_activities_button = 2131624028;
    public static final int expanded_menu = 2131624047;
    /**
     * feed_image, text_portion, feed_title and feed_something hold 2131624323 to 2131624326,
     * directly below action0.
     */
    public static final int feed_image = 2131624323;
    public static final int feed_something = 2131624326;
    public static final int feed_title = 2131624325;
    public static final int fill = 2131623986;
    public static final int fill_horizontal = 2131623987;
    public static final int fill_vertical = 2131623979;
    public static final int fixed = 2131624007;
    /**
     * glide_tag, home, item_touch_helper_previous_elevation, the progress_ names,
     * split_action_bar, up and view_offset_helper fill 2131623940 to 2131623947, directly after
     * the four action_ values that start at 2131623936.
     */
    public static final int glide_tag = 2131623940;
    /**
     * heart_on and heart_off, at 2131624435 and 2131624436, are the two largest values in the
     * class, well above the twitter_ fields that stop at 2131624409.
     */
    public static final int heart_off = 2131624436;
    public static final int heart_on = 2131624435;
    public static final int height = 2131624022;
    public static final int home = 2131623941;
    public static final int homeAsUp = 2131623954;
    public static final int horizontal = 2131623948;
    public static final int hybrid = 2131623993;
    public static final int icon = 2131624032;
    public static final int icon_only = 2131624001;
    public static final int ifRoom = 2131623998;
    public static final int image = 2131624029;
    /**
     * imageView (2131624361), image_view (2131624382) and image (2131624029) are three separate
     * fields whose names differ only by case or underscores; the first two fall inside the tw__
     * range.
     */
    public static final int imageView = 2131624361;
    public static final int image_view = 2131624382;
    public static final int info = 2131624338;
    public static final int info_window_image_container = 2131624313;
    public static final int item_touch_helper_previous_elevation = 2131623942;
    public static final int left = 2131623980;
    public static final int light = 2131624006;
    public static final int line1 = 2131624332;
    public static final int line3 = 2131624336;
    public static final int listMode = 2131623950;
    public static final int list_cell_top_container = 2131624301;
    public static final int media_actions = 2131624330;
    public static final int middle = 2131623990;
    public static final int mini = 2131623988;
    /**
     * multiply, screen and the three src_ names hold 2131623966 to 2131623970, and wrap_content,
     * parallax and pin follow at 2131623971 to 2131623973.
     */
    public static final int multiply = 2131623966;
    public static final int navigation_header_container = 2131624212;
    public static final int never = 2131623999;
    public static final int none = 2131623955;
    public static final int normal = 2131623951;
    public static final int parallax = 2131623972;
    public static final int parentPanel = 2131624036;
    public static final int pin = 2131623973;
    /**
     * popover_cell_background gets its literal here, so it is inlined into callers, while
     * popover_cell_image, popover_cell_title and popover_recyclerview receive 2131624349 to
     * 2131624351 from the static initializer and are read at run time.
     */
    public static final int popover_cell_background = 2131624348;
    public static final int progressBar = 2131624312;
    public static final int progress_circular = 2131623943;
    public static final int progress_horizontal = 2131623944;
    public static final int radio = 2131624050;
    public static final int right = 2131623981;
    public static final int satellite = 2131623994;
    public static final int screen = 2131623967;
    public static final int scroll = 2131623963;
    public static final int scrollIndicatorDown = 2131624044;
    public static final int scrollIndicatorUp = 2131624041;
    public static final int scrollView = 2131624042;
    public static final int scrollable = 2131624008;
    /**
     * search_badge sits inside a gap-free run from edit_query at 2131624059 to
     * select_dialog_listview at 2131624071 that covers each search_ field and submit_area.
     */
    public static final int search_badge = 2131624061;
    public static final int search_bar = 2131624060;
    public static final int search_button = 2131624062;
    public static final int search_close_btn = 2131624067;
    public static final int search_edit_frame = 2131624063;
    public static final int search_go_btn = 2131624069;
    public static final int search_mag_icon = 2131624064;
    public static final int search_plate = 2131624065;
    public static final int search_src_text = 2131624066;
    public static final int search_voice_btn = 2131624070;
    public static final int select_dialog_listview = 2131624071;
    public static final int shortcut = 2131624049;
    public static final int showCustom = 2131623956;
    public static final int showHome = 2131623957;
    public static final int showTitle = 2131623958;
    public static final int snackbar_action = 2131624211;
    public static final int snackbar_text = 2131624210;
    public static final int snap = 2131623964;
    public static final int spacer = 2131624035;
    public static final int split_action_bar = 2131623945;
    public static final int src_atop = 2131623968;
    public static final int src_in = 2131623969;
    public static final int src_over = 2131623970;
    public static final int standard = 2131624002;
    public static final int start = 2131623982;
    public static final int status_bar_latest_event_content = 2131624329;
    public static final int strut = 2131624225;
    public static final int submit_area = 2131624068;
    public static final int tabMode = 2131623952;
    public static final int tag_layout = 2131624268;
    public static final int terrain = 2131623995;
    public static final int text = 2131624337;
    public static final int text2 = 2131624335;
    public static final int textSpacerNoButtons = 2131624043;
    public static final int text_portion = 2131624324;
    public static final int time = 2131624333;
    public static final int title = 2131624033;
    public static final int title_template = 2131624038;
    public static final int top = 2131623983;
    public static final int topPanel = 2131624037;
    public static final int touch_outside = 2131624208;
    public static final int triangle = 2131624009;
    /**
     * The tw__ fields span 2131624355 (tw__tweet_action_bar) to 2131624404 (tw__duration);
     * imageView, image_view, the three video_ fields and bottom_separator also take values inside
     * that span.
     */
    public static final int tw__allow_btn = 2131624364;
    public static final int tw__app_image = 2131624365;
    public static final int tw__app_info_layout = 2131624366;
    public static final int tw__app_install_button = 2131624367;
    public static final int tw__app_name = 2131624368;
    public static final int tw__app_store_name = 2131624369;
    public static final int tw__author_attribution = 2131624400;
    public static final int tw__author_avatar = 2131624373;
    public static final int tw__card_view = 2131624377;
    public static final int tw__char_count = 2131624380;
    public static final int tw__composer_close = 2131624371;
    public static final int tw__composer_header = 2131624370;
    public static final int tw__composer_profile_divider = 2131624374;
    public static final int tw__composer_scroll_view = 2131624375;
    public static final int tw__composer_toolbar = 2131624379;
    public static final int tw__composer_toolbar_divider = 2131624378;
    public static final int tw__composer_view = 2131624358;
    public static final int tw__current_time = 2131624402;
    public static final int tw__duration = 2131624404;
    public static final int tw__edit_tweet = 2131624376;
    public static final int tw__gif_badge = 2131624383;
    public static final int tw__not_now_btn = 2131624363;
    public static final int tw__post_tweet = 2131624381;
    public static final int tw__progress = 2131624403;
    public static final int tw__share_email_desc = 2131624362;
    public static final int tw__spinner = 2131624360;
    public static final int tw__state_control = 2131624401;
    public static final int tw__tweet_action_bar = 2131624355;
    public static final int tw__tweet_author_avatar = 2131624393;
    public static final int tw__tweet_author_full_name = 2131624394;
    public static final int tw__tweet_author_screen_name = 2131624396;
    public static final int tw__tweet_author_verified = 2131624395;
    public static final int tw__tweet_like_button = 2131624356;
    public static final int tw__tweet_media = 2131624390;
    public static final int tw__tweet_media_badge = 2131624391;
    public static final int tw__tweet_media_container = 2131624389;
    public static final int tw__tweet_retweeted_by = 2131624392;
    public static final int tw__tweet_share_button = 2131624357;
    public static final int tw__tweet_text = 2131624398;
    public static final int tw__tweet_timestamp = 2131624397;
    public static final int tw__tweet_view = 2131624388;
    public static final int tw__twitter_logo = 2131624372;
    public static final int tw__video_duration = 2131624384;
    public static final int tw__web_view = 2131624359;
    public static final int underline = 2131624010;
    public static final int up = 2131623946;
    public static final int useLogo = 2131623959;
    public static final int vertical = 2131623949;
    /**
     * video_view, video_progress_view and video_control_view hold 2131624385 to 2131624387,
     * between tw__video_duration at 2131624384 and tw__tweet_view at 2131624388.
     */
    public static final int video_control_view = 2131624387;
    public static final int video_progress_view = 2131624386;
    public static final int video_view = 2131624385;
    public static final int view_finder_view = 2131624318;
    public static final int view_offset_helper = 2131623947;
    public static final int wide = 2131624003;
    public static final int width = 2131624023;
    public static final int withText = 2131624000;
    public static final int wrap_content = 2131623971;
    /**
     * From here on, each field has no initializer and is a blank final; Java requires exactly one
     * assignment to each in the static block below, so removing a line there, or adding a field
     * here without an assignment, stops the class from compiling.
     */
    public static final int body_grid_layout_title;
    public static final int body_tab_title;
    public static final int body_grid_layout_imageview;
    /**
     * Because these fields are not constant expressions, none of them can serve as a switch case
     * label or an annotation element value, unlike the fields declared with literals above.
     */
    public static final int fragment_body_grid_recyclerview;
    public static final int fragment_body_grid_empty_view;
    public static final int fragment_manager_tab_container;
    public static final int fragment_manager_fragment_container;
    public static final int gallery_detail_favourite_count_text;
    public static final int gallery_detail_favourite_button;
    public static final int gallery_detail_share_button;
    public static final int gallery_detail_viewpager;
    public static final int gallery_detail_page_image;
    public static final int gallery_detail_page_loader;
    public static final int galleryAttachmentImage;
    public static final int gallery_recycler_view;
    public static final int list_fragment_child_container;
    public static final int list_loading_overlay;
    public static final int fragment_list_map_view;
    public static final int fragment_list_swipe_refresh_layout;
    public static final int fragment_list_recycler_view;
    public static final int fragment_tag_section_flow_layout;
    public static final int fragment_tag_section_title;
    public static final int indoor_list_scanning_view;
    public static final int indoor_list_scanning_progressbar;
    public static final int indoor_list_scanning_text_view;
    /**
     * label_overlay and overlay_label are distinct fields with their words swapped, holding
     * 2131624299 and 2131624300.
     */
    public static final int label_overlay;
    public static final int overlay_label;
    public static final int list_cell_title;
    public static final int list_cell_description;
    public static final int list_cell_image_container;
    public static final int list_cell_image;
    public static final int list_proximity_label_container;
    public static final int list_proximity_bar;
    public static final int list_proximity_label;
    public static final int list_cell_button_container;
    public static final int list_cell_share_button;
    public static final int list_cell_favourite_button;
    public static final int list_cell_favourite_count_text;
    public static final int info_window_image;
    public static final int info_window_title;
    public static final int info_window_subtitle;
    public static final int popover_recyclerview;
    public static final int popover_cell_title;
    public static final int popover_cell_image;
    public static final int rss_loading_overlay;
    public static final int rss_recycler_view;
    public static final int rss_refresh_layout;
    public static final int twitter_list_view;
    public static final int twitter_empty_view;
    public static final int twitter_action_button;
    public static final int twitter_loading_overlay;
    public static final int twitter_swipe_refresh_layout;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each right-hand side is a literal, so these assignments give the same result in any
        // order; they run once, when ViewIds is initialized.
        body_grid_layout_title = 2131624195;
        body_tab_title = 2131624196;
        body_grid_layout_imageview = 2131624194;
        fragment_body_grid_recyclerview = 2131624251;
        fragment_body_grid_empty_view = 2131624250;
        fragment_manager_tab_container = 2131624252;
        fragment_manager_fragment_container = 2131624253;
        gallery_detail_favourite_count_text = 2131624255;
        gallery_detail_favourite_button = 2131624256;
        gallery_detail_share_button = 2131624257;
        gallery_detail_viewpager = 2131624258;
        gallery_detail_page_image = 2131624259;
        gallery_detail_page_loader = 2131624260;
        galleryAttachmentImage = 2131624261;
        gallery_recycler_view = 2131624254;
        list_fragment_child_container = 2131624262;
        list_loading_overlay = 2131624263;
        fragment_list_map_view = 2131624264;
        fragment_list_swipe_refresh_layout = 2131624265;
        fragment_list_recycler_view = 2131624266;
        // fragment_tag_section_flow_layout gets 2131624270 before fragment_tag_section_title gets
        // 2131624269, so assignment order does not follow value order; tag_layout above holds
        // 2131624268.
        fragment_tag_section_flow_layout = 2131624270;
        fragment_tag_section_title = 2131624269;
        indoor_list_scanning_view = 2131624296;
        indoor_list_scanning_progressbar = 2131624297;
        indoor_list_scanning_text_view = 2131624298;
        label_overlay = 2131624299;
        overlay_label = 2131624300;
        // Apart from list_proximity_label, the list_cell_ and list_proximity_ fields assigned here
        // take 2131624302 to 2131624311 in assignment order, directly after
        // list_cell_top_container at 2131624301.
        list_cell_title = 2131624302;
        list_cell_description = 2131624303;
        list_cell_image_container = 2131624304;
        list_cell_image = 2131624305;
        list_proximity_label_container = 2131624306;
        list_proximity_bar = 2131624307;
        list_proximity_label = 2131624094;
        list_cell_button_container = 2131624308;
        list_cell_share_button = 2131624309;
        list_cell_favourite_button = 2131624310;
        list_cell_favourite_count_text = 2131624311;
        info_window_image = 2131624314;
        info_window_title = 2131624315;
        info_window_subtitle = 2131624316;
        popover_recyclerview = 2131624351;
        popover_cell_title = 2131624350;
        popover_cell_image = 2131624349;
        // The three rss_ fields are assigned in descending value order, from 2131624354 down to
        // 2131624352.
        rss_loading_overlay = 2131624354;
        rss_recycler_view = 2131624353;
        rss_refresh_layout = 2131624352;
        // twitter_swipe_refresh_layout is assigned last but holds the lowest of the five twitter_
        // values, 2131624405; the other four run from 2131624406 to 2131624409 in assignment
        // order.
        twitter_list_view = 2131624406;
        twitter_empty_view = 2131624407;
        twitter_action_button = 2131624408;
        twitter_loading_overlay = 2131624409;
        twitter_swipe_refresh_layout = 2131624405;
    }
}
