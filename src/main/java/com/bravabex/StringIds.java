/*
 * Maps string resource names to the int ids that Context.getString resolves, as HubActivity does
 * for its dialog titles, button labels and offline message. Each field is a compile-time constant,
 * so Java copies its value into every class that reads it, and the value must match the id of the
 * same name in the packaged resource table. Entries run in name order, not value order, and the
 * values leave gaps, so an id cannot be worked out from its neighbours.
 */
package com.bravabex;

/**
 * Holds only static int constants and declares no methods, so it is used through its fields alone.
 */
public final class StringIds {
	/**
	 * Sorts ahead of every lowercase name because uppercase letters come first in character order,
	 * yet its value 0x7f0700e8 falls in the upper part of the range, so position in this list says
	 * nothing about the id.
	 */
	public static final int IO_Exception_getFromLocation = 0x7f0700e8;
	/**
	 * The 19 abc_ fields through abc_toolbar_collapse_description fill 0x7f070000 to 0x7f070012
	 * with no gap; the next value used here is 0x7f070024, so 0x7f070013 to 0x7f070023 have no
	 * constant in this class.
	 */
	public static final int abc_action_bar_home_description = 0x7f070000;
	public static final int abc_action_bar_home_description_format = 0x7f070001;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f070002;
	public static final int abc_action_bar_up_description = 0x7f070003;
	public static final int abc_action_menu_overflow_description = 0x7f070004;
	public static final int abc_action_mode_done = 0x7f070005;
	public static final int abc_activity_chooser_view_see_all = 0x7f070006;
	public static final int abc_activitychooserview_choose_application = 0x7f070007;
	public static final int abc_capital_off = 0x7f070008;
	public static final int abc_capital_on = 0x7f070009;
	public static final int abc_search_hint = 0x7f07000a;
	public static final int abc_searchview_description_clear = 0x7f07000b;
	public static final int abc_searchview_description_query = 0x7f07000c;
	public static final int abc_searchview_description_search = 0x7f07000d;
	public static final int abc_searchview_description_submit = 0x7f07000e;
	public static final int abc_searchview_description_voice = 0x7f07000f;
	public static final int abc_shareactionprovider_share_with = 0x7f070010;
	public static final int abc_shareactionprovider_share_with_application = 0x7f070011;
	public static final int abc_toolbar_collapse_description = 0x7f070012;
	/**
	 * The app_, connection_, device_, generic_ and similar names are scattered over 0x7f070078 to
	 * 0x7f0700e8 with gaps between them, so a new string needs the id the resource table assigns,
	 * not the next free number seen here.
	 */
	public static final int app_connecting = 0x7f070078;
	public static final int app_name = 0x7f07007b;
	public static final int app_syncing = 0x7f07007c;
	public static final int appbar_scrolling_view_behavior = 0x7f0700f5;
	public static final int beacon_scanning = 0x7f07007e;
	public static final int bottom_sheet_behavior = 0x7f0700f6;
	public static final int character_counter_pattern = 0x7f0700f7;
	/**
	 * The 17 common_ fields from here to common_signin_button_text_long occupy 0x7f070024 to
	 * 0x7f070034 in the same order as their names.
	 */
	public static final int common_google_play_services_enable_button = 0x7f070024;
	public static final int common_google_play_services_enable_text = 0x7f070025;
	public static final int common_google_play_services_enable_title = 0x7f070026;
	public static final int common_google_play_services_install_button = 0x7f070027;
	public static final int common_google_play_services_install_text = 0x7f070028;
	public static final int common_google_play_services_install_title = 0x7f070029;
	public static final int common_google_play_services_notification_ticker = 0x7f07002a;
	public static final int common_google_play_services_unknown_issue = 0x7f07002b;
	public static final int common_google_play_services_unsupported_text = 0x7f07002c;
	public static final int common_google_play_services_update_button = 0x7f07002d;
	public static final int common_google_play_services_update_text = 0x7f07002e;
	public static final int common_google_play_services_update_title = 0x7f07002f;
	public static final int common_google_play_services_updating_text = 0x7f070030;
	public static final int common_google_play_services_wear_update_text = 0x7f070031;
	public static final int common_open_on_phone = 0x7f070032;
	public static final int common_signin_button_text = 0x7f070033;
	public static final int common_signin_button_text_long = 0x7f070034;
	public static final int connection_unavailable = 0x7f07007f;
	public static final int device_registration_error = 0x7f070083;
	/**
	 * Of the 51 dgts__ and dgts_ fields, 45 fill 0x7f070037 to 0x7f070063 without gaps in name
	 * order; the other six, the format and url names, sit apart at 0x7f0700f9 to 0x7f0700fe.
	 */
	public static final int dgts__call_me = 0x7f070037;
	public static final int dgts__calling = 0x7f070038;
	public static final int dgts__confirmation_code = 0x7f070039;
	public static final int dgts__confirmation_edit_hint = 0x7f07003a;
	public static final int dgts__confirmation_error = 0x7f07003b;
	public static final int dgts__confirmation_error_alternative = 0x7f07003c;
	public static final int dgts__confirmation_expired = 0x7f07003d;
	public static final int dgts__continue = 0x7f07003e;
	public static final int dgts__country_spinner_format = 0x7f0700f9;
	public static final int dgts__create_account = 0x7f07003f;
	public static final int dgts__digits_com_settings_url = 0x7f0700fa;
	public static final int dgts__digits_com_url = 0x7f0700fb;
	public static final int dgts__digits_logo_desc = 0x7f070040;
	public static final int dgts__digits_logo_name_desc = 0x7f070041;
	public static final int dgts__dismiss = 0x7f070042;
	public static final int dgts__done = 0x7f070043;
	public static final int dgts__email_request_edit_hint = 0x7f070044;
	public static final int dgts__email_request_title = 0x7f070045;
	public static final int dgts__find_your_friends = 0x7f070046;
	public static final int dgts__image_header_description = 0x7f070047;
	public static final int dgts__invalid_email = 0x7f070048;
	public static final int dgts__login_digits_text = 0x7f070049;
	public static final int dgts__network_error = 0x7f07004a;
	public static final int dgts__not_now = 0x7f07004b;
	public static final int dgts__okay = 0x7f07004c;
	public static final int dgts__phone_number_edit_hint = 0x7f07004d;
	public static final int dgts__phone_number_text = 0x7f07004e;
	public static final int dgts__pin_code_verification_title = 0x7f07004f;
	public static final int dgts__resend_confirmation_button_code = 0x7f070050;
	public static final int dgts__resend_confirmation_text = 0x7f070051;
	public static final int dgts__send_confirmation_code = 0x7f070052;
	public static final int dgts__sending = 0x7f070053;
	public static final int dgts__success_desc = 0x7f070054;
	public static final int dgts__terms_email_request = 0x7f070055;
	public static final int dgts__terms_text = 0x7f070056;
	public static final int dgts__terms_text_call_me = 0x7f070057;
	public static final int dgts__terms_text_create = 0x7f070058;
	public static final int dgts__terms_text_sign_in = 0x7f070059;
	public static final int dgts__terms_text_updated = 0x7f07005a;
	public static final int dgts__try_again = 0x7f07005b;
	public static final int dgts__try_again_confirmation = 0x7f07005c;
	public static final int dgts__try_again_email = 0x7f07005d;
	public static final int dgts__try_again_phone_number = 0x7f07005e;
	public static final int dgts__try_another_phone = 0x7f07005f;
	public static final int dgts__twitter_cookies_policy_url = 0x7f0700fc;
	public static final int dgts__twitter_privacy_url = 0x7f0700fd;
	public static final int dgts__twitter_tos_url = 0x7f0700fe;
	public static final int dgts__unsupported_operator_error = 0x7f070060;
	public static final int dgts__upload_contacts = 0x7f070061;
	public static final int dgts__verification_code = 0x7f070062;
	/**
	 * Uses a single underscore, so it sorts after every dgts__ name, since the underscore comes
	 * before p, and takes the last value of their run, 0x7f070063.
	 */
	public static final int dgts_pin_code_terms = 0x7f070063;
	public static final int enable_location_service_body = 0x7f0700ff;
	public static final int enable_location_service_title = 0x7f070100;
	public static final int gcm_no_guaConfigResId = 0x7f070101;
	/**
	 * Title of the alert that HubActivity.showErrorDialog builds around a server error message.
	 */
	public static final int generic_error_title = 0x7f070087;
	public static final int hello_blank_fragment = 0x7f070102;
	public static final int internal_server_error = 0x7f070091;
	public static final int kit_name = 0x7f070103;
	public static final int location_disabled_message = 0x7f070093;
	public static final int location_disabled_title = 0x7f070094;
	/**
	 * Read together with login_required_title by HubActivity.showLoginRequired when a like is
	 * attempted while no identity is logged in.
	 */
	public static final int login_required_message = 0x7f07009f;
	public static final int login_required_title = 0x7f0700a0;
	/**
	 * message_box_dismiss and message_box_ok label the two buttons of that login-required confirm
	 * dialog.
	 */
	public static final int message_box_dismiss = 0x7f0700a6;
	public static final int message_box_ok = 0x7f0700a7;
	/**
	 * Text that HubActivity.sendRequest passes to onError when no network is available, in place
	 * of issuing the GET.
	 */
	public static final int network_appears_offline = 0x7f0700a8;
	public static final int no_address_found = 0x7f070104;
	public static final int no_contents_available = 0x7f0700aa;
	public static final int no_description_available = 0x7f0700ab;
	public static final int no_gallery_available = 0x7f0700ac;
	public static final int no_geocoder_available = 0x7f070105;
	public static final int registration_failed_email_used = 0x7f0700bb;
	public static final int send_email_with = 0x7f0700bf;
	public static final int share_with = 0x7f0700c0;
	public static final int sharing_mail_error = 0x7f0700c1;
	public static final int sharing_mail_title = 0x7f0700c2;
	public static final int sharing_message = 0x7f0700c3;
	public static final int sharing_title = 0x7f0700c4;
	/**
	 * Its value 0x7f070036 sits just below the dgts__ run that starts at 0x7f070037, although its
	 * name sorts far after those fields.
	 */
	public static final int status_bar_notification_info_overflow = 0x7f070036;
	public static final int test_app_wrong_app_id = 0x7f0700cf;
	/**
	 * Of the 24 tw__ fields, 18 run from 0x7f070064 to 0x7f070075 in name order, and six sit at
	 * 0x7f070106 to 0x7f07010b, interleaved by name with the others.
	 */
	public static final int tw__allow_btn_txt = 0x7f070064;
	public static final int tw__composer_hint = 0x7f070106;
	public static final int tw__cta_text = 0x7f070107;
	public static final int tw__install = 0x7f070108;
	public static final int tw__like_tweet = 0x7f070065;
	public static final int tw__liked_tweet = 0x7f070066;
	public static final int tw__loading_tweet = 0x7f070067;
	public static final int tw__login_btn_txt = 0x7f070068;
	public static final int tw__max_tweet_chars = 0x7f070109;
	public static final int tw__not_now_btn_txt = 0x7f070069;
	public static final int tw__pause = 0x7f07006a;
	public static final int tw__play = 0x7f07006b;
	public static final int tw__play_store = 0x7f07010a;
	public static final int tw__post_tweet = 0x7f07010b;
	public static final int tw__relative_date_format_long = 0x7f07006c;
	public static final int tw__relative_date_format_short = 0x7f07006d;
	public static final int tw__replay = 0x7f07006e;
	public static final int tw__retweeted_by_format = 0x7f07006f;
	public static final int tw__share_content_format = 0x7f070070;
	public static final int tw__share_email_desc = 0x7f070071;
	public static final int tw__share_email_title = 0x7f070072;
	public static final int tw__share_subject_format = 0x7f070073;
	public static final int tw__share_tweet = 0x7f070074;
	public static final int tw__tweet_content_description = 0x7f070075;
	/**
	 * The user_ and wrong_ names close the list with 0x7f0700db to 0x7f0700df and 0x7f0700e4, all
	 * below the 0x7f0700e8 of the field that opens it.
	 */
	public static final int user_registration = 0x7f0700db;
	public static final int user_registration_failed = 0x7f0700dc;
	public static final int user_registration_failed_plus = 0x7f0700dd;
	public static final int user_registration_succeeded = 0x7f0700de;
	public static final int user_update_succeeded = 0x7f0700df;
	public static final int wrong_username_or_password = 0x7f0700e4;
}
