/*
 * Holds named int constants and nothing else: every member is a public static final int set from a
 * literal, so the class has no state or behaviour and callers read the values by name. Because
 * each field is a compile-time constant, javac copies the literal into every class that references
 * it, so a changed value here only reaches code that is recompiled against the new class. Values
 * run from 2131296355 to 2131296753 and are declared in groups whose order does not follow the
 * numeric order.
 */
package com.calnolix.apps.res;

/**
 * Being final, the class cannot be extended; its fields are read statically, as in
 * StringResource.app_name, and as constant variables they may also serve as case labels in a
 * switch on an int.
 */
public final class StringResource {
	/**
	 * 2131296355 is the smallest value declared here; the next four fields each add one, reaching
	 * 2131296359.
	 */
	public static final int app_name = 2131296355;
	public static final int action_settings = 2131296356;
	public static final int import_title = 2131296357;
	public static final int import_dialog_title = 2131296358;
	public static final int import_message = 2131296359;
	/**
	 * Skips 2131296360, which no field in this class holds, so import_exist sits two above
	 * import_message rather than one.
	 */
	public static final int import_exist = 2131296361;

	/**
	 * overwrite (2131296362) and rename (2131296364) leave a gap of two that importing, declared
	 * below them, fills with 2131296363; code must not assume declaration order matches numeric
	 * order.
	 */
	public static final int overwrite = 2131296362;
	public static final int rename = 2131296364;

	public static final int importing = 2131296363;

	/**
	 * From here the values are interleaved: pdf_alert_pass 2131296365, photolib 2131296366,
	 * select_file 2131296367, fromcam 2131296368, wait 2131296369 and pic_num 2131296370, each
	 * value used once across the block.
	 */
	public static final int pdf_alert_pass = 2131296365;
	public static final int select_file = 2131296367;
	public static final int wait = 2131296369;
	public static final int photolib = 2131296366;
	public static final int pic_num = 2131296370;
	public static final int fromcam = 2131296368;
	public static final int net_isonline_tip_msg = 2131296371;
	/**
	 * confirm and cancel, like continu and close below, are listed with the larger value first:
	 * 2131296373 before 2131296372, and 2131296375 before 2131296374.
	 */
	public static final int confirm = 2131296373;
	public static final int cancel = 2131296372;
	public static final int continu = 2131296375;
	public static final int close = 2131296374;

	public static final int save = 2131296376;
	public static final int save_title = 2131296377;

	public static final int title_head = 2131296378;
	/**
	 * discard takes 2131296380 while upload, declared after it, takes 2131296379; name_empty_msg
	 * then jumps to 2131296382, and no field in this class holds 2131296381.
	 */
	public static final int discard = 2131296380;
	public static final int upload = 2131296379;

	public static final int name_empty_msg = 2131296382;
	public static final int file_exist = 2131296383;
	public static final int filename_error = 2131296384;
	public static final int edit_error = 2131296385;
	/**
	 * section_name and the field after it break the local run: 2131296488 falls between
	 * ecmp_forget_password (2131296487) and back (2131296489) further down, and 2131296745 lies
	 * near the top of the range, while their neighbours sit around 2131296384.
	 */
	public static final int section_name = 2131296488;
	public static final int no_connected_receiver_msg = 2131296745;

	// wechat
	public static final int wechat = 2131296404;
	/**
	 * Together with wechat above and the fields below, this group covers 2131296404 to 2131296408
	 * without gaps, but qzone (2131296407) is declared before qq_friends (2131296406).
	 */
	public static final int wxcircle = 2131296405;
	public static final int qzone = 2131296407;

	public static final int qq_friends = 2131296406;
	public static final int wawachat = 2131296408;

	// Pull to Refresh
	public static final int pull_to_refresh_pull_label = 2131296409;
	/**
	 * The four pull_to_refresh values run consecutively from 2131296409 to 2131296412, directly
	 * after wawachat's 2131296408.
	 */
	public static final int pull_to_refresh_release_label = 2131296410;
	public static final int pull_to_refresh_refreshing_label = 2131296411;
	public static final int pull_to_refresh_tap_label = 2131296412;

	// share and comment
	public static final int umeng_socialize_network_break_alert = 2131296413;
	/**
	 * The umeng_socialize block counts up by one in declaration order from 2131296413 through
	 * umeng_socialize_text_add_custom_platform at 2131296460, with umeng_example_home_btn_plus
	 * taking 2131296461.
	 */
	public static final int umeng_socialize_comment = 2131296414;

	public static final int umeng_socialize_comment_detail = 2131296415;
	public static final int umeng_socialize_back = 2131296416;
	/**
	 * Names keep their mixed case as written, so umeng_socialize_near_At must be referenced with
	 * the capital A, since Java identifiers are case-sensitive.
	 */
	public static final int umeng_socialize_near_At = 2131296417;
	public static final int umeng_socialize_friends = 2131296418;
	public static final int umeng_socialize_send = 2131296419;
	public static final int umeng_socialize_tip_blacklist = 2131296420;
	public static final int umeng_socialize_tip_loginfailed = 2131296421;

	public static final int umeng_socialize_msg_sec = 2131296422;
	public static final int umeng_socialize_msg_min = 2131296423;
	public static final int umeng_socialize_msg_hor = 2131296424;
	public static final int umeng_socialize_ucenter_login_title_guide = 2131296425;
	public static final int umeng_socialize_ucenter_login_title_platform = 2131296426;
	public static final int umeng_socialize_share_content = 2131296427;
	public static final int umeng_socialize_login_qq = 2131296428;
	public static final int umeng_socialize_login = 2131296429;
	public static final int umeng_socialize_text_choose_account = 2131296430;

	public static final int umeng_socialize_text_authorize = 2131296431;
	public static final int umeng_socialize_text_unauthorize = 2131296432;
	public static final int umeng_socialize_text_ucenter = 2131296433;

	public static final int umeng_socialize_text_login_fail = 2131296434;
	public static final int umeng_socialize_text_comment_hint = 2131296435;
	public static final int umeng_socialize_text_friend_list = 2131296436;
	public static final int umeng_socialize_text_visitor = 2131296437;
	public static final int umeng_socialize_text_tencent_no_connection = 2131296438;
	public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131296439;
	public static final int umeng_socialize_text_tencent_version_no_match = 2131296440;
	public static final int umeng_socialize_text_tencent_no_install = 2131296441;
	public static final int umeng_socialize_text_waitting = 2131296442;
	public static final int umeng_socialize_text_waitting_weixin = 2131296443;
	public static final int umeng_socialize_text_waitting_weixin_circle = 2131296444;
	public static final int umeng_socialize_text_waitting_yixin = 2131296445;
	public static final int umeng_socialize_text_waitting_yixin_circle = 2131296446;
	public static final int umeng_socialize_text_waitting_qq = 2131296447;
	public static final int umeng_socialize_text_waitting_qzone = 2131296448;
	public static final int umeng_socialize_text_waitting_redirect = 2131296449;
	public static final int umeng_socialize_text_waitting_message = 2131296450;
	public static final int umeng_socialize_text_loading_message = 2131296451;

	/**
	 * Despite the _key suffix these are plain int constants like the rest, 2131296452 to
	 * 2131296459 in order, and hold no text themselves.
	 */
	public static final int umeng_socialize_text_tencent_key = 2131296452;
	public static final int umeng_socialize_text_sina_key = 2131296453;
	public static final int umeng_socialize_text_qq_key = 2131296454;
	public static final int umeng_socialize_text_qq_zone_key = 2131296455;
	public static final int umeng_socialize_text_renren_key = 2131296456;
	public static final int umeng_socialize_text_douban_key = 2131296457;
	public static final int umeng_socialize_text_weixin_key = 2131296458;
	public static final int umeng_socialize_text_weixin_circle_key = 2131296459;
	public static final int umeng_socialize_text_add_custom_platform = 2131296460;
	public static final int umeng_example_home_btn_plus = 2131296461;

	/**
	 * The last six umeng values are shuffled against declaration order:
	 * umeng_socialize_text_waitting_share, declared last but one, holds the lowest, 2131296462,
	 * then content_hint 2131296463, cancel_btn_str 2131296464, send_btn_str 2131296465, img_des
	 * 2131296466 and share 2131296467.
	 */
	public static final int umeng_socialize_cancel_btn_str = 2131296464;
	public static final int umeng_socialize_send_btn_str = 2131296465;
	public static final int umeng_socialize_content_hint = 2131296463;

	public static final int umeng_socialize_img_des = 2131296466;
	public static final int umeng_socialize_text_waitting_share = 2131296462;
	public static final int umeng_socialize_share = 2131296467;

	/**
	 * courseware (2131296469) is declared before material (2131296468); both follow directly on
	 * umeng_socialize_share's 2131296467.
	 */
	public static final int courseware = 2131296469;
	public static final int material = 2131296468;
	public static final int create_new = 2131296470;
	public static final int audio_lib = 2131296471;
	public static final int record_pause_alert = 2131296472;
	public static final int player_pause_alert = 2131296473;
	public static final int record_stop_alert = 2131296474;

	public static final int push_msg = 2131296475;

	/**
	 * not_login (2131296478) is declared ahead of logout (2131296476) and load_msg (2131296477),
	 * which fill the two values below it.
	 */
	public static final int not_login = 2131296478;

	// login
	public static final int logout = 2131296476;
	public static final int load_msg = 2131296477;

	/**
	 * The eight fields from here through auto_login fill 2131296479 to 2131296486, each value
	 * once, but out of order: email_edit_hint holds the lowest, 2131296479, yet is declared fifth.
	 */
	public static final int name_edit_hint = 2131296480;
	public static final int password_edit_hint = 2131296481;
	public static final int password_repeat_hint = 2131296482;
	public static final int login_msg = 2131296484;
	public static final int email_edit_hint = 2131296479;
	public static final int auto_login = 2131296486;
	public static final int remember_password = 2131296485;
	public static final int check_agree_text = 2131296483;
	
	// server api 
	public static final int lack_web_api = 2131296494;

	/**
	 * lack_web_api above (2131296494) is the highest value in this cluster; back, title and
	 * check_agree_question hold 2131296489, 2131296491 and 2131296490, and ecmp_forget_password's
	 * 2131296487 sits just below section_name's 2131296488.
	 */
	public static final int back = 2131296489;
	public static final int title = 2131296491;
	public static final int check_agree_question = 2131296490;
	public static final int ecmp_forget_password = 2131296487;

	public static final int phone_isonline_tip_msg = 2131296493;

	/**
	 * success_text0 breaks the run with 2131296597, next to send_success (2131296596) further
	 * down, while repeat_password_error returns to 2131296492.
	 */
	public static final int success_text0 = 2131296597;
	public static final int repeat_password_error = 2131296492;

	// video
	public static final int video_file_alert = 2131296496;
	/**
	 * add_video (2131296495) sits one below video_file_alert (2131296496), which is declared
	 * before it, and one above lack_web_api.
	 */
	public static final int add_video = 2131296495;

	/**
	 * From user_name through login_username_password_wrong the values count up by one in
	 * declaration order, from 2131296508 to 2131296515.
	 */
	public static final int user_name = 2131296508;
	public static final int password = 2131296509;
	public static final int login_forget_password = 2131296510;
	public static final int login = 2131296511;

	public static final int register = 2131296512;

	public static final int login_empty_alert = 2131296513;
	public static final int login_user_not_exist = 2131296514;
	public static final int login_username_password_wrong = 2131296515;

	/**
	 * The two forget_password fields (2131296594, 2131296595) and send_success (2131296596)
	 * continue from tip_overdue's 2131296593, which is declared much further down.
	 */
	public static final int forget_password_title = 2131296594;
	public static final int forget_password_hint = 2131296595;

	public static final int send_success = 2131296596;
	/**
	 * upload_title (2131296516) and dest_head through cloud_default_resourcefolder (2131296517 to
	 * 2131296521) form one run, with go_on and copy_to between them taking much higher values,
	 * 2131296547 and 2131296542.
	 */
	public static final int upload_title = 2131296516;
	public static final int go_on = 2131296547;
	public static final int copy_to = 2131296542;

	public static final int dest_head = 2131296517;
	public static final int dscp_head = 2131296518;
	public static final int public_str = 2131296519;
	public static final int cloud_default_coursefolder = 2131296520;
	public static final int cloud_default_resourcefolder = 2131296521;
	public static final int course_is_uploading = 2131296523;

	// course titles
	public static final int grid_tab_download = 2131296499;
	/**
	 * The grid_tab fields hold 2131296497 to 2131296502 in shuffled order, and the sort_by and
	 * view fields follow as 2131296504 to 2131296507; 2131296503 belongs to add_folder, declared
	 * much later.
	 */
	public static final int grid_tab_imported = 2131296497;
	public static final int grid_tab_cloud = 2131296500;
	public static final int grid_tab_local_course = 2131296498;
	public static final int grid_tab_resource = 2131296502;
	public static final int grid_tab_course = 2131296501;
	public static final int sort_by_date = 2131296504;
	public static final int sort_by_name = 2131296505;
	public static final int view_grid = 2131296506;
	public static final int view_list = 2131296507;

	/**
	 * upload_failed (2131296522) and upload_failed_summary (2131296524) straddle
	 * course_is_uploading's 2131296523, declared above.
	 */
	public static final int upload_failed = 2131296522;
	public static final int upload_failed_summary = 2131296524;

	/**
	 * The first values here descend, folder_name 2131296537, new_folder 2131296536, whiteboard
	 * 2131296535, then drop to editor 2131296526 and knowledge_point 2131296525, while new_slide
	 * stands apart at 2131296742.
	 */
	public static final int folder_name = 2131296537;
	public static final int new_folder = 2131296536;
	public static final int whiteboard = 2131296535;
	public static final int editor = 2131296526;
	public static final int knowledge_point = 2131296525;
	public static final int new_slide = 2131296742;
	public static final int imported_pdf = 2131296534;
	public static final int course_start = 2131296533;
	public static final int download = 2131296529;
	public static final int downloading = 2131296531;
	public static final int download_success = 2131296530;
	public static final int download_error = 2131296532;

	/**
	 * total_time (2131296528) and upload_time (2131296527), like default_coursefolder, move_to and
	 * course_name (2131296541 down to 2131296539), are listed from high value to low.
	 */
	public static final int total_time = 2131296528;
	public static final int upload_time = 2131296527;
	public static final int default_coursefolder = 2131296541;
	public static final int move_to = 2131296540;
	public static final int course_name = 2131296539;
	public static final int bluetooth_devices = 2131296543;
	/**
	 * At 2131296616 app_picker_name interrupts the 2131296543 to 2131296546 run formed by
	 * bluetooth_devices, local_mic, tip_msg and save_back.
	 */
	public static final int app_picker_name = 2131296616;
	public static final int local_mic = 2131296544;
	public static final int tip_msg = 2131296545;
	public static final int save_back = 2131296546;
	public static final int merge_dialog_title = 2131296551;
	public static final int share_title = 2131296553;
	/**
	 * error_email, error_password and error_password_not_empty hold 2131296602 to 2131296604, just
	 * below send_email_success's 2131296605, which is declared further down.
	 */
	public static final int error_email = 2131296602;
	public static final int error_password = 2131296603;
	public static final int error_password_not_empty = 2131296604;
	public static final int ecmp_app_upgrade = 2131296588;

	/**
	 * With merge_dialog_title and share_title above, the fields from here to btn_merge fill
	 * 2131296548 to 2131296565 in scrambled order, for example tip_connecting 2131296548 and
	 * sharelink_msg 2131296565, while bookmark_picker_name jumps to 2131296617, one above
	 * app_picker_name.
	 */
	public static final int sharelink = 2131296554;
	public static final int sharelink_msg = 2131296565;
	public static final int bookmark_picker_name = 2131296617;
	public static final int tip_loading = 2131296560;
	public static final int tip_merge = 2131296549;
	public static final int tip_connecting = 2131296548;
	public static final int default_merge_name = 2131296563;
	public static final int select_email = 2131296559;
	public static final int tip_merging = 2131296561;
	public static final int merge_activity_title = 2131296552;
	public static final int copy_msg = 2131296556;
	public static final int copy = 2131296555;
	public static final int tip_copying = 2131296562;
	public static final int message = 2131296557;
	public static final int email = 2131296558;
	public static final int hi = 2131296564;
	public static final int btn_merge = 2131296550;
	public static final int contact = 2131296571;
	public static final int contact_us = 2131296570;
	public static final int email_about = 2131296572;
	/**
	 * bad_extension_error jumps to 2131296749, between qrcode_image_scane's 2131296748 and
	 * write_error's 2131296750.
	 */
	public static final int bad_extension_error = 2131296749;

	// certificate
	public static final int certificate_dlg_title = 2131296574;
	/**
	 * The certificate fields count up by one in declaration order from 2131296574 to 2131296580.
	 */
	public static final int certificate_dlg_msg = 2131296575;
	public static final int certificate_dlg_submit = 2131296576;
	public static final int certificate_dlg_close = 2131296577;
	public static final int certificate_wrong_key_msg = 2131296578;
	public static final int certificate_unlock_ok = 2131296579;
	public static final int certificate_error_network = 2131296580;
	// update
	public static final int check_update = 2131296573;
	/**
	 * Apart from check_update above at 2131296573, this group jumps around between 2131296566 and
	 * 2131296605; upgrade, for example, holds 2131296581 though it is declared after
	 * upgarde_size's 2131296582.
	 */
	public static final int cur_version = 2131296583;
	public static final int new_version = 2131296584;
	public static final int ecmp_upgrade_to = 2131296590;
	public static final int install = 2131296585;
	public static final int find_new_ver = 2131296587;
	public static final int no_new_version = 2131296586;
	public static final int upgarde_size = 2131296582;
	public static final int download_error_update = 2131296589;
	public static final int upgrade = 2131296581;
	public static final int about = 2131296566;
	public static final int version = 2131296567;
	public static final int download_error_summary = 2131296591;
	public static final int copyright = 2131296568;
	public static final int smart_hub = 2131296592;
	public static final int visit = 2131296569;
	public static final int tip_overdue = 2131296593;
	public static final int send_email_success = 2131296605;
	public static final int change_password = 2131296598;
	public static final int new_first_password = 2131296599;
	public static final int new_second_password = 2131296600;
	public static final int change_password_title = 2131296601;

	/**
	 * sdcard_full (2131296607) and sdcard_mount (2131296608) sit just above
	 * change_password_success's 2131296606, which is declared after them.
	 */
	public static final int sdcard_full = 2131296607;
	public static final int sdcard_mount = 2131296608;

	public static final int change_password_success = 2131296606;
	/**
	 * add_folder, share_name and sbc_name fall far from their neighbours: 2131296503 lies among
	 * the grid_tab values, and 2131296735 and 2131296734 lie between the result_ and wifi values
	 * further down.
	 */
	public static final int add_folder = 2131296503;
	public static final int share_name = 2131296735;
	public static final int sbc_name = 2131296734;
	public static final int file_exist_copy = 2131296609;
	public static final int hello_world = 2131296615;
	public static final int file_error = 2131296614;
	public static final int save_pages_title = 2131296611;
	public static final int password_changed = 2131296610;
	public static final int course_url = 2131296613;
	public static final int invalid_course = 2131296612;

	/**
	 * The button_ fields fill every value from 2131296618 to 2131296643 in shuffled order,
	 * including button_back, button_ok, button_done, button_cancel and button_open_browser, which
	 * are declared further down; button_back, for one, holds 2131296620.
	 */
	public static final int button_web_search = 2131296642;
	public static final int button_search_book_contents = 2131296633;
	public static final int button_share_by_email = 2131296636;
	public static final int button_share_by_sms = 2131296637;
	public static final int button_share_app = 2131296634;
	public static final int button_share_bookmark = 2131296635;
	public static final int button_custom_product_search = 2131296623;
	public static final int button_add_contact = 2131296619;
	public static final int button_get_directions = 2131296627;
	public static final int button_add_calendar = 2131296618;
	public static final int button_show_map = 2131296640;
	public static final int button_dial = 2131296624;
	public static final int button_sms = 2131296641;
	public static final int button_email = 2131296626;
	public static final int button_mms = 2131296629;
	public static final int button_share_contact = 2131296639;
	public static final int button_share_clipboard = 2131296638;
	public static final int button_wifi = 2131296643;
	public static final int button_google_shopper = 2131296628;
	public static final int button_product_search = 2131296632;
	public static final int button_book_search = 2131296621;

	/**
	 * The contents_ fields count up by one from 2131296644, right after button_wifi's 2131296643,
	 * to 2131296649.
	 */
	public static final int contents_contact = 2131296644;
	public static final int contents_email = 2131296645;
	public static final int contents_location = 2131296646;
	public static final int contents_phone = 2131296647;
	public static final int contents_sms = 2131296648;
	public static final int contents_text = 2131296649;

	/**
	 * msg_default_format, msg_default_mms_subject and msg_default_time take every second value
	 * from 2131296665 to 2131296669; the values between go to msg_default_meta and
	 * msg_default_status, declared near the end of the class.
	 */
	public static final int msg_default_format = 2131296665;
	public static final int msg_default_mms_subject = 2131296667;
	public static final int msg_default_time = 2131296669;
	public static final int msg_share_explanation = 2131296686;
	public static final int msg_share_subject_line = 2131296687;
	public static final int msg_share_text = 2131296688;
	public static final int button_back = 2131296620;
	public static final int button_ok = 2131296630;

	public static final int button_done = 2131296625;
	/**
	 * The history_ fields hold 2131296650 to 2131296656, continuing from contents_text; 2131296654
	 * belongs to history_empty_detail, declared further down, so history_send sits two above
	 * history_empty.
	 */
	public static final int history_clear_one_history_text = 2131296651;
	public static final int history_clear_text = 2131296650;
	public static final int history_email_title = 2131296652;
	public static final int history_empty = 2131296653;
	public static final int history_send = 2131296655;
	public static final int history_title = 2131296656;
	public static final int button_cancel = 2131296622;

	public static final int button_open_browser = 2131296631;

	/**
	 * The result_ fields count up by one from 2131296723 to 2131296733; in value they are followed
	 * by sbc_name, share_name and then the wifi fields from 2131296736.
	 */
	public static final int result_address_book = 2131296723;
	public static final int result_calendar = 2131296724;
	public static final int result_email_address = 2131296725;
	public static final int result_geo = 2131296726;
	public static final int result_isbn = 2131296727;
	public static final int result_product = 2131296728;
	public static final int result_sms = 2131296729;
	public static final int result_tel = 2131296730;
	public static final int result_text = 2131296731;

	public static final int result_uri = 2131296732;
	public static final int result_wifi = 2131296733;

	public static final int wifi_changing_network = 2131296736;

	public static final int folder_exist = 2131296538;

	public static final int history_empty_detail = 2131296654;
	/**
	 * wifi_type_label (2131296738) is declared before wifi_ssid_label (2131296737).
	 */
	public static final int wifi_type_label = 2131296738;
	public static final int wifi_ssid_label = 2131296737;
	public static final int no_space_error = 2131296752;
	public static final int base_network_error = 2131296743;
	public static final int course_shareplay_notice = 2131296746;
	public static final int write_error = 2131296750;
	public static final int read_error = 2131296751;
	public static final int qrcode_image_scane = 2131296748;
	/**
	 * smarthub holds 2131296753, the largest value in the class.
	 */
	public static final int smarthub = 2131296753;
	public static final int connect_smarthub = 2131296747;
	/**
	 * delete and delete_all are listed high value first, 2131296740 then 2131296739, with
	 * delete_all_msg at 2131296741.
	 */
	public static final int delete = 2131296740;
	public static final int delete_all = 2131296739;
	public static final int delete_all_msg = 2131296741;
	public static final int can_not_separate = 2131296744;

	/**
	 * The preferences_ fields span 2131296691 to 2131296722 in no fixed order;
	 * preferences_front_light_summary (2131296705), for example, is declared after
	 * preferences_front_light_title (2131296706).
	 */
	public static final int preferences_result_title = 2131296715;
	public static final int preferences_supplemental_summary = 2131296720;
	public static final int preferences_supplemental_title = 2131296721;
	public static final int preferences_front_light_title = 2131296706;
	public static final int preferences_front_light_summary = 2131296705;
	public static final int preferences_front_light_auto = 2131296707;
	public static final int preferences_front_light_on = 2131296709;
	public static final int preferences_front_light_off = 2131296708;
	public static final int preferences_search_country = 2131296717;
	public static final int preferences_try_bsplus = 2131296718;
	public static final int preferences_try_bsplus_summary = 2131296719;
	public static final int preferences_general_title = 2131296710;
	public static final int preferences_name = 2131296711;
	public static final int preferences_vibrate_title = 2131296722;
	public static final int preferences_scanning_title = 2131296716;
	public static final int preferences_play_beep_title = 2131296712;
	public static final int preferences_remember_duplicates_summary = 2131296713;
	public static final int preferences_remember_duplicates_title = 2131296714;
	public static final int preferences_device_bug_workarounds_title = 2131296701;
	public static final int preferences_disable_exposure_title = 2131296704;
	public static final int preferences_disable_continuous_focus_summary = 2131296702;
	public static final int preferences_disable_continuous_focus_title = 2131296703;
	public static final int preferences_copy_to_clipboard_title = 2131296695;
	public static final int preferences_bulk_mode_summary = 2131296693;
	public static final int preferences_bulk_mode_title = 2131296694;
	public static final int preferences_auto_focus_title = 2131296692;
	public static final int preferences_actions_title = 2131296691;
	public static final int preferences_custom_product_search_summary = 2131296696;
	public static final int preferences_custom_product_search_title = 2131296697;
	public static final int preferences_decode_Data_Matrix_title = 2131296699;
	public static final int preferences_decode_1D_title = 2131296698;
	public static final int preferences_decode_QR_title = 2131296700;

	/**
	 * These msg_ values lie between 2131296663 and 2131296690, and the menu_ fields fill
	 * 2131296657 to 2131296662 just below them.
	 */
	public static final int msg_default_status = 2131296668;
	public static final int msg_default_type = 2131296670;
	public static final int msg_bulk_mode_scanned = 2131296663;
	public static final int msg_camera_framework_bug = 2131296664;
	public static final int msg_encode_contents_failed = 2131296671;
	public static final int msg_google_books = 2131296672;
	public static final int msg_google_product = 2131296673;
	public static final int msg_google_shopper_missing = 2131296674;
	public static final int msg_install_google_shopper = 2131296675;
	public static final int msg_intent_failed = 2131296676;
	public static final int msg_redirect = 2131296677;
	public static final int msg_sbc_book_not_searchable = 2131296678;
	public static final int msg_sbc_failed = 2131296679;
	public static final int msg_sbc_no_page_returned = 2131296680;
	public static final int msg_sbc_page = 2131296681;
	public static final int msg_sbc_results = 2131296682;
	public static final int msg_sbc_searching_book = 2131296683;
	public static final int msg_sbc_snippet_unavailable = 2131296684;
	public static final int msg_sbc_unknown_page = 2131296685;
	public static final int msg_sure = 2131296689;
	public static final int msg_unmount_usb = 2131296690;
	public static final int menu_encode_mecard = 2131296657;
	public static final int menu_encode_vcard = 2131296658;
	public static final int menu_help = 2131296659;
	public static final int menu_history = 2131296660;
	public static final int menu_settings = 2131296661;

	public static final int menu_share = 2131296662;
	/**
	 * The last field holds 2131296666, between msg_default_format and msg_default_mms_subject
	 * declared far above.
	 */
	public static final int msg_default_meta = 2131296666;

}
