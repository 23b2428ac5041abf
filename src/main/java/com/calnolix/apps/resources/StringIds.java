/*
 * Every field is a compile-time int constant, so its value is copied into each class that uses it
 * and can serve as a switch case label. A changed value only reaches those classes after they are
 * recompiled. Names are in ASCII alphabetical order, values are not. The 148 values are distinct
 * and cover 2131296256 through 2131296403 with no gap.
 */
package com.calnolix.apps.resources;

/**
 * "string" resource IDs.
 */
public  final class StringIds {
/**
 * account and account_settings hold the consecutive values 2131296258 and 2131296259, yet
 * account_not_login sits between them by name with 2131296293. Neighbouring lines say nothing
 * about neighbouring values.
 */
public static final int account=2131296258;
public static final int account_not_login=2131296293;
public static final int account_settings=2131296259;
public static final int action_settings=2131296356;
public static final int agree_and_register=2131296277;
public static final int all_course_content=2131296329;
public static final int all_grade=2131296320;
public static final int all_subject=2131296322;
public static final int all_textbook_version=2131296326;
public static final int apk_download_cancelled=2131296341;
public static final int apk_download_failed=2131296342;
/**
 * The apk_download and apk_install_prompt entries share the consecutive values 2131296338 to
 * 2131296343, but not in name order: ticker_text has the lowest and install_prompt the highest.
 */
public static final int apk_download_ticker_text=2131296338;
public static final int apk_downloaded=2131296340;
public static final int apk_downloading=2131296339;
public static final int apk_install_prompt=2131296343;
public static final int app_name=2131296355;
/**
 * The bar_ entries take 2131296399 to 2131296403 out of name order. bar_audio, first by name, has
 * the top of the whole range, and bar_recorder has the lowest of the five.
 */
public static final int bar_audio=2131296403;
public static final int bar_eraser=2131296401;
public static final int bar_pen=2131296400;
public static final int bar_recorder=2131296399;
public static final int bar_undo=2131296402;
public static final int boutique_course=2131296296;
public static final int cancel=2131296372;
public static final int cancel_or_not=2131296394;
public static final int change=2131296284;
public static final int change_account=2131296285;
public static final int change_username=2131296286;
public static final int change_username_success=2131296287;
public static final int classes=2131296318;
public static final int clear_all=2131296335;
public static final int click_to_reload=2131296354;
public static final int close=2131296374;
public static final int complete=2131296334;
public static final int confirm=2131296373;
public static final int confirm_login_password=2131296268;
public static final int confirm_new_password=2131296267;
public static final int confirm_password=2131296266;
public static final int continu=2131296375;
public static final int course=2131296310;
public static final int course_content=2131296327;
public static final int course_content_category=2131296328;
public static final int course_hall=2131296294;
public static final int course_kind=2131296311;
public static final int course_library=2131296299;
public static final int course_type=2131296313;
public static final int crop=2131296393;
public static final int discard=2131296380;
public static final int download_file_failed=2131296347;
public static final int download_file_sucess=2131296346;
public static final int downloading_file=2131296344;
public static final int edit_error=2131296385;
public static final int email_address=2131296270;
public static final int enter_register_email=2131296271;
public static final int file_exist=2131296383;
public static final int file_not_download=2131296350;
public static final int filename_error=2131296384;
public static final int fromcam=2131296368;
public static final int get_back_password=2131296288;
public static final int give_up=2131296395;
public static final int goon=2131296396;
public static final int grade=2131296317;
public static final int grade_category=2131296319;
public static final int homework_name=2131296391;
public static final int hot_recommended=2131296300;
public static final int import_convert=2131296360;
public static final int import_dialog_title=2131296358;
public static final int import_exist=2131296361;
public static final int import_message=2131296359;
public static final int import_title=2131296357;
public static final int importing=2131296363;
public static final int knowledgeware=2131296314;
public static final int latest_course=2131296295;
public static final int loading=2131296336;
public static final int login_password_prompt=2131296274;
public static final int login_what=2131296273;
public static final int logout_account=2131296275;
public static final int my_course=2131296297;
public static final int name_empty_msg=2131296382;
public static final int net_isonline_tip_msg=2131296371;
public static final int network_error=2131296353;
public static final int new_password=2131296264;
public static final int new_password_prompt=2131296265;
public static final int new_username=2131296261;
public static final int no_data=2131296337;
public static final int no_network=2131296351;
public static final int old_password=2131296263;
public static final int overwrite=2131296362;
public static final int password_format_prompt=2131296280;
public static final int password_not_same=2131296281;
public static final int pdf_alert_pass=2131296365;
public static final int photolib=2131296366;
public static final int pic_num=2131296370;
public static final int pls_enter_course_link=2131296301;
public static final int pls_enter_email=2131296272;
public static final int pls_enter_password=2131296269;
public static final int pls_enter_search_keyword=2131296330;
public static final int pls_enter_username=2131296262;
public static final int publish_obj=2131296392;
public static final int register_new_account=2131296276;
public static final int register_notify=2131296283;
public static final int rename=2131296364;
/**
 * The four reset_password entries fill 2131296289 to 2131296292: the plain one has 2131296291,
 * notify 2131296290, prompt 2131296289 and via_email 2131296292.
 */
public static final int reset_password=2131296291;
public static final int reset_password_notify=2131296290;
public static final int reset_password_prompt=2131296289;
public static final int reset_password_via_email=2131296292;
public static final int save=2131296376;
public static final int save_draft=2131296381;
public static final int save_title=2131296377;
public static final int school=2131296316;
public static final int search_history=2131296331;
public static final int select_all=2131296333;
public static final int select_file=2131296367;
public static final int setup_network=2131296352;
public static final int share_object=2131296308;
public static final int sort=2131296332;
public static final int start_camera=2131296389;
public static final int start_cancel=2131296390;
public static final int start_end_date=2131296397;
public static final int start_image=2131296388;
public static final int start_pdf=2131296386;
public static final int start_whiteboard=2131296387;
public static final int student=2131296302;
public static final int subject=2131296321;
public static final int subject_category=2131296323;
public static final int teacher=2131296303;
public static final int textbook_fascicule=2131296309;
public static final int textbook_version=2131296324;
public static final int textbook_version_category=2131296325;
public static final int thanks_to_register_what=2131296282;
public static final int title_head=2131296378;
public static final int to=2131296398;
public static final int today_course=2131296298;
public static final int unit=2131296312;
public static final int upload=2131296379;
public static final int upload_file_failed=2131296349;
public static final int upload_file_sucess=2131296348;
public static final int upload_folder=2131296306;
public static final int uploading_file=2131296345;
public static final int username=2131296260;
public static final int view_agreement=2131296278;
public static final int wait=2131296369;
/**
 * weike holds 2131296256, the lowest value in the class, and weike_app_name the next, 2131296257,
 * though both are listed near the end by name.
 */
public static final int weike=2131296256;
public static final int weike_app_name=2131296257;
public static final int weike_author=2131296315;
public static final int weike_discription=2131296307;
public static final int weike_info=2131296304;
public static final int weike_name=2131296305;
/**
 * wrong_email_format is last by name but its value, 2131296279, is near the bottom of the range. A
 * new entry belongs where its name sorts, and any number from 2131296256 to 2131296403 given to it
 * would repeat an existing value here.
 */
public static final int wrong_email_format=2131296279;
}
