/*
 * Maps a set of layout-related names (margins, paddings, sizes, text sizes, alphas) to fixed int
 * identifiers, one public static final int per name, with no methods and no mutable state. Callers
 * pass these numbers to whatever lookup they use; nothing here turns an identifier into an actual
 * size. Most fields have constant initializers, so they are compile-time constants that javac
 * copies into every class that reads them, and a changed number reaches those callers only after
 * they are recompiled. Two fields are blank finals filled in by the static initializer at the end,
 * so reads of them go through this class at run time.
 */
package com.bravabex;

/**
 * Declared final so no subclass can add or shadow names; with no constructor declared the compiler
 * supplies a public no-argument one, but an instance carries no state and every member is static.
 */
public final class DimenIds {

	/**
	 * Fields are ordered alphabetically by name, not by value: this one is 2131296298 while the
	 * next is 2131296262, so code must not assume ascending values or search the fields by
	 * position. Across the class the values run from 2131296256 to 2131296607, far below
	 * Integer.MAX_VALUE (2147483647), so every one fits in an int with no sign change.
	 */
	public static final int abc_action_bar_content_inset_material = 2131296298;

	public static final int abc_action_bar_default_height_material = 2131296262;

	public static final int abc_action_bar_default_padding_end_material = 2131296300;

	public static final int abc_action_bar_default_padding_start_material = 2131296301;

	public static final int abc_action_bar_icon_vertical_padding_material = 2131296365;

	public static final int abc_action_bar_overflow_padding_end_material = 2131296366;

	public static final int abc_action_bar_overflow_padding_start_material = 2131296367;

	public static final int abc_action_bar_progress_bar_size = 2131296263;

	public static final int abc_action_bar_stacked_max_height = 2131296368;

	public static final int abc_action_bar_stacked_tab_max_width = 2131296369;

	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296370;

	public static final int abc_action_bar_subtitle_top_margin_material = 2131296371;

	public static final int abc_action_button_min_height_material = 2131296372;

	public static final int abc_action_button_min_width_material = 2131296373;

	public static final int abc_action_button_min_width_overflow_material = 2131296374;

	/**
	 * 2131296256 is the lowest identifier in the class, and it sits in the middle of the
	 * alphabetical list.
	 */
	public static final int abc_alert_dialog_button_bar_height = 2131296256;

	public static final int abc_button_inset_horizontal_material = 2131296375;

	public static final int abc_button_inset_vertical_material = 2131296376;

	public static final int abc_button_padding_horizontal_material = 2131296377;

	public static final int abc_button_padding_vertical_material = 2131296378;

	public static final int abc_config_prefDialogWidth = 2131296266;

	public static final int abc_control_corner_material = 2131296380;

	public static final int abc_control_inset_material = 2131296381;

	public static final int abc_control_padding_material = 2131296382;

	public static final int abc_dialog_fixed_height_major = 2131296267;

	public static final int abc_dialog_fixed_height_minor = 2131296268;

	public static final int abc_dialog_fixed_width_major = 2131296269;

	public static final int abc_dialog_fixed_width_minor = 2131296270;

	public static final int abc_dialog_list_padding_vertical_material = 2131296383;

	public static final int abc_dialog_min_width_major = 2131296271;

	public static final int abc_dialog_min_width_minor = 2131296272;

	public static final int abc_dialog_padding_material = 2131296384;

	public static final int abc_dialog_padding_top_material = 2131296385;

	/**
	 * The field holds an identifier, not the alpha itself, so treating 2131296386 as an opacity or
	 * fraction gives a meaningless result; the same holds for every alpha-named field below.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131296386;

	public static final int abc_disabled_alpha_material_light = 2131296387;

	public static final int abc_dropdownitem_icon_width = 2131296388;

	public static final int abc_dropdownitem_text_padding_left = 2131296389;

	public static final int abc_dropdownitem_text_padding_right = 2131296390;

	public static final int abc_edit_text_inset_bottom_material = 2131296391;

	public static final int abc_edit_text_inset_horizontal_material = 2131296392;

	public static final int abc_edit_text_inset_top_material = 2131296393;

	public static final int abc_floating_window_z = 2131296394;

	public static final int abc_list_item_padding_horizontal_material = 2131296395;

	public static final int abc_panel_menu_list_width = 2131296396;

	public static final int abc_search_view_preferred_width = 2131296399;

	public static final int abc_seekbar_track_background_height_material = 2131296400;

	public static final int abc_seekbar_track_progress_height_material = 2131296401;

	public static final int abc_select_dialog_padding_start_material = 2131296402;

	/**
	 * 2131296364 breaks the numeric run of its neighbours: it is one below
	 * abc_action_bar_icon_vertical_padding_material at 2131296365, although the two names are far
	 * apart alphabetically.
	 */
	public static final int abc_switch_padding = 2131296364;

	public static final int abc_text_size_body_1_material = 2131296403;

	public static final int abc_text_size_body_2_material = 2131296404;

	public static final int abc_text_size_button_material = 2131296405;

	public static final int abc_text_size_caption_material = 2131296406;

	public static final int abc_text_size_display_1_material = 2131296407;

	public static final int abc_text_size_display_2_material = 2131296408;

	public static final int abc_text_size_display_3_material = 2131296409;

	public static final int abc_text_size_display_4_material = 2131296410;

	public static final int abc_text_size_headline_material = 2131296411;

	public static final int abc_text_size_large_material = 2131296412;

	public static final int abc_text_size_medium_material = 2131296413;

	public static final int abc_text_size_menu_material = 2131296415;

	public static final int abc_text_size_small_material = 2131296416;

	public static final int abc_text_size_subhead_material = 2131296417;

	public static final int abc_text_size_subtitle_material_toolbar = 2131296264;

	public static final int abc_text_size_title_material = 2131296418;

	public static final int abc_text_size_title_material_toolbar = 2131296265;

	/**
	 * The default_ fields take consecutive values 2131296446 through 2131296458 in the same order
	 * as their names, so this run is one of the few where field order and value order agree.
	 */
	public static final int default_circle_indicator_radius = 2131296446;

	public static final int default_circle_indicator_stroke_width = 2131296447;

	public static final int default_line_indicator_gap_width = 2131296448;

	public static final int default_line_indicator_line_width = 2131296449;

	public static final int default_line_indicator_stroke_width = 2131296450;

	public static final int default_title_indicator_clip_padding = 2131296451;

	public static final int default_title_indicator_footer_indicator_height = 2131296452;

	public static final int default_title_indicator_footer_indicator_underline_padding = 2131296453;

	public static final int default_title_indicator_footer_line_height = 2131296454;

	public static final int default_title_indicator_footer_padding = 2131296455;

	public static final int default_title_indicator_text_size = 2131296456;

	public static final int default_title_indicator_title_padding = 2131296457;

	public static final int default_title_indicator_top_padding = 2131296458;

	/**
	 * The design_ names draw from two separate numeric ranges: most climb from 2131296459 to
	 * 2131296479, while entries such as design_navigation_max_width (2131296304) and the snackbar
	 * width fields drop back to the low 2131296300s.
	 */
	public static final int design_appbar_elevation = 2131296459;

	public static final int design_bottom_sheet_modal_elevation = 2131296460;

	public static final int design_bottom_sheet_modal_peek_height = 2131296461;

	public static final int design_fab_border_width = 2131296462;

	public static final int design_fab_elevation = 2131296463;

	public static final int design_fab_image_size = 2131296464;

	public static final int design_fab_size_mini = 2131296465;

	public static final int design_fab_size_normal = 2131296466;

	public static final int design_fab_translation_z_pressed = 2131296467;

	public static final int design_navigation_elevation = 2131296468;

	public static final int design_navigation_icon_padding = 2131296469;

	public static final int design_navigation_icon_size = 2131296470;

	/**
	 * 2131296304 sits between design_navigation_icon_size (2131296470) and
	 * design_navigation_padding_bottom (2131296471), a worked case of values jumping inside one
	 * name prefix.
	 */
	public static final int design_navigation_max_width = 2131296304;

	public static final int design_navigation_padding_bottom = 2131296471;

	public static final int design_navigation_separator_vertical_padding = 2131296472;

	public static final int design_snackbar_action_inline_max_width = 2131296305;

	public static final int design_snackbar_background_corner_radius = 2131296306;

	public static final int design_snackbar_elevation = 2131296473;

	public static final int design_snackbar_extra_spacing_horizontal = 2131296307;

	public static final int design_snackbar_max_width = 2131296308;

	public static final int design_snackbar_min_width = 2131296309;

	public static final int design_snackbar_padding_horizontal = 2131296474;

	public static final int design_snackbar_padding_vertical = 2131296475;

	public static final int design_snackbar_padding_vertical_2lines = 2131296310;

	public static final int design_snackbar_text_size = 2131296476;

	public static final int design_tab_max_width = 2131296477;

	public static final int design_tab_scrollable_min_width = 2131296311;

	public static final int design_tab_text_size = 2131296478;

	public static final int design_tab_text_size_2line = 2131296479;

	/**
	 * The eleven dgts__ fields use the contiguous run 2131296486 through 2131296496 in name order.
	 */
	public static final int dgts__countdown_margin = 2131296486;

	public static final int dgts__country_code_margin_bottom = 2131296487;

	public static final int dgts__margin_bottom = 2131296488;

	public static final int dgts__margin_left = 2131296489;

	public static final int dgts__margin_right = 2131296490;

	public static final int dgts__padding_container = 2131296491;

	public static final int dgts__padding_title = 2131296492;

	public static final int dgts__permissions_margin_bottom = 2131296493;

	public static final int dgts__progress_bar_side_length = 2131296494;

	public static final int dgts__terms_text_size = 2131296495;

	public static final int dgts__title_text_size = 2131296496;

	public static final int disabled_alpha_material_dark = 2131296497;

	public static final int disabled_alpha_material_light = 2131296498;

	/**
	 * This value starts a consecutive run: 2131296314, 315 and 316 for the gallery fields, 317
	 * assigned to gallery_fragment_layout_padding in the static block, and 318 for
	 * general_button_size.
	 */
	public static final int fragment_manager_tab_height = 2131296314;

	public static final int gallery_fragment_cell_size = 2131296315;

	public static final int gallery_fragment_imege_size = 2131296316;

	/**
	 * Blank final: the compiler requires exactly one assignment before class initialization ends,
	 * which the static block provides with 2131296317; because the initializer is not a constant
	 * expression, this field cannot appear as a switch case label or an annotation element value.
	 */
	public static final int gallery_fragment_layout_padding;

	/**
	 * 2131296318 is one above the 2131296317 given to gallery_fragment_layout_padding in the
	 * static block. Each identifier shown here is distinct, so a new or changed number should be
	 * checked against both the field initializers and the static block.
	 */
	public static final int general_button_size = 2131296318;

	/**
	 * Blank final like gallery_fragment_layout_padding; its value 2131296499 is set in the static
	 * block, so it too is read from this class at run time rather than copied into callers.
	 */
	public static final int general_margin;

	public static final int highlight_alpha_material_colored = 2131296500;

	public static final int highlight_alpha_material_dark = 2131296501;

	public static final int highlight_alpha_material_light = 2131296502;

	/**
	 * Like every field here, this holds an identifier and not a speed or distance; the three
	 * item_touch_helper values 2131296503 to 2131296505 are consecutive.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296503;

	public static final int item_touch_helper_swipe_escape_max_velocity = 2131296504;

	public static final int item_touch_helper_swipe_escape_velocity = 2131296505;

	/**
	 * The number carries no magnitude: large_text is 2131296287 while normal_text is 2131296295
	 * and small_text is 2131296296, so comparing identifiers says nothing about which text size is
	 * bigger.
	 */
	public static final int large_text = 2131296287;

	public static final int list_cell_button_size = 2131296288;

	public static final int list_cell_card_size = 2131296289;

	public static final int list_cell_image_size = 2131296290;

	/**
	 * The list_cell_ fields take the consecutive values 2131296288 through 2131296294, followed by
	 * normal_text at 2131296295 and small_text at 2131296296.
	 */
	public static final int list_cell_padding = 2131296291;

	public static final int list_cell_second_title_size = 2131296292;

	public static final int list_cell_size = 2131296293;

	public static final int list_cell_title_size = 2131296294;

	public static final int main_page_viewpager_height = 2131296285;

	public static final int normal_text = 2131296295;

	public static final int notification_large_icon_height = 2131296507;

	public static final int notification_large_icon_width = 2131296508;

	public static final int notification_subtext_size = 2131296509;

	public static final int popover_cell_image_size = 2131296510;

	public static final int popover_cell_padding = 2131296511;

	/**
	 * 2131296360 falls outside the runs on either side; like every value, it only has to stay
	 * distinct from the rest.
	 */
	public static final int rss_image_width = 2131296360;

	public static final int small_text = 2131296296;

	/**
	 * The tw__ group is the largest; most of its values climb by one from 2131296518 to 2131296607
	 * in name order, while the login button fields (2131296257 to 2131296261) and
	 * tw__padding_permission_horizontal_container (2131296363) fall into lower numbers.
	 */
	public static final int tw__btn_bar_margin_left = 2131296518;

	public static final int tw__btn_bar_margin_right = 2131296519;

	public static final int tw__card_font_size_medium = 2131296520;

	public static final int tw__card_font_size_small = 2131296521;

	public static final int tw__card_maximum_width = 2131296522;

	public static final int tw__card_radius_medium = 2131296523;

	public static final int tw__card_radius_small = 2131296524;

	public static final int tw__card_spacing_large = 2131296525;

	public static final int tw__card_spacing_medium = 2131296526;

	public static final int tw__card_spacing_small = 2131296527;

	/**
	 * The tw__compact_tweet_ fields run consecutively from 2131296528 to 2131296552, and the
	 * tw__tweet_ fields further down repeat many of the same suffixes with their own numbers, so
	 * the two layouts can be adjusted independently.
	 */
	public static final int tw__compact_tweet_action_bar_offset_left = 2131296528;

	public static final int tw__compact_tweet_attribution_line_margin_right = 2131296529;

	public static final int tw__compact_tweet_avatar_margin_left = 2131296530;

	public static final int tw__compact_tweet_avatar_margin_right = 2131296531;

	public static final int tw__compact_tweet_avatar_margin_top = 2131296532;

	public static final int tw__compact_tweet_container_bottom_separator = 2131296533;

	public static final int tw__compact_tweet_container_padding_top = 2131296534;

	public static final int tw__compact_tweet_full_name_margin_top = 2131296535;

	public static final int tw__compact_tweet_logo_margin_right = 2131296536;

	public static final int tw__compact_tweet_logo_margin_top = 2131296537;

	public static final int tw__compact_tweet_media_margin_bottom = 2131296538;

	public static final int tw__compact_tweet_media_margin_right = 2131296539;

	public static final int tw__compact_tweet_media_margin_top = 2131296540;

	public static final int tw__compact_tweet_retweeted_by_drawable_padding = 2131296541;

	public static final int tw__compact_tweet_retweeted_by_margin_bottom = 2131296542;

	public static final int tw__compact_tweet_retweeted_by_margin_left = 2131296543;

	public static final int tw__compact_tweet_retweeted_by_margin_top = 2131296544;

	public static final int tw__compact_tweet_screen_name_layout_width = 2131296545;

	public static final int tw__compact_tweet_screen_name_margin_bottom = 2131296546;

	public static final int tw__compact_tweet_screen_name_margin_top = 2131296547;

	public static final int tw__compact_tweet_screen_name_padding_left = 2131296548;

	public static final int tw__compact_tweet_text_margin_left = 2131296549;

	public static final int tw__compact_tweet_text_margin_right = 2131296550;

	public static final int tw__compact_tweet_text_margin_top = 2131296551;

	public static final int tw__compact_tweet_timestamp_margin_top = 2131296552;

	/**
	 * The tw__composer_ fields run consecutively from 2131296553 to 2131296564.
	 */
	public static final int tw__composer_avatar_size = 2131296553;

	public static final int tw__composer_char_count_height = 2131296554;

	public static final int tw__composer_close_size = 2131296555;

	public static final int tw__composer_divider_height = 2131296556;

	public static final int tw__composer_font_size_small = 2131296557;

	public static final int tw__composer_logo_height = 2131296558;

	public static final int tw__composer_logo_width = 2131296559;

	public static final int tw__composer_spacing_large = 2131296560;

	public static final int tw__composer_spacing_medium = 2131296561;

	public static final int tw__composer_spacing_small = 2131296562;

	public static final int tw__composer_tweet_btn_height = 2131296563;

	public static final int tw__composer_tweet_btn_radius = 2131296564;

	public static final int tw__gif_badge_padding = 2131296565;

	/**
	 * 2131296257 is the second lowest identifier in the class, even though the tw__ fields around
	 * it are all above 2131296500.
	 */
	public static final int tw__login_btn_drawable_padding = 2131296257;

	public static final int tw__login_btn_height = 2131296258;

	public static final int tw__login_btn_left_padding = 2131296259;

	/**
	 * Unlike the other login button fields, tw__login_btn_radius continues the high tw__ run at
	 * 2131296566.
	 */
	public static final int tw__login_btn_radius = 2131296566;

	public static final int tw__login_btn_right_padding = 2131296260;

	public static final int tw__login_btn_text_size = 2131296261;

	public static final int tw__padding_permission_horizontal_container = 2131296363;

	public static final int tw__padding_permission_vertical_container = 2131296567;

	public static final int tw__permission_description_text_size = 2131296568;

	public static final int tw__permission_title_text_size = 2131296569;

	public static final int tw__seekbar_thumb_inner_padding = 2131296570;

	public static final int tw__seekbar_thumb_outer_padding = 2131296571;

	public static final int tw__seekbar_thumb_size = 2131296572;

	public static final int tw__text_size_large = 2131296573;

	public static final int tw__text_size_medium = 2131296574;

	public static final int tw__text_size_small = 2131296575;

	public static final int tw__tweet_action_bar_offset_bottom = 2131296576;

	public static final int tw__tweet_action_bar_offset_left = 2131296577;

	public static final int tw__tweet_action_button_margin_top = 2131296578;

	public static final int tw__tweet_action_button_spacing = 2131296579;

	public static final int tw__tweet_action_heart_size = 2131296580;

	public static final int tw__tweet_action_share_padding = 2131296581;

	public static final int tw__tweet_avatar_margin_left = 2131296582;

	public static final int tw__tweet_avatar_margin_right = 2131296583;

	public static final int tw__tweet_avatar_margin_top = 2131296584;

	public static final int tw__tweet_avatar_size = 2131296585;

	public static final int tw__tweet_container_bottom_separator = 2131296586;

	public static final int tw__tweet_container_padding_top = 2131296587;

	public static final int tw__tweet_full_name_margin_top = 2131296588;

	public static final int tw__tweet_logo_margin_right = 2131296589;

	public static final int tw__tweet_logo_margin_top = 2131296590;

	/**
	 * Only an identifier is kept here; the ratio itself is not stored in this class, so arithmetic
	 * on 2131296591 does not yield an aspect ratio.
	 */
	public static final int tw__tweet_media_aspect_ratio = 2131296591;

	public static final int tw__tweet_media_badge_margin = 2131296592;

	public static final int tw__tweet_retweeted_by_drawable_padding = 2131296593;

	public static final int tw__tweet_retweeted_by_margin_bottom = 2131296594;

	public static final int tw__tweet_retweeted_by_margin_left = 2131296595;

	public static final int tw__tweet_retweeted_by_margin_top = 2131296596;

	public static final int tw__tweet_screen_name_margin_bottom = 2131296597;

	public static final int tw__tweet_screen_name_margin_top = 2131296598;

	public static final int tw__tweet_text_margin_left = 2131296599;

	public static final int tw__tweet_text_margin_right = 2131296600;

	public static final int tw__tweet_text_margin_top = 2131296601;

	public static final int tw__tweet_timestamp_margin_top = 2131296602;

	public static final int tw__tweet_timestamp_padding_left = 2131296603;

	public static final int tw__tweet_verified_check_padding_left = 2131296604;

	public static final int tw__tweet_verified_margin_bottom = 2131296605;

	/**
	 * 2131296606 and 2131296607 end the tw__ run; 2131296607 is the highest identifier in the
	 * class.
	 */
	public static final int tw__video_control_height = 2131296606;

	public static final int tw__video_control_text_size = 2131296607;

	/**
	 * 2131296362 is one below tw__padding_permission_horizontal_container (2131296363), another
	 * case where neighbouring numbers belong to unrelated names.
	 */
	public static final int very_large_text = 2131296362;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Runs once, when the class is initialized, for example on the first read of this field or
		// of general_margin; reading only the constant fields does not trigger it, because those
		// values were already copied into the reader. Removing this line, or assigning the field a
		// second time, fails compilation.
		gallery_fragment_layout_padding = 2131296317;
		// 2131296499 fills the numeric slot between disabled_alpha_material_light (2131296498) and
		// highlight_alpha_material_colored (2131296500), so changing it needs the same check
		// against neighbouring values as any constant field.
		general_margin = 2131296499;
	}
}
