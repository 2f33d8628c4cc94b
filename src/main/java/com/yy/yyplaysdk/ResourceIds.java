/*
 * Holds the integer identifiers that the rest of the SDK uses to refer to packaged resources,
 * grouped by kind into static nested classes: styleables, styles, strings, layouts, view ids,
 * drawables, dimensions, colors, attributes and animations. No method runs here, and callers read
 * the fields directly. Every int field is a compile-time constant, so javac copies its value into
 * each class that uses it, and a changed value only reaches callers that are recompiled. The two
 * int arrays in Styleable are not constants and are read at run time. The Styleable index fields
 * and the AttrRes values must agree position by position, as traced there.
 */
package com.yy.yyplaysdk;

/**
 * Serves only as a namespace with no state or methods of its own. Each nested class keeps its own
 * set of names, so one name can appear in two classes with different values, as
 * ypd_fragment_account_info_bottom does in LayoutRes and IdRes.
 */
public final class ResourceIds {

	/**
	 * Pairs each attribute array with index constants that give a position inside that array. An
	 * index is not an attribute id, so it must only be used against its own array. The array
	 * entries run in ascending numeric order, and the indices follow that numeric order rather
	 * than the order of the names.
	 */
	public static final class Styleable {
		/**
		 * Four entries whose values equal the AttrRes ids: 0x7f010000 is 2130771968, which is
		 * AttrRes.civ_border_width, and the next three rise by one to 2130771971, which is
		 * AttrRes.civ_fill_color. Reordering or adding entries shifts their positions, so the four
		 * index constants below would have to change with them.
		 */
		public static final int[] ypd_CircleImageView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
		/**
		 * Position 1 of ypd_CircleImageView holds 0x7f010001, which is 2130771969, the value of
		 * AttrRes.civ_border_color, so the index and the attribute id name the same attribute.
		 */
		public static final int ypd_CircleImageView_civ_border_color = 1;
		/**
		 * Position 2 holds 0x7f010002, that is 2130771970, which matches
		 * AttrRes.civ_border_overlay.
		 */
		public static final int ypd_CircleImageView_civ_border_overlay = 2;
		/**
		 * Index 0 even though it is listed third, because border width has the smallest attribute
		 * id, 2130771968, and so comes first in the ascending array.
		 */
		public static final int ypd_CircleImageView_civ_border_width = 0;
		/**
		 * Position 3 holds the last entry, 0x7f010003 or 2130771971, which matches
		 * AttrRes.civ_fill_color. An index of 4 or more would fall outside the four-entry array.
		 */
		public static final int ypd_CircleImageView_civ_fill_color = 3;
		/**
		 * A one-entry array whose only value, 0x7f010004 or 2130771972, equals AttrRes.usable.
		 */
		public static final int[] ypd_PasswordView = { 0x7f010004 };
		/**
		 * The only valid index for ypd_PasswordView, since its array has a single entry.
		 */
		public static final int ypd_PasswordView_usable = 0;
	};

	/**
	 * Eleven style ids that rise by one per entry from 2131230720 to 2131230730. They follow the
	 * listing order, where the four names with an upper-case letter after the prefix come before
	 * the lower-case ones and take the first four values.
	 */
	public static final class StyleRes {
		public static final int ypd_EditText_Common_Style = 2131230720;
		public static final int ypd_Orange_Big_Button = 2131230721;
		public static final int ypd_Theme_HalfScreen = 2131230722;
		public static final int ypd_TranslucentActivity = 2131230723;
		public static final int ypd_common_dialog_style = 2131230724;
		public static final int ypd_dialogAnim = 2131230725;
		public static final int ypd_dialog_ios_style = 2131230726;
		public static final int ypd_fragment_customer_service_edit_text_style = 2131230727;
		public static final int ypd_fragment_customer_service_textview_style = 2131230728;
		public static final int ypd_fragment_edit_text_style = 2131230729;
		public static final int ypd_small_orange_button = 2131230730;
	};

	/**
	 * String ids that climb by exactly one per line from 2131165184 to 2131165336, 153 entries in
	 * all. The first nineteen have no ypd_ prefix, but the numbering ignores that split and simply
	 * follows the alphabetical listing.
	 */
	public static final class StringRes {
		public static final int button_cancel_download = 2131165184;
		public static final int button_queue_for_wifi = 2131165185;
		public static final int button_start_now = 2131165186;
		public static final int download_unknown_title = 2131165187;
		public static final int notification_download_complete = 2131165188;
		public static final int notification_download_failed = 2131165189;
		public static final int notification_filename_extras = 2131165190;
		public static final int notification_filename_separator = 2131165191;
		public static final int notification_need_wifi_for_size = 2131165192;
		public static final int permdesc_downloadCompletedIntent = 2131165193;
		public static final int permdesc_downloadManager = 2131165194;
		public static final int permdesc_downloadManagerAdvanced = 2131165195;
		public static final int permlab_downloadCompletedIntent = 2131165196;
		public static final int permlab_downloadManager = 2131165197;
		public static final int permlab_downloadManagerAdvanced = 2131165198;
		public static final int wifi_recommended_body = 2131165199;
		public static final int wifi_recommended_title = 2131165200;
		public static final int wifi_required_body = 2131165201;
		public static final int wifi_required_title = 2131165202;
		/**
		 * This first ypd_ string, 2131165203, comes straight after wifi_required_title at
		 * 2131165202, so prefixed and unprefixed strings share one unbroken numbering.
		 */
		public static final int ypd_account = 2131165203;
		public static final int ypd_account_info_account_ID = 2131165204;
		public static final int ypd_account_info_account_name = 2131165205;
		public static final int ypd_account_info_bind_phone = 2131165206;
		public static final int ypd_account_info_bind_phone_tip = 2131165207;
		public static final int ypd_account_info_binded = 2131165208;
		public static final int ypd_account_info_change_pass = 2131165209;
		public static final int ypd_account_info_logout = 2131165210;
		public static final int ypd_account_info_real_name = 2131165211;
		public static final int ypd_amount = 2131165212;
		public static final int ypd_announcement = 2131165213;
		public static final int ypd_bind_failed = 2131165214;
		public static final int ypd_bind_mobile_code_hint = 2131165215;
		public static final int ypd_bind_mobile_hint = 2131165216;
		public static final int ypd_bind_mobile_tip = 2131165217;
		public static final int ypd_bind_phone_success = 2131165218;
		public static final int ypd_bind_success = 2131165219;
		public static final int ypd_cancel = 2131165220;
		public static final int ypd_confirm = 2131165221;
		public static final int ypd_custmer_service = 2131165222;
		public static final int ypd_customer_service_help_text = 2131165223;
		public static final int ypd_customer_service_qq = 2131165224;
		public static final int ypd_customer_service_question_attach = 2131165225;
		public static final int ypd_customer_service_question_contact = 2131165226;
		public static final int ypd_customer_service_question_desc = 2131165227;
		public static final int ypd_customer_service_question_type = 2131165228;
		public static final int ypd_customer_service_text = 2131165229;
		public static final int ypd_debug_info = 2131165230;
		public static final int ypd_delete_account_tip_message = 2131165231;
		public static final int ypd_delete_account_tip_title = 2131165232;
		public static final int ypd_digits = 2131165233;
		public static final int ypd_doing_login_please_wait = 2131165234;
		public static final int ypd_doing_upgrade = 2131165235;
		public static final int ypd_error_account = 2131165236;
		public static final int ypd_error_empty = 2131165237;
		public static final int ypd_error_id_card = 2131165238;
		public static final int ypd_error_name_empty = 2131165239;
		public static final int ypd_error_new_password_illegal = 2131165240;
		public static final int ypd_error_not_chinese = 2131165241;
		public static final int ypd_error_old_password_illegal = 2131165242;
		public static final int ypd_error_password_is_not_same = 2131165243;
		public static final int ypd_error_phone_number_is_illeagel = 2131165244;
		public static final int ypd_error_too_few_characters = 2131165245;
		public static final int ypd_error_vericode = 2131165246;
		public static final int ypd_get_pay_result = 2131165247;
		public static final int ypd_get_pay_result_failed = 2131165248;
		public static final int ypd_get_pay_types = 2131165249;
		public static final int ypd_grant_permission_now = 2131165250;
		public static final int ypd_help = 2131165251;
		public static final int ypd_hint_customer_service_question_contact = 2131165252;
		public static final int ypd_hint_customer_service_question_desc = 2131165253;
		public static final int ypd_hint_customer_service_question_type = 2131165254;
		public static final int ypd_hint_input_hw_code = 2131165255;
		public static final int ypd_hint_input_mob_code = 2131165256;
		public static final int ypd_hint_input_pic_code = 2131165257;
		public static final int ypd_hint_input_sms_code = 2131165258;
		public static final int ypd_illegle_character = 2131165259;
		public static final int ypd_input_identify_code = 2131165260;
		public static final int ypd_input_new_password = 2131165261;
		public static final int ypd_input_old_password = 2131165262;
		public static final int ypd_input_password_again = 2131165263;
		public static final int ypd_input_yy_code_tips = 2131165264;
		public static final int ypd_loading_web = 2131165265;
		public static final int ypd_login = 2131165266;
		public static final int ypd_login_by_qq_exception = 2131165267;
		public static final int ypd_login_by_weixin_cancel = 2131165268;
		public static final int ypd_login_by_weixin_denied = 2131165269;
		public static final int ypd_login_by_weixin_exception = 2131165270;
		public static final int ypd_login_by_weixin_noinstall = 2131165271;
		public static final int ypd_login_by_weixin_nosupport = 2131165272;
		public static final int ypd_login_failed = 2131165273;
		public static final int ypd_net_timeout = 2131165274;
		public static final int ypd_ordering = 2131165275;
		public static final int ypd_pay = 2131165276;
		public static final int ypd_pay_amount = 2131165277;
		public static final int ypd_pay_back_to_game = 2131165278;
		public static final int ypd_pay_but_not_login = 2131165279;
		public static final int ypd_pay_canceled_by_user = 2131165280;
		public static final int ypd_pay_choose_channel = 2131165281;
		public static final int ypd_pay_choose_other_channel = 2131165282;
		public static final int ypd_pay_djq_not_enough = 2131165283;
		public static final int ypd_pay_failed = 2131165284;
		public static final int ypd_pay_failed_tips = 2131165285;
		public static final int ypd_pay_item = 2131165286;
		public static final int ypd_pay_retry = 2131165287;
		public static final int ypd_pay_success = 2131165288;
		public static final int ypd_pay_with_guest_account = 2131165289;
		public static final int ypd_pay_yb_not_enough = 2131165290;
		public static final int ypd_paying = 2131165291;
		public static final int ypd_permission_request_text = 2131165292;
		public static final int ypd_please_wait = 2131165293;
		public static final int ypd_real_name_auth_success = 2131165294;
		public static final int ypd_real_name_hint = 2131165295;
		public static final int ypd_real_name_id_card_hint = 2131165296;
		public static final int ypd_real_name_staff_service = 2131165297;
		public static final int ypd_real_name_tip = 2131165298;
		public static final int ypd_request_timeout = 2131165299;
		public static final int ypd_reviewing = 2131165300;
		public static final int ypd_reviewing_real_name_tip = 2131165301;
		public static final int ypd_send_sms_again = 2131165302;
		public static final int ypd_send_sms_success = 2131165303;
		public static final int ypd_service_proto_version_is_too_low = 2131165304;
		public static final int ypd_set_password_tip = 2131165305;
		public static final int ypd_sms_is_not_valid = 2131165306;
		public static final int ypd_success_change_password = 2131165307;
		public static final int ypd_sure = 2131165308;
		public static final int ypd_tip_customer_service_has_been_commited = 2131165309;
		public static final int ypd_tip_customer_service_question_desc = 2131165310;
		public static final int ypd_tip_customer_service_question_tcontact = 2131165311;
		public static final int ypd_tip_customer_service_question_type = 2131165312;
		public static final int ypd_tip_forget_password = 2131165313;
		public static final int ypd_udb_account_hint = 2131165314;
		public static final int ypd_udb_forget_password = 2131165315;
		public static final int ypd_udb_login = 2131165316;
		public static final int ypd_udb_password_hint = 2131165317;
		public static final int ypd_udb_register = 2131165318;
		public static final int ypd_update_cancel = 2131165319;
		public static final int ypd_update_checking = 2131165320;
		public static final int ypd_update_now = 2131165321;
		public static final int ypd_visitor_account = 2131165322;
		public static final int ypd_visitor_password = 2131165323;
		public static final int ypd_weixin_not_installed = 2131165324;
		public static final int ypd_weixin_version_not_support = 2131165325;
		public static final int ypd_yy_login_frozen = 2131165326;
		public static final int ypd_yy_login_locked = 2131165327;
		public static final int ypd_yy_login_need_verify = 2131165328;
		public static final int ypd_yy_login_pwd_error = 2131165329;
		public static final int ypd_yy_login_reject = 2131165330;
		public static final int ypd_yy_login_retry = 2131165331;
		public static final int ypd_yy_login_unknown_error = 2131165332;
		public static final int ypd_yy_login_user_not_exist = 2131165333;
		public static final int ypd_yy_login_yid_banned = 2131165334;
		public static final int ypd_yy_login_yid_invalidparam = 2131165335;
		/**
		 * This last string id, 2131165336, is 152 above the first, which fits the 153 entries of
		 * this class at one step each.
		 */
		public static final int ypd_yy_login_yid_login_limit = 2131165336;
	};

	/**
	 * Layout ids that rise by one from 2130903041 to 2130903113, 73 entries. Many names come in
	 * pairs, such as _horizon and _vertical or a base name and _portrait, and each member of a
	 * pair has its own id. Nothing in this class chooses between the two; whoever reads the fields
	 * does that.
	 */
	public static final class LayoutRes {
		/**
		 * Its _vertical partner takes the very next id, 2130903042, because the two names sort
		 * next to each other.
		 */
		public static final int ypd_activity_account_login_horizon = 2130903041;
		public static final int ypd_activity_account_login_vertical = 2130903042;
		public static final int ypd_activity_account_register_horizon = 2130903043;
		public static final int ypd_activity_account_register_vertical = 2130903044;
		public static final int ypd_activity_baseview = 2130903045;
		public static final int ypd_activity_baseview_portrait = 2130903046;
		public static final int ypd_activity_change_phone_register_horizon = 2130903047;
		public static final int ypd_activity_change_phone_register_vertical = 2130903048;
		public static final int ypd_activity_customer_service = 2130903049;
		public static final int ypd_activity_customer_service_portrait = 2130903050;
		public static final int ypd_activity_forget_password_horizon = 2130903051;
		public static final int ypd_activity_forget_password_vertical = 2130903052;
		public static final int ypd_activity_set_password_horizon = 2130903053;
		public static final int ypd_activity_set_password_vertical = 2130903054;
		public static final int ypd_activity_visitor_horizon = 2130903055;
		public static final int ypd_activity_visitor_vertical = 2130903056;
		public static final int ypd_bottom_account_login_layout = 2130903057;
		public static final int ypd_bottom_account_register_layout = 2130903058;
		public static final int ypd_bottom_phone_register_layout = 2130903059;
		public static final int ypd_bottom_visitor_pattern_layout = 2130903060;
		public static final int ypd_customview_account = 2130903061;
		public static final int ypd_customview_dropdownaccount = 2130903062;
		public static final int ypd_customview_password = 2130903063;
		public static final int ypd_customview_phone_change_number = 2130903064;
		public static final int ypd_customview_phone_countdown_button = 2130903065;
		public static final int ypd_customview_vericode = 2130903066;
		public static final int ypd_dialog_piccode = 2130903067;
		public static final int ypd_fragment_account_info = 2130903068;
		/**
		 * Shares its name with IdRes.ypd_fragment_account_info_bottom but holds 2130903069 instead
		 * of 2131296279. The two are told apart only by their enclosing class and cannot stand in
		 * for each other.
		 */
		public static final int ypd_fragment_account_info_bottom = 2130903069;
		public static final int ypd_fragment_account_info_portrait = 2130903070;
		public static final int ypd_fragment_account_info_up = 2130903071;
		public static final int ypd_fragment_announcement = 2130903072;
		public static final int ypd_fragment_announcement_portrait = 2130903073;
		public static final int ypd_fragment_bind_mobile = 2130903074;
		public static final int ypd_fragment_bind_mobile_content = 2130903075;
		/**
		 * ypd_fragment_bind_mobile at 2130903074 and this _portrait variant at 2130903076 are two
		 * apart, because ypd_fragment_bind_mobile_content sorts between them and takes 2130903075.
		 */
		public static final int ypd_fragment_bind_mobile_portrait = 2130903076;
		public static final int ypd_fragment_binded_mobile = 2130903077;
		public static final int ypd_fragment_change_password = 2130903078;
		public static final int ypd_fragment_change_password_content = 2130903079;
		public static final int ypd_fragment_change_password_portrait = 2130903080;
		public static final int ypd_fragment_customer_service_content = 2130903081;
		public static final int ypd_fragment_help = 2130903082;
		public static final int ypd_fragment_real_name = 2130903083;
		public static final int ypd_fragment_real_name_content = 2130903084;
		public static final int ypd_fragment_real_name_portrait = 2130903085;
		public static final int ypd_fragment_reviewing_realname = 2130903086;
		public static final int ypd_fragment_udb_login_horizon = 2130903087;
		public static final int ypd_fragment_udb_login_right_or_down = 2130903088;
		public static final int ypd_fragment_udb_login_vertical = 2130903089;
		public static final int ypd_item_account = 2130903090;
		public static final int ypd_item_notice_layout = 2130903091;
		public static final int ypd_item_photo = 2130903092;
		public static final int ypd_left_horizon = 2130903093;
		public static final int ypd_right_or_down_account_login = 2130903094;
		public static final int ypd_right_or_down_account_register = 2130903095;
		public static final int ypd_right_or_down_forget_password = 2130903096;
		public static final int ypd_right_or_down_phone_register = 2130903097;
		public static final int ypd_right_or_down_set_password = 2130903098;
		public static final int ypd_right_or_down_visitor = 2130903099;
		public static final int ypd_status_bar_ongoing_event_progress_bar = 2130903100;
		public static final int ypd_udbcustomview_dropdownaccount = 2130903101;
		public static final int ypd_up_vertical = 2130903102;
		public static final int ypd_view_browser = 2130903103;
		public static final int ypd_view_float_bundle = 2130903104;
		public static final int ypd_view_float_bundle_portrait = 2130903105;
		public static final int ypd_view_float_bundle_view_title_bar = 2130903106;
		public static final int ypd_view_float_item = 2130903107;
		public static final int ypd_view_identify = 2130903108;
		public static final int ypd_view_information = 2130903109;
		public static final int ypd_view_pay = 2130903110;
		public static final int ypd_view_progress = 2130903111;
		public static final int ypd_view_upgrade_progress = 2130903112;
		/**
		 * This last layout id, 2130903113, is 72 above the first entry's 2130903041, one step per
		 * line for 73 entries.
		 */
		public static final int ypd_view_upgrade_select = 2130903113;
	};

	/**
	 * View ids whose values do not follow the listing order: the names are alphabetical but the
	 * numbers are not, so no entry's value can be worked out from its neighbours. For example,
	 * group_real_name_auth_success is 2131296316, while the next line, group_real_name_unauth, is
	 * lower at 2131296312. The values seen here lie between 2131296260 and 2131296418.
	 */
	public static final class IdRes {
		/**
		 * Ids 2131296312 to 2131296319 are shared between the unprefixed real-name entries here
		 * and ypd_editText_realname_name, ypd_editText_realname_idcard and ypd_btn_real_name_sure
		 * further down, which take 313, 314 and 315.
		 */
		public static final int group_real_name_auth_success = 2131296316;
		public static final int group_real_name_unauth = 2131296312;
		/**
		 * These four lines interleave by value: ll_pay_account is 2131296384,
		 * tv_pay_tip_payaccount 2131296385, ll_server 2131296386 and tv_pay_tip_payserver
		 * 2131296387. Their numeric order alternates between the two prefixes rather than
		 * following the listing.
		 */
		public static final int ll_pay_account = 2131296384;
		public static final int ll_server = 2131296386;
		public static final int tv_pay_tip_payaccount = 2131296385;
		public static final int tv_pay_tip_payserver = 2131296387;
		public static final int tv_real_name = 2131296319;
		public static final int tv_real_name_tips = 2131296317;
		public static final int tv_staff_service = 2131296318;
		public static final int ypd_accountview = 2131296338;
		public static final int ypd_appIcon = 2131296349;
		public static final int ypd_bottom_account_login = 2131296263;
		public static final int ypd_bottom_account_register = 2131296264;
		public static final int ypd_bottom_phone_register = 2131296265;
		public static final int ypd_bottom_visitor = 2131296266;
		public static final int ypd_btn_account_info_logout = 2131296290;
		public static final int ypd_btn_account_register = 2131296339;
		public static final int ypd_btn_bind_phone = 2131296348;
		public static final int ypd_btn_bind_phone_get_code = 2131296295;
		public static final int ypd_btn_change_phone_number = 2131296271;
		public static final int ypd_btn_customer_service_sure = 2131296308;
		public static final int ypd_btn_dialog_cancel = 2131296276;
		public static final int ypd_btn_dialog_sure = 2131296277;
		public static final int ypd_btn_enter_game = 2131296334;
		public static final int ypd_btn_forget_password = 2131296269;
		public static final int ypd_btn_get_vericode = 2131296272;
		public static final int ypd_btn_next = 2131296342;
		public static final int ypd_btn_phone_register = 2131296344;
		public static final int ypd_btn_real_name_sure = 2131296315;
		public static final int ypd_btn_sure = 2131296298;
		public static final int ypd_btn_udb_login = 2131296323;
		public static final int ypd_btn_udb_register = 2131296324;
		public static final int ypd_description = 2131296352;
		public static final int ypd_dropdownaccountview = 2131296322;
		public static final int ypd_editText_account = 2131296267;
		public static final int ypd_editText_change_password_again_pass = 2131296303;
		public static final int ypd_editText_change_password_new_pass = 2131296302;
		public static final int ypd_editText_change_password_old_pass = 2131296301;
		public static final int ypd_editText_contact = 2131296306;
		public static final int ypd_editText_password = 2131296268;
		public static final int ypd_editText_question_desc = 2131296305;
		public static final int ypd_editText_question_type = 2131296304;
		public static final int ypd_editText_realname_idcard = 2131296314;
		public static final int ypd_editText_realname_name = 2131296313;
		public static final int ypd_editText_verifycode = 2131296273;
		public static final int ypd_edittext_bind_mobile_phone = 2131296296;
		public static final int ypd_edittext_bind_mobile_vericode = 2131296297;
		public static final int ypd_edittext_phonenumber = 2131296270;
		public static final int ypd_fa_title_bar = 2131296291;
		public static final int ypd_fai_title_bar = 2131296278;
		public static final int ypd_fh_title_bar = 2131296309;
		public static final int ypd_fl_container = 2131296260;
		/**
		 * Not the same value as LayoutRes.ypd_fragment_account_info_bottom, 2130903069. Passing
		 * one where the other is expected would name an unrelated resource.
		 */
		public static final int ypd_fragment_account_info_bottom = 2131296279;
		public static final int ypd_horilistview = 2131296294;
		public static final int ypd_iv_account_info_icon = 2131296285;
		public static final int ypd_iv_account_item_delete = 2131296327;
		public static final int ypd_iv_account_type = 2131296325;
		public static final int ypd_iv_back = 2131296332;
		public static final int ypd_iv_dialog_piccode = 2131296275;
		public static final int ypd_iv_gameicon_img = 2131296331;
		public static final int ypd_iv_item_photo = 2131296330;
		public static final int ypd_iv_notice_red_hot = 2131296329;
		public static final int ypd_listview = 2131296307;
		public static final int ypd_ll_bottom_three_items = 2131296337;
		public static final int ypd_ll_right = 2131296261;
		public static final int ypd_passwordview = 2131296333;
		public static final int ypd_paused_text = 2131296354;
		public static final int ypd_pay_webview = 2131296410;
		public static final int ypd_phonebuttonView = 2131296340;
		public static final int ypd_portlistview = 2131296292;
		public static final int ypd_progress_bar = 2131296353;
		public static final int ypd_progress_text = 2131296350;
		public static final int ypd_qq_login = 2131296336;
		public static final int ypd_rl_account_info_bind_phone = 2131296282;
		public static final int ypd_rl_account_info_change_password = 2131296281;
		public static final int ypd_rl_account_info_real_name = 2131296284;
		public static final int ypd_til_et_dialog_vericode = 2131296274;
		public static final int ypd_title = 2131296351;
		public static final int ypd_tv_account_info_bind_phone_tip = 2131296283;
		public static final int ypd_tv_account_info_id = 2131296289;
		public static final int ypd_tv_account_info_nick = 2131296288;
		public static final int ypd_tv_account_item_nick = 2131296326;
		public static final int ypd_tv_announcement = 2131296293;
		public static final int ypd_tv_bind_mobile_customer_service = 2131296300;
		public static final int ypd_tv_bind_mobile_phone = 2131296299;
		public static final int ypd_tv_customer_service = 2131296343;
		public static final int ypd_tv_help_service = 2131296311;
		public static final int ypd_tv_idddd = 2131296287;
		public static final int ypd_tv_nnn = 2131296286;
		public static final int ypd_tv_notice = 2131296328;
		public static final int ypd_tv_reviewing_customer_service = 2131296321;
		public static final int ypd_tv_reviewing_name = 2131296320;
		public static final int ypd_tv_setpassword_tip = 2131296345;
		public static final int ypd_tv_version = 2131296280;
		public static final int ypd_tv_visitor_account = 2131296346;
		public static final int ypd_tv_visitor_password = 2131296347;
		/**
		 * The ypd_vb_ ids run from 2131296355 to 2131296360 in the order title_layout, title,
		 * back, close, webview, progress, which differs from the alphabetical order in which they
		 * are listed.
		 */
		public static final int ypd_vb_back = 2131296357;
		public static final int ypd_vb_close = 2131296358;
		public static final int ypd_vb_progress = 2131296360;
		public static final int ypd_vb_title = 2131296356;
		public static final int ypd_vb_title_layout = 2131296355;
		public static final int ypd_vb_webview = 2131296359;
		public static final int ypd_vericodeview = 2131296341;
		/**
		 * The ypd_vfb_, ypd_vfbp_ and ypd_vfbvtb_ entries fill 2131296361 to 2131296368, and
		 * ypd_vfi_icon and ypd_vfi_text follow at 369 and 370, so these groups sit in one
		 * contiguous block.
		 */
		public static final int ypd_vfb_container = 2131296362;
		public static final int ypd_vfb_tab = 2131296361;
		public static final int ypd_vfbp_container = 2131296364;
		public static final int ypd_vfbp_tab = 2131296363;
		public static final int ypd_vfbvtb_back = 2131296366;
		public static final int ypd_vfbvtb_close = 2131296368;
		public static final int ypd_vfbvtb_title = 2131296367;
		public static final int ypd_vfbvtb_title_bar = 2131296365;
		public static final int ypd_vfi_icon = 2131296369;
		public static final int ypd_vfi_text = 2131296370;
		public static final int ypd_view_identify_cancel = 2131296378;
		/**
		 * In the identify group, confirm at 2131296377 is one below cancel at 2131296378, even
		 * though confirm is listed second.
		 */
		public static final int ypd_view_identify_confirm = 2131296377;
		public static final int ypd_view_identify_input = 2131296375;
		public static final int ypd_view_identify_layout = 2131296372;
		public static final int ypd_view_identify_line = 2131296376;
		public static final int ypd_view_identify_pic = 2131296373;
		public static final int ypd_view_identify_send_sms = 2131296374;
		public static final int ypd_view_identify_title = 2131296371;
		public static final int ypd_view_information_confirm = 2131296380;
		public static final int ypd_view_information_text = 2131296379;
		/**
		 * This is one above ypd_view_progressbar, 2131296411, which is listed after it, so listing
		 * order and value order differ here too.
		 */
		public static final int ypd_view_progress_text = 2131296412;
		public static final int ypd_view_progressbar = 2131296411;
		/**
		 * Cancel at 2131296417 is one below confirm at 2131296418 in the upgrade-select pair. That
		 * is the reverse of the identify pair above, so the order within a pair cannot be assumed.
		 */
		public static final int ypd_view_upgrade_select_cancel = 2131296417;
		public static final int ypd_view_upgrade_select_confirm = 2131296418;
		public static final int ypd_view_upgrade_select_line = 2131296416;
		public static final int ypd_view_upgrade_select_text = 2131296415;
		public static final int ypd_vp_close = 2131296382;
		public static final int ypd_vp_failed = 2131296397;
		public static final int ypd_vp_failed_back = 2131296399;
		public static final int ypd_vp_failed_retry = 2131296400;
		public static final int ypd_vp_failed_tips = 2131296398;
		public static final int ypd_vp_layout_failed = 2131296396;
		/**
		 * The ypd_vp_ entries, together with the four pay and server lines near the top, fill the
		 * span from 2131296381 to 2131296409. ypd_pay_webview follows directly at 2131296410.
		 */
		public static final int ypd_vp_layout_pay = 2131296383;
		public static final int ypd_vp_layout_success = 2131296401;
		public static final int ypd_vp_pay_amount = 2131296390;
		public static final int ypd_vp_pay_amount_value = 2131296391;
		public static final int ypd_vp_pay_balance_not_enough = 2131296392;
		public static final int ypd_vp_pay_choose_channel = 2131296393;
		public static final int ypd_vp_pay_item = 2131296388;
		public static final int ypd_vp_pay_item_name = 2131296389;
		public static final int ypd_vp_pay_type_0 = 2131296394;
		public static final int ypd_vp_pay_type_1 = 2131296395;
		public static final int ypd_vp_progress = 2131296409;
		public static final int ypd_vp_success = 2131296402;
		public static final int ypd_vp_success_amount = 2131296406;
		public static final int ypd_vp_success_amount_value = 2131296407;
		public static final int ypd_vp_success_back = 2131296408;
		public static final int ypd_vp_success_details = 2131296403;
		public static final int ypd_vp_success_item = 2131296404;
		public static final int ypd_vp_success_item_name = 2131296405;
		public static final int ypd_vp_title_layout = 2131296381;
		public static final int ypd_vup_progress = 2131296414;
		public static final int ypd_vup_text = 2131296413;
		/**
		 * Along with ypd_fl_container at 2131296260 and ypd_ll_right at 2131296261, this is one of
		 * the three lowest view ids in the class.
		 */
		public static final int ypd_webView_customer_service = 2131296262;
		public static final int ypd_webview_help = 2131296310;
		public static final int ypd_wechat_login = 2131296335;
	};

	/**
	 * Drawable ids that rise by one per entry from 2130837506 to 2130837587, 82 in all.
	 * yyg_realname_state is the only entry without the ypd_ prefix and takes the last id. Some
	 * names repeat entries in LayoutRes, such as ypd_fragment_change_password, yet hold a
	 * different value, because each class is its own namespace.
	 */
	public static final class DrawableRes {
		public static final int ypd_account_info_bottom_border_bg = 2130837506;
		public static final int ypd_account_login_item_mobile_icon = 2130837507;
		public static final int ypd_account_login_item_qq_icon = 2130837508;
		public static final int ypd_account_login_item_wechat_icon = 2130837509;
		public static final int ypd_announcement_bg = 2130837510;
		public static final int ypd_background_button_orange = 2130837511;
		public static final int ypd_background_button_white = 2130837512;
		public static final int ypd_background_common = 2130837513;
		public static final int ypd_background_download_progress = 2130837514;
		public static final int ypd_background_edit = 2130837515;
		public static final int ypd_background_float_bundle = 2130837516;
		public static final int ypd_background_float_bundle_portrait = 2130837517;
		public static final int ypd_background_float_item_text = 2130837518;
		public static final int ypd_background_indicator_account_normal = 2130837519;
		public static final int ypd_background_indicator_account_portrait_normal = 2130837520;
		public static final int ypd_background_indicator_account_portrait_pressed = 2130837521;
		public static final int ypd_background_indicator_account_pressed = 2130837522;
		public static final int ypd_background_indicator_announcement_normal = 2130837523;
		public static final int ypd_background_indicator_announcement_portrait_normal = 2130837524;
		public static final int ypd_background_indicator_announcement_portrait_pressed = 2130837525;
		public static final int ypd_background_indicator_announcement_pressed = 2130837526;
		public static final int ypd_background_indicator_help_normal = 2130837527;
		public static final int ypd_background_indicator_help_portrait_normal = 2130837528;
		public static final int ypd_background_indicator_help_portrait_pressed = 2130837529;
		public static final int ypd_background_indicator_help_pressed = 2130837530;
		public static final int ypd_background_progress = 2130837531;
		public static final int ypd_background_transparent = 2130837532;
		public static final int ypd_binded_mobile_success = 2130837533;
		public static final int ypd_clear_account = 2130837534;
		public static final int ypd_drawable_upgrade_progress = 2130837535;
		public static final int ypd_drawable_web_progress = 2130837536;
		public static final int ypd_dropdown_right_arrow = 2130837537;
		public static final int ypd_fragment_account_info_icon = 2130837538;
		public static final int ypd_fragment_back = 2130837539;
		public static final int ypd_fragment_bind_phone = 2130837540;
		public static final int ypd_fragment_change_password = 2130837541;
		public static final int ypd_fragment_close = 2130837542;
		public static final int ypd_fragment_edittext_border = 2130837543;
		public static final int ypd_fragment_edittext_no_up_border = 2130837544;
		public static final int ypd_fragment_enter = 2130837545;
		public static final int ypd_fragment_realname = 2130837546;
		public static final int ypd_gray_border = 2130837547;
		public static final int ypd_help_recycler_border = 2130837548;
		public static final int ypd_icon_alipay = 2130837549;
		public static final int ypd_icon_close = 2130837550;
		public static final int ypd_icon_float = 2130837551;
		public static final int ypd_icon_float_account = 2130837552;
		public static final int ypd_icon_float_announcement = 2130837553;
		public static final int ypd_icon_float_help = 2130837554;
		public static final int ypd_icon_progress = 2130837555;
		public static final int ypd_icon_titlebar_back = 2130837556;
		public static final int ypd_icon_weixin_pay = 2130837557;
		public static final int ypd_item_notice_landscape_bg = 2130837558;
		public static final int ypd_item_notice_portait_bg = 2130837559;
		public static final int ypd_line_horizontal = 2130837560;
		public static final int ypd_line_pay_title = 2130837561;
		public static final int ypd_line_vertical = 2130837562;
		public static final int ypd_orange_border = 2130837563;
		public static final int ypd_orange_button_selector = 2130837564;
		public static final int ypd_red_dot = 2130837565;
		public static final int ypd_reviewing_real_name = 2130837566;
		public static final int ypd_rotate_progress = 2130837567;
		public static final int ypd_seletor_blue_button = 2130837568;
		public static final int ypd_text_cursor = 2130837569;
		public static final int ypd_upload_attach = 2130837570;
		public static final int ypd_yy_bear_logo = 2130837571;
		public static final int ypd_yy_bear_logo_protrait = 2130837572;
		public static final int ypd_yyplaysdk_account = 2130837573;
		public static final int ypd_yyplaysdk_back = 2130837574;
		public static final int ypd_yyplaysdk_fast_register = 2130837575;
		public static final int ypd_yyplaysdk_login_account = 2130837576;
		public static final int ypd_yyplaysdk_login_visitor = 2130837577;
		public static final int ypd_yyplaysdk_logo_bg_horizon = 2130837578;
		public static final int ypd_yyplaysdk_logo_bg_vertical = 2130837579;
		public static final int ypd_yyplaysdk_logo_horizon = 2130837580;
		public static final int ypd_yyplaysdk_logo_vertical = 2130837581;
		public static final int ypd_yyplaysdk_password = 2130837582;
		public static final int ypd_yyplaysdk_phone_register = 2130837583;
		public static final int ypd_yyplaysdk_phonenumber = 2130837584;
		public static final int ypd_yyplaysdk_vericode = 2130837585;
		public static final int ypd_yyplaysdk_visitor = 2130837586;
		/**
		 * Sorts after every ypd_ name, so it takes the final value, 2130837587, which is 81 above
		 * the first drawable.
		 */
		public static final int yyg_realname_state = 2130837587;
	};

	/**
	 * Four dimension ids, one apart from 2131099648 to 2131099651. Each field is only a key, and
	 * no size value is stored in this class.
	 */
	public static final class DimenRes {
		public static final int ypd_defalut_height_vertical = 2131099648;
		public static final int ypd_default_width = 2131099649;
		public static final int ypd_default_width_vetical = 2131099650;
		public static final int ypd_dialog_width = 2131099651;
	};

	/**
	 * Seventeen color ids, one apart from 2131034115 to 2131034131. Digits inside some names
	 * belong to the name, and the int assigned to each field is an identifier rather than a color
	 * value, so the two are not interchangeable.
	 */
	public static final class ColorRes {
		public static final int ypd_black59_66_68 = 2131034115;
		public static final int ypd_blue_udb = 2131034116;
		public static final int ypd_colorEditHint = 2131034117;
		public static final int ypd_colorTextCommon = 2131034118;
		public static final int ypd_colorTextContent = 2131034119;
		public static final int ypd_colorTextDarkGray = 2131034120;
		public static final int ypd_colorTextOrange = 2131034121;
		public static final int ypd_colorTextRed = 2131034122;
		public static final int ypd_colorTextWhite = 2131034123;
		public static final int ypd_gray101_113_117 = 2131034124;
		public static final int ypd_gray150_152_153 = 2131034125;
		public static final int ypd_gray178_184_186 = 2131034126;
		public static final int ypd_gray215_215_215 = 2131034127;
		public static final int ypd_gray225_230_232 = 2131034128;
		public static final int ypd_orange255_107_36 = 2131034129;
		public static final int ypd_orange255_171_95 = 2131034130;
		public static final int ypd_redFF3C3C = 2131034131;
	};

	/**
	 * Attribute ids, the same values held in the Styleable arrays. civ_border_width is the
	 * smallest at 2130771968 and usable the largest at 2130771972, so numeric order differs from
	 * the name order used here. Changing one of these without changing the matching Styleable
	 * array entry would make the array and these constants name different attributes.
	 */
	public static final class AttrRes {
		public static final int civ_border_color = 2130771969;
		public static final int civ_border_overlay = 2130771970;
		public static final int civ_border_width = 2130771968;
		public static final int civ_fill_color = 2130771971;
		public static final int usable = 2130771972;
	};

	/**
	 * Three animation ids, 2130968576 to 2130968578, one apart in listing order.
	 */
	public static final class AnimRes {
		public static final int ypd_dialog_enter = 2130968576;
		public static final int ypd_dialog_exit = 2130968577;
		public static final int ypd_dialog_view_in = 2130968578;
	};

}
