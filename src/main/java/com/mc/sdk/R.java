package com.mc.sdk;

public final class R {

	public static final class anim {

		public static final int dialog_fade_in = 2130771992;

		public static final int dialog_fade_out = 2130771993;

		private anim() {
		}
	}

	public static final class attr {

		public static final int inputRegex = 2130968810;

		public static final int regexType = 2130968879;

		private attr() {
		}
	}

	public static final class color {

		public static final int pix_bind_color = 2131099843;

		public static final int pix_bind_stroke_color = 2131099844;

		public static final int pix_bound_btn_bg_color = 2131099845;

		public static final int pix_bound_color = 2131099846;

		public static final int pix_edit_stroke = 2131099847;

		public static final int pix_edt_color = 2131099848;

		public static final int pix_hint_text = 2131099849;

		public static final int pix_one_color = 2131099850;

		public static final int pix_text_color = 2131099851;

		public static final int pix_tran = 2131099852;

		public static final int pix_two_color = 2131099853;

		public static final int pix_white = 2131099854;

		private color() {
		}
	}

	public static final class dimen {

		public static final int btn_round_size = 2131165317;

		public static final int btn_round_size_5 = 2131165318;

		public static final int dlg_marginParent = 2131165348;

		public static final int dlg_ui_round_size = 2131165349;

		public static final int dlg_ui_round_size_20 = 2131165350;

		public static final int pix_10_dp = 2131165390;

		public static final int pix_11_sp = 2131165391;

		public static final int pix_12_sp = 2131165392;

		public static final int pix_13_sp = 2131165393;

		public static final int pix_14_sp = 2131165394;

		public static final int pix_15_dp = 2131165395;

		public static final int pix_15_sp = 2131165396;

		public static final int pix_16_dp = 2131165397;

		public static final int pix_16_sp = 2131165398;

		public static final int pix_18_sp = 2131165399;

		public static final int pix_20_dp = 2131165400;

		public static final int pix_20_sp = 2131165401;

		public static final int pix_25_dp = 2131165402;

		public static final int pix_28_dp = 2131165403;

		public static final int pix_30_dp = 2131165404;

		public static final int pix_36_dp = 2131165405;

		public static final int pix_38_dp = 2131165406;

		public static final int pix_40_dp = 2131165407;

		public static final int pix_45_dp = 2131165408;

		public static final int pix_5_dp = 2131165409;

		public static final int pix_60_dp = 2131165410;

		public static final int pix_6_dp = 2131165411;

		public static final int pix_padding_dp = 2131165412;

		public static final int small_icon_size = 2131165413;

		public static final int ui_btn_height = 2131165431;

		public static final int ui_btn_txt_size = 2131165432;

		public static final int ui_height = 2131165433;

		public static final int ui_width = 2131165434;

		private dimen() {
		}
	}

	public static final class drawable {

		public static final int edit_bg = 2131230994;

		public static final int edit_stroke = 2131230995;

		public static final int fb = 2131230996;

		public static final int gg = 2131230997;

		public static final int ic_back = 2131231000;

		public static final int ic_close = 2131231001;

		public static final int ic_down = 2131231002;

		public static final int ic_up = 2131231006;

		public static final int icon_bind_email = 2131231007;

		public static final int icon_bind_facebook = 2131231008;

		public static final int icon_bind_google = 2131231009;

		public static final int icon_binded_email = 2131231010;

		public static final int icon_binded_facebook = 2131231011;

		public static final int icon_binded_google = 2131231012;

		public static final int icon_email = 2131231013;

		public static final int icon_facebook = 2131231014;

		public static final int icon_logo = 2131231015;

		public static final int icon_messenger = 2131231016;

		public static final int icon_service = 2131231017;

		public static final int input_delete_ic = 2131231018;

		public static final int load_view_bg = 2131231019;

		public static final int password_off_ic = 2131231177;

		public static final int password_on_ic = 2131231178;

		public static final int progress_76_holo = 2131231179;

		public static final int progress_76_inner_holo = 2131231180;

		public static final int progress_holo = 2131231181;

		public static final int sdk_bound_btn_bg = 2131231182;

		public static final int sdk_bound_fb_btn_bg = 2131231183;

		public static final int sdk_bound_gg_btn_bg = 2131231184;

		public static final int sdk_bound_yx_btn_bg = 2131231185;

		public static final int sdk_btn_cancel_ui_bg = 2131231186;

		public static final int sdk_btn_sure_ui_bg = 2131231187;

		public static final int sdk_edit_ui_bg = 2131231188;

		public static final int sdk_ui_bg = 2131231189;

		public static final int yk = 2131231384;

		private drawable() {
		}
	}

	public static final class id {

		public static final int btn_confirm_bind = 2131361943;

		public static final int chinese = 2131361953;

		public static final int count = 2131361974;

		public static final int english = 2131361989;

		public static final int et_code = 2131361990;

		public static final int et_email = 2131361991;

		public static final int et_password = 2131361992;

		public static final int fl_option = 2131362008;

		public static final int img_back = 2131362021;

		public static final int img_close = 2131362022;

		public static final int input_ll_item = 2131362028;

		public static final int it_email_bind = 2131362032;

		public static final int it_facebook_bind = 2131362033;

		public static final int it_google_bind = 2131362034;

		public static final int iv_bind_icon = 2131362038;

		public static final int iv_close = 2131362039;

		public static final int iv_del = 2131362040;

		public static final int iv_email = 2131362041;

		public static final int iv_fb = 2131362042;

		public static final int iv_logo = 2131362043;

		public static final int iv_me = 2131362044;

		public static final int iv_option = 2131362045;

		public static final int iv_q = 2131362046;

		public static final int iv_service = 2131362047;

		public static final int line_close = 2131362057;

		public static final int ll_bind_content = 2131362061;

		public static final int ll_code = 2131362062;

		public static final int ll_content = 2131362063;

		public static final int ll_email = 2131362064;

		public static final int ll_facebook = 2131362065;

		public static final int ll_freePlay = 2131362066;

		public static final int ll_google = 2131362067;

		public static final int ll_iv_tv = 2131362068;

		public static final int ll_loading = 2131362069;

		public static final int ll_password = 2131362070;

		public static final int ll_service_content = 2131362071;

		public static final int login_username_select_list = 2131362072;

		public static final int mobile = 2131362238;

		public static final int name = 2131362243;

		public static final int nonnull = 2131362250;

		public static final int rl_bind_btn = 2131362282;

		public static final int rl_title = 2131362283;

		public static final int tv_abroad_account_settings_content = 2131362362;

		public static final int tv_bind_name = 2131362363;

		public static final int tv_cancel = 2131362364;

		public static final int tv_code_resend = 2131362365;

		public static final int tv_content = 2131362366;

		public static final int tv_forgot = 2131362367;

		public static final int tv_item_name = 2131362368;

		public static final int tv_item_time = 2131362369;

		public static final int tv_kf = 2131362370;

		public static final int tv_load_msg = 2131362371;

		public static final int tv_login = 2131362372;

		public static final int tv_notice = 2131362373;

		public static final int tv_state = 2131362375;

		public static final int tv_submit = 2131362376;

		public static final int tv_sure = 2131362377;

		public static final int tv_tip = 2131362378;

		public static final int tv_update = 2131362379;

		public static final int username_select_list_layout = 2131362386;

		private id() {
		}
	}

	public static final class layout {

		public static final int act_bind_email = 2131558428;

		public static final int act_bind_user = 2131558429;

		public static final int act_google = 2131558430;

		public static final int dlg_common = 2131558460;

		public static final int dlg_login = 2131558461;

		public static final int dlg_pwd = 2131558462;

		public static final int dlg_service = 2131558463;

		public static final int dlg_up = 2131558464;

		public static final int image_txt_btn = 2131558465;

		public static final int item_list = 2131558466;

		public static final int layout_line = 2131558467;

		public static final int merge_bind_title = 2131558526;

		public static final int merge_service_link = 2131558527;

		public static final int pop_user_list = 2131558549;

		public static final int view_load = 2131558554;

		public static final int view_login_email_pwd = 2131558555;

		public static final int view_reg_email_pwd = 2131558556;

		private layout() {
		}
	}

	public static final class string {

		public static final int app_name = 2131886163;

		public static final int pix_bind = 2131886337;

		public static final int pix_bind_account = 2131886338;

		public static final int pix_bind_email = 2131886339;

		public static final int pix_bind_facebook = 2131886340;

		public static final int pix_bind_fail = 2131886341;

		public static final int pix_bind_google = 2131886342;

		public static final int pix_bind_success = 2131886343;

		public static final int pix_bind_tip = 2131886344;

		public static final int pix_bound = 2131886345;

		public static final int pix_cancel = 2131886346;

		public static final int pix_contact_us = 2131886347;

		public static final int pix_content_error = 2131886348;

		public static final int pix_copy_fail = 2131886349;

		public static final int pix_copy_success = 2131886350;

		public static final int pix_customer_service = 2131886351;

		public static final int pix_del_account_msg = 2131886352;

		public static final int pix_des_email = 2131886353;

		public static final int pix_des_password = 2131886354;

		public static final int pix_email = 2131886355;

		public static final int pix_email_account_hint = 2131886356;

		public static final int pix_email_bind = 2131886357;

		public static final int pix_email_fail = 2131886358;

		public static final int pix_error_code = 2131886359;

		public static final int pix_exit_msg = 2131886360;

		public static final int pix_get_yzm = 2131886361;

		public static final int pix_http_account_error = 2131886362;

		public static final int pix_http_data_explain_error = 2131886363;

		public static final int pix_http_loading = 2131886364;

		public static final int pix_http_network_error = 2131886365;

		public static final int pix_http_request_fail = 2131886366;

		public static final int pix_http_response_error = 2131886367;

		public static final int pix_http_server_error = 2131886368;

		public static final int pix_http_server_out_time = 2131886369;

		public static final int pix_input_confirm_pwd_hint = 2131886370;

		public static final int pix_input_email_hint = 2131886371;

		public static final int pix_input_pwd_hint = 2131886372;

		public static final int pix_install_tips = 2131886373;

		public static final int pix_loading = 2131886374;

		public static final int pix_login_facebook = 2131886375;

		public static final int pix_login_facebook_fail = 2131886376;

		public static final int pix_login_fail = 2131886377;

		public static final int pix_login_forgot = 2131886378;

		public static final int pix_login_google = 2131886379;

		public static final int pix_login_google_fail = 2131886380;

		public static final int pix_login_last_time = 2131886381;

		public static final int pix_login_login = 2131886382;

		public static final int pix_login_time = 2131886383;

		public static final int pix_login_title = 2131886384;

		public static final int pix_login_twitter = 2131886385;

		public static final int pix_login_type = 2131886386;

		public static final int pix_logout_msg = 2131886387;

		public static final int pix_mm_length = 2131886388;

		public static final int pix_mm_null = 2131886389;

		public static final int pix_network_err = 2131886390;

		public static final int pix_open_browser_fail = 2131886391;

		public static final int pix_psy_billing_unavailable = 2131886392;

		public static final int pix_psy_cancel = 2131886393;

		public static final int pix_psy_close = 2131886394;

		public static final int pix_psy_create_fail = 2131886395;

		public static final int pix_psy_create_order = 2131886396;

		public static final int pix_psy_developer_error = 2131886397;

		public static final int pix_psy_end_connection = 2131886398;

		public static final int pix_psy_fail = 2131886399;

		public static final int pix_psy_fail_msg = 2131886400;

		public static final int pix_psy_init_fail = 2131886401;

		public static final int pix_psy_item_unavailable = 2131886402;

		public static final int pix_psy_no_item = 2131886403;

		public static final int pix_psy_other_error = 2131886404;

		public static final int pix_psy_param_null = 2131886405;

		public static final int pix_psy_params_error = 2131886406;

		public static final int pix_register_title = 2131886407;

		public static final int pix_reset_pwd = 2131886408;

		public static final int pix_reset_pwd_des = 2131886409;

		public static final int pix_reset_pwd_fail = 2131886410;

		public static final int pix_reset_pwd_suc = 2131886411;

		public static final int pix_select_browser = 2131886417;

		public static final int pix_share_Loading = 2131886418;

		public static final int pix_share_to = 2131886419;

		public static final int pix_sure = 2131886420;

		public static final int pix_tip_title = 2131886421;

		public static final int pix_tips = 2131886422;

		public static final int pix_tran_fail = 2131886423;

		public static final int pix_two_mm_null = 2131886424;

		public static final int pix_update_btn = 2131886425;

		public static final int pix_update_msg = 2131886426;

		public static final int pix_yzm_fail = 2131886427;

		public static final int pix_yzm_hint = 2131886428;

		public static final int pix_yzm_null = 2131886429;

		public static final int pix_yzm_success = 2131886430;

		public static final int pix_zh_null = 2131886431;

		private string() {
		}
	}

	public static final class style {

		public static final int Anim = 2131951618;

		public static final int BaseDlgStyle = 2131951814;

		public static final int FullScreenStyle = 2131951818;

		public static final int PixDialog = 2131951837;

		private style() {
		}
	}

	public static final class styleable {

		public static final int RegexEditText_inputRegex = 0;

		public static final int RegexEditText_regexType = 1;

		public static final int[] RegexEditText = new int[]{
			2130968810, 2130968879
		};

		private styleable() {
		}
	}

	public static final class xml {

		public static final int network_security_config = 2132082693;

		public static final int sc_provider_paths = 2132082694;

		private xml() {
		}
	}

	private R() {
	}
}
