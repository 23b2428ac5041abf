/*
 * Maps drawable names to the integer ids that the Android resource build assigns, with one public
 * static final int per name. There are no methods and no mutable state. The only ordering is Java
 * class initialisation, which runs every initialiser top to bottom the first time a field that is
 * not a constant variable is read. The class is a second list kept by hand beside the resource
 * set: removing or renaming a drawable breaks the line that names it, while adding a drawable adds
 * nothing here until someone writes a line.
 */
package com.calnolix.apps.resources;

/**
 * Holds one int per drawable resource. Each is copied from the generated R.drawable field of the
 * same name, so callers can refer to drawables through this class. Nothing is imported, so R
 * resolves to the class of that name in this same package. These lines compile only while the
 * resources are generated into com.calnolix.apps.resources.
 */
public final class DrawableIds {
	/**
	 * The right-hand side is a compile-time constant only if R.drawable.account is itself declared
	 * static final with a constant initialiser. In that case this field is a constant variable
	 * too, and javac copies its value into every class that reads it. Changing the resource ids
	 * then means recompiling those readers, not just this class.
	 */
	public static final int account = R.drawable.account;
	/**
	 * Each line reads a different R.drawable field, and the resource build gives each drawable its
	 * own id, so no two fields here hold the same value. That lets these ids serve as map keys, or
	 * as switch labels while they are constants.
	 */
	public static final int account_cancel = R.drawable.account_cancel;
	public static final int account_forget = R.drawable.account_forget;
	public static final int account_forward = R.drawable.account_forward;
	public static final int account_go = R.drawable.account_go;
	public static final int account_next = R.drawable.account_next;
	/**
	 * A misspelled or missing drawable name on either side of a line fails at compile time, unlike
	 * a lookup by resource name string, which only fails at run time.
	 */
	public static final int arrow_down = R.drawable.arrow_down;
	public static final int arrow_right = R.drawable.arrow_right;
	public static final int arrow_up = R.drawable.arrow_up;
	public static final int back_arrow_hw = R.drawable.back_arrow_hw;
	public static final int bg_top_hl = R.drawable.bg_top_hl;
	public static final int brand_small = R.drawable.brand_small;
	public static final int bt_add_image_from_camera = R.drawable.bt_add_image_from_camera;
	public static final int bt_exit_edit = R.drawable.bt_exit_edit;
	public static final int bt_gallery_ok = R.drawable.bt_gallery_ok;
	public static final int bt_gallery_selected = R.drawable.bt_gallery_selected;
	/**
	 * The 2px, 6px and 9px entries and their _hl partners are six independent constants. Nothing
	 * in this class links a size to its partner, so code choosing between them has to name each
	 * field.
	 */
	public static final int bt_toolswindow_sizebrush_2px = R.drawable.bt_toolswindow_sizebrush_2px;
	public static final int bt_toolswindow_sizebrush_2px_hl = R.drawable.bt_toolswindow_sizebrush_2px_hl;
	public static final int bt_toolswindow_sizebrush_6px = R.drawable.bt_toolswindow_sizebrush_6px;
	public static final int bt_toolswindow_sizebrush_6px_hl = R.drawable.bt_toolswindow_sizebrush_6px_hl;
	public static final int bt_toolswindow_sizebrush_9px = R.drawable.bt_toolswindow_sizebrush_9px;
	public static final int bt_toolswindow_sizebrush_9px_hl = R.drawable.bt_toolswindow_sizebrush_9px_hl;
	public static final int btn_actionbar_back_normal = R.drawable.btn_actionbar_back_normal;
	public static final int btn_actionbar_back_pressed = R.drawable.btn_actionbar_back_pressed;
	/**
	 * Where the build generates R.drawable fields as non-final, as Android does for library
	 * modules, this and every other field here becomes an ordinary static field. It is then set
	 * during class initialisation and can no longer be used as a switch case label.
	 */
	public static final int btn_bg = R.drawable.btn_bg;
	public static final int btn_bg_light = R.drawable.btn_bg_light;
	public static final int btn_bluetooth = R.drawable.btn_bluetooth;
	public static final int btn_camera = R.drawable.btn_camera;
	public static final int btn_clear_hw = R.drawable.btn_clear_hw;
	public static final int btn_confirm = R.drawable.btn_confirm;
	public static final int btn_curve_hw = R.drawable.btn_curve_hw;
	public static final int btn_detail_info = R.drawable.btn_detail_info;
	public static final int btn_gray_bg = R.drawable.btn_gray_bg;
	public static final int btn_green = R.drawable.btn_green;
	public static final int btn_green_bg = R.drawable.btn_green_bg;
	public static final int btn_green_collect = R.drawable.btn_green_collect;
	public static final int btn_green_collect_large = R.drawable.btn_green_collect_large;
	public static final int btn_green_hl = R.drawable.btn_green_hl;
	public static final int btn_laser = R.drawable.btn_laser;
	public static final int btn_left_hw = R.drawable.btn_left_hw;
	public static final int btn_open = R.drawable.btn_open;
	public static final int btn_page = R.drawable.btn_page;
	public static final int btn_photo_camera_normal = R.drawable.btn_photo_camera_normal;
	public static final int btn_photo_camera_pressed = R.drawable.btn_photo_camera_pressed;
	public static final int btn_right_hw = R.drawable.btn_right_hw;
	public static final int btn_save = R.drawable.btn_save;
	public static final int btn_share = R.drawable.btn_share;
	public static final int btn_text = R.drawable.btn_text;
	public static final int btn_undo = R.drawable.btn_undo;
	public static final int btn_whiteboard = R.drawable.btn_whiteboard;
	public static final int button_bg_hl = R.drawable.button_bg_hl;
	/**
	 * The left-hand name is free, but the right-hand name must match the drawable's resource name
	 * letter for letter. Renaming the resource therefore means editing this right-hand side, and
	 * renaming the field means editing its readers.
	 */
	public static final int button_bg_nomal = R.drawable.button_bg_nomal;
	public static final int camera = R.drawable.camera;
	public static final int category_indicator = R.drawable.category_indicator;
	public static final int checkbox_bg = R.drawable.checkbox_bg;
	public static final int checkbox_checked = R.drawable.checkbox_checked;
	public static final int checkbox_normal = R.drawable.checkbox_normal;
	public static final int choice_btn = R.drawable.choice_btn;
	public static final int choice_off = R.drawable.choice_off;
	public static final int choice_on = R.drawable.choice_on;
	public static final int close = R.drawable.close;
	public static final int cloud = R.drawable.cloud;
	public static final int cloud_hl = R.drawable.cloud_hl;
	public static final int commit = R.drawable.commit;
	public static final int content_bg = R.drawable.content_bg;
	public static final int contextmenu_bg = R.drawable.contextmenu_bg;
	public static final int coursebtn = R.drawable.coursebtn;
	public static final int courses = R.drawable.courses;
	public static final int courses_hl = R.drawable.courses_hl;
	public static final int courseware = R.drawable.courseware;
	public static final int courseware_bg = R.drawable.courseware_bg;
	public static final int courseware_bg1 = R.drawable.courseware_bg1;
	public static final int courseware_bg2 = R.drawable.courseware_bg2;
	public static final int create_new = R.drawable.create_new;
	/**
	 * Shares its name with ViewIds.delete, but the two read different nested classes of R. Android
	 * resource ids encode the resource type, so the two values differ and passing one where the
	 * other is expected finds the wrong resource or none.
	 */
	public static final int delete = R.drawable.delete;
	public static final int delete_recorder_btn = R.drawable.delete_recorder_btn;
	public static final int delete_recorder_btn1 = R.drawable.delete_recorder_btn1;
	public static final int dialog_bg = R.drawable.dialog_bg;
	public static final int dialog_btn_bg_0 = R.drawable.dialog_btn_bg_0;
	public static final int dialog_btn_bg_hl = R.drawable.dialog_btn_bg_hl;
	public static final int dialog_text_bg = R.drawable.dialog_text_bg;
	public static final int download_btn_bg = R.drawable.download_btn_bg;
	public static final int downloads = R.drawable.downloads;
	public static final int downloads_hl = R.drawable.downloads_hl;
	public static final int favor_gray = R.drawable.favor_gray;
	public static final int favor_green = R.drawable.favor_green;
	public static final int favor_green_ico = R.drawable.favor_green_ico;
	public static final int favor_green_large_ico = R.drawable.favor_green_large_ico;
	public static final int favor_green_large_pre_ico = R.drawable.favor_green_large_pre_ico;
	public static final int favor_green_pre_ico = R.drawable.favor_green_pre_ico;
	public static final int file_bg = R.drawable.file_bg;
	public static final int finish_icon = R.drawable.finish_icon;
	public static final int folder_back = R.drawable.folder_back;
	/**
	 * Numbered siblings such as folder_bg_1 and folder_bg_2 are plain separate fields, not an
	 * array. Code that picks one by number has to map that number to a field itself.
	 */
	public static final int folder_bg_1 = R.drawable.folder_bg_1;
	public static final int folder_bg_2 = R.drawable.folder_bg_2;
	public static final int folder_title_bg_1 = R.drawable.folder_title_bg_1;
	public static final int folder_title_bg_2 = R.drawable.folder_title_bg_2;
	public static final int grid_folder = R.drawable.grid_folder;
	public static final int grid_folder_1r = R.drawable.grid_folder_1r;
	public static final int grid_folder_l = R.drawable.grid_folder_l;
	public static final int grid_folder_l0 = R.drawable.grid_folder_l0;
	public static final int grid_folder_r = R.drawable.grid_folder_r;
	public static final int grid_item_background = R.drawable.grid_item_background;
	public static final int grid_item_bg = R.drawable.grid_item_bg;
	public static final int grid_item_selected_bg = R.drawable.grid_item_selected_bg;
	public static final int grid_selector = R.drawable.grid_selector;
	public static final int grid_zip = R.drawable.grid_zip;
	public static final int handle = R.drawable.handle;
	public static final int handle_paint = R.drawable.handle_paint;
	public static final int handle_text = R.drawable.handle_text;
	public static final int head_arrow = R.drawable.head_arrow;
	public static final int help = R.drawable.help;
	public static final int hwic_launcher = R.drawable.hwic_launcher;
	public static final int icn_page_photo_disable = R.drawable.icn_page_photo_disable;
	public static final int ico_camera = R.drawable.ico_camera;
	public static final int ico_download = R.drawable.ico_download;
	public static final int ico_left = R.drawable.ico_left;
	public static final int ico_picture = R.drawable.ico_picture;
	public static final int ico_upload = R.drawable.ico_upload;
	public static final int icon_add_folder = R.drawable.icon_add_folder;
	public static final int icon_course = R.drawable.icon_course;
	public static final int icon_folder = R.drawable.icon_folder;
	public static final int icon_imported = R.drawable.icon_imported;
	public static final int icon_jpg = R.drawable.icon_jpg;
	public static final int icon_list = R.drawable.icon_list;
	public static final int icon_list_folder = R.drawable.icon_list_folder;
	public static final int icon_menugallery_normal = R.drawable.icon_menugallery_normal;
	public static final int icon_pdf = R.drawable.icon_pdf;
	public static final int icon_resource = R.drawable.icon_resource;
	public static final int icon_s = R.drawable.icon_s;
	public static final int icon_t = R.drawable.icon_t;
	public static final int icoursemaker = R.drawable.icoursemaker;
	public static final int import_disable = R.drawable.import_disable;
	public static final int import_enable = R.drawable.import_enable;
	public static final int import_new = R.drawable.import_new;
	public static final int imported = R.drawable.imported;
	public static final int imported_bg1 = R.drawable.imported_bg1;
	public static final int imported_bg2 = R.drawable.imported_bg2;
	public static final int impt = R.drawable.impt;
	public static final int impt_hl = R.drawable.impt_hl;
	public static final int indicator_selected = R.drawable.indicator_selected;
	public static final int item_delete = R.drawable.item_delete;
	/**
	 * From here through jiaxiao_deit_tool_bg there are 30 fields. Twenty-eight of them form 14
	 * pairs whose names differ only by _pre before _ico, and each member of a pair is its own
	 * constant with its own id.
	 */
	public static final int jiaxiao_deit_colorarrow_ico = R.drawable.jiaxiao_deit_colorarrow_ico;
	public static final int jiaxiao_deit_creatcamera_ico = R.drawable.jiaxiao_deit_creatcamera_ico;
	public static final int jiaxiao_deit_creatcamera_pre_ico = R.drawable.jiaxiao_deit_creatcamera_pre_ico;
	public static final int jiaxiao_deit_creatnew_ico = R.drawable.jiaxiao_deit_creatnew_ico;
	public static final int jiaxiao_deit_creatnew_pre_ico = R.drawable.jiaxiao_deit_creatnew_pre_ico;
	public static final int jiaxiao_deit_creatpdf_ico = R.drawable.jiaxiao_deit_creatpdf_ico;
	public static final int jiaxiao_deit_creatpdf_pre_ico = R.drawable.jiaxiao_deit_creatpdf_pre_ico;
	public static final int jiaxiao_deit_creatpictures_ico = R.drawable.jiaxiao_deit_creatpictures_ico;
	public static final int jiaxiao_deit_creatpictures_pre_ico = R.drawable.jiaxiao_deit_creatpictures_pre_ico;
	public static final int jiaxiao_deit_left_ico = R.drawable.jiaxiao_deit_left_ico;
	public static final int jiaxiao_deit_left_pre_ico = R.drawable.jiaxiao_deit_left_pre_ico;
	public static final int jiaxiao_deit_pen1_ico = R.drawable.jiaxiao_deit_pen1_ico;
	public static final int jiaxiao_deit_pen1_pre_ico = R.drawable.jiaxiao_deit_pen1_pre_ico;
	public static final int jiaxiao_deit_pen2_ico = R.drawable.jiaxiao_deit_pen2_ico;
	public static final int jiaxiao_deit_pen2_pre_ico = R.drawable.jiaxiao_deit_pen2_pre_ico;
	public static final int jiaxiao_deit_pen3_ico = R.drawable.jiaxiao_deit_pen3_ico;
	public static final int jiaxiao_deit_pen3_pre_ico = R.drawable.jiaxiao_deit_pen3_pre_ico;
	public static final int jiaxiao_deit_right_ico = R.drawable.jiaxiao_deit_right_ico;
	public static final int jiaxiao_deit_right_pre_ico = R.drawable.jiaxiao_deit_right_pre_ico;
	public static final int jiaxiao_deit_rubber1_ico = R.drawable.jiaxiao_deit_rubber1_ico;
	public static final int jiaxiao_deit_rubber1_pre_ico = R.drawable.jiaxiao_deit_rubber1_pre_ico;
	public static final int jiaxiao_deit_rubber2_ico = R.drawable.jiaxiao_deit_rubber2_ico;
	public static final int jiaxiao_deit_rubber2_pre_ico = R.drawable.jiaxiao_deit_rubber2_pre_ico;
	public static final int jiaxiao_deit_rubber3_ico = R.drawable.jiaxiao_deit_rubber3_ico;
	public static final int jiaxiao_deit_rubber3_pre_ico = R.drawable.jiaxiao_deit_rubber3_pre_ico;
	public static final int jiaxiao_deit_rubbercancel_ico = R.drawable.jiaxiao_deit_rubbercancel_ico;
	public static final int jiaxiao_deit_rubbercancel_pre_ico = R.drawable.jiaxiao_deit_rubbercancel_pre_ico;
	public static final int jiaxiao_deit_rubberdelete_ico = R.drawable.jiaxiao_deit_rubberdelete_ico;
	public static final int jiaxiao_deit_rubberdelete_pre_ico = R.drawable.jiaxiao_deit_rubberdelete_pre_ico;
	public static final int jiaxiao_deit_tool_bg = R.drawable.jiaxiao_deit_tool_bg;
	public static final int keyicon = R.drawable.keyicon;
	public static final int leftbar_clear = R.drawable.leftbar_clear;
	public static final int leftbar_undo = R.drawable.leftbar_undo;
	public static final int line_v = R.drawable.line_v;
	public static final int list_bg = R.drawable.list_bg;
	public static final int list_divider = R.drawable.list_divider;
	public static final int list_folder = R.drawable.list_folder;
	public static final int list_item_selector = R.drawable.list_item_selector;
	public static final int list_sel = R.drawable.list_sel;
	public static final int list_zip = R.drawable.list_zip;
	/**
	 * This is the only field with the loading prefix, so any further numbered drawable of that
	 * kind needs its own line here before code can refer to it.
	 */
	public static final int loading8 = R.drawable.loading8;
	public static final int localaudio_toolbar = R.drawable.localaudio_toolbar;
	public static final int login = R.drawable.login;
	public static final int logo = R.drawable.logo;
	public static final int logo_bottom = R.drawable.logo_bottom;
	public static final int logo_top = R.drawable.logo_top;
	public static final int main_bg = R.drawable.main_bg;
	public static final int marked = R.drawable.marked;
	public static final int menu_bg = R.drawable.menu_bg;
	public static final int menu_item_bg = R.drawable.menu_item_bg;
	public static final int menu_item_marked = R.drawable.menu_item_marked;
	public static final int menu_item_myware = R.drawable.menu_item_myware;
	public static final int menu_item_published = R.drawable.menu_item_published;
	public static final int menu_item_q_received = R.drawable.menu_item_q_received;
	public static final int menu_item_q_replyed = R.drawable.menu_item_q_replyed;
	public static final int menu_item_received = R.drawable.menu_item_received;
	public static final int merge_addframe = R.drawable.merge_addframe;
	public static final int merge_dialog_bg = R.drawable.merge_dialog_bg;
	public static final int nav_backarrow_ico = R.drawable.nav_backarrow_ico;
	public static final int nav_backarrow_pre_ico = R.drawable.nav_backarrow_pre_ico;
	public static final int nav_cancel = R.drawable.nav_cancel;
	public static final int nav_cancel_hl = R.drawable.nav_cancel_hl;
	/**
	 * The 16 nav_jiaxiao_deit fields form eight pairs. Seven pairs end in _ico and _pre_ico, while
	 * the text pair ends in _text and _text_pre, so the rule of inserting _pre before _ico does
	 * not hold for it.
	 */
	public static final int nav_jiaxiao_deit_camera_ico = R.drawable.nav_jiaxiao_deit_camera_ico;
	public static final int nav_jiaxiao_deit_camera_pre_ico = R.drawable.nav_jiaxiao_deit_camera_pre_ico;
	public static final int nav_jiaxiao_deit_new_ico = R.drawable.nav_jiaxiao_deit_new_ico;
	public static final int nav_jiaxiao_deit_new_pre_ico = R.drawable.nav_jiaxiao_deit_new_pre_ico;
	public static final int nav_jiaxiao_deit_pen_ico = R.drawable.nav_jiaxiao_deit_pen_ico;
	public static final int nav_jiaxiao_deit_pen_pre_ico = R.drawable.nav_jiaxiao_deit_pen_pre_ico;
	public static final int nav_jiaxiao_deit_pictures_ico = R.drawable.nav_jiaxiao_deit_pictures_ico;
	public static final int nav_jiaxiao_deit_pictures_pre_ico = R.drawable.nav_jiaxiao_deit_pictures_pre_ico;
	public static final int nav_jiaxiao_deit_revoke_ico = R.drawable.nav_jiaxiao_deit_revoke_ico;
	public static final int nav_jiaxiao_deit_revoke_pre_ico = R.drawable.nav_jiaxiao_deit_revoke_pre_ico;
	public static final int nav_jiaxiao_deit_rubber_ico = R.drawable.nav_jiaxiao_deit_rubber_ico;
	public static final int nav_jiaxiao_deit_rubber_pre_ico = R.drawable.nav_jiaxiao_deit_rubber_pre_ico;
	public static final int nav_jiaxiao_deit_text = R.drawable.nav_jiaxiao_deit_text;
	public static final int nav_jiaxiao_deit_text_pre = R.drawable.nav_jiaxiao_deit_text_pre;
	public static final int nav_jiaxiao_deit_voice_ico = R.drawable.nav_jiaxiao_deit_voice_ico;
	public static final int nav_jiaxiao_deit_voice_pre_ico = R.drawable.nav_jiaxiao_deit_voice_pre_ico;
	public static final int nav_sound_ico = R.drawable.nav_sound_ico;
	public static final int nav_sound_pre_ico = R.drawable.nav_sound_pre_ico;
	public static final int new_dlg_bg = R.drawable.new_dlg_bg;
	public static final int new_icon = R.drawable.new_icon;
	public static final int new_item_bg = R.drawable.new_item_bg;
	public static final int new_type_bg = R.drawable.new_type_bg;
	public static final int new_type_bg_hl = R.drawable.new_type_bg_hl;
	public static final int no_data = R.drawable.no_data;
	public static final int no_network = R.drawable.no_network;
	public static final int noti = R.drawable.noti;
	public static final int paint_big = R.drawable.paint_big;
	public static final int paint_middle = R.drawable.paint_middle;
	public static final int paint_small = R.drawable.paint_small;
	/**
	 * Nine fields numbered 0 to 8 follow, while the pen_color_shape fields stop at 5, giving six.
	 * For example, an index of 7 names a field in the first set but none in the second, so a
	 * hand-written mapping from a number to these fields must check the range for each set
	 * separately.
	 */
	public static final int pen_color_0 = R.drawable.pen_color_0;
	public static final int pen_color_1 = R.drawable.pen_color_1;
	public static final int pen_color_2 = R.drawable.pen_color_2;
	public static final int pen_color_3 = R.drawable.pen_color_3;
	public static final int pen_color_4 = R.drawable.pen_color_4;
	public static final int pen_color_5 = R.drawable.pen_color_5;
	public static final int pen_color_6 = R.drawable.pen_color_6;
	public static final int pen_color_7 = R.drawable.pen_color_7;
	public static final int pen_color_8 = R.drawable.pen_color_8;
	/**
	 * The shape variants are separate resources from the plain pen_color fields with the same
	 * digit, so pen_color_shape0 and pen_color_0 hold different ids.
	 */
	public static final int pen_color_shape0 = R.drawable.pen_color_shape0;
	public static final int pen_color_shape1 = R.drawable.pen_color_shape1;
	public static final int pen_color_shape2 = R.drawable.pen_color_shape2;
	public static final int pen_color_shape3 = R.drawable.pen_color_shape3;
	public static final int pen_color_shape4 = R.drawable.pen_color_shape4;
	public static final int pen_color_shape5 = R.drawable.pen_color_shape5;
	public static final int play_icon = R.drawable.play_icon;
	public static final int process_bar_green = R.drawable.process_bar_green;
	public static final int process_bar_grey = R.drawable.process_bar_grey;
	public static final int progress_bg = R.drawable.progress_bg;
	public static final int progress_drawable = R.drawable.progress_drawable;
	public static final int progress_for = R.drawable.progress_for;
	public static final int pull_down_indicator = R.drawable.pull_down_indicator;
	public static final int question_received = R.drawable.question_received;
	public static final int question_reply = R.drawable.question_reply;
	public static final int question_unreply = R.drawable.question_unreply;
	public static final int received = R.drawable.received;
	/**
	 * The recorder fields are independent constants. Selecting between the student and teacher
	 * variants, or between the playing, recording and toplay variants, is left entirely to the
	 * code that reads them.
	 */
	public static final int recorder_playing_student = R.drawable.recorder_playing_student;
	public static final int recorder_playing_teacher = R.drawable.recorder_playing_teacher;
	public static final int recorder_recoding = R.drawable.recorder_recoding;
	public static final int recorder_recording_student = R.drawable.recorder_recording_student;
	public static final int recorder_recording_teacher = R.drawable.recorder_recording_teacher;
	public static final int recorder_student = R.drawable.recorder_student;
	public static final int recorder_teacher = R.drawable.recorder_teacher;
	public static final int recorder_toolbar = R.drawable.recorder_toolbar;
	public static final int recorder_toplay_student = R.drawable.recorder_toplay_student;
	public static final int recorder_toplay_teacher = R.drawable.recorder_toplay_teacher;
	public static final int save = R.drawable.save;
	public static final int save_button = R.drawable.save_button;
	public static final int save_button_pressed = R.drawable.save_button_pressed;
	public static final int search = R.drawable.search;
	public static final int seekbar_progress = R.drawable.seekbar_progress;
	/**
	 * Shares the backarrow stem with nav_backarrow_ico and nav_backarrow_pre_ico, yet it is a
	 * separate drawable with its own id. Choosing it does not bring in either of those two.
	 */
	public static final int sel_nav_backarrow = R.drawable.sel_nav_backarrow;
	public static final int selector_background = R.drawable.selector_background;
	public static final int setting = R.drawable.setting;
	public static final int shape_circle_gray = R.drawable.shape_circle_gray;
	public static final int shape_circle_gray_hl = R.drawable.shape_circle_gray_hl;
	public static final int shape_circle_green = R.drawable.shape_circle_green;
	public static final int shape_circle_green_hl = R.drawable.shape_circle_green_hl;
	public static final int shape_no_circle_hl = R.drawable.shape_no_circle_hl;
	public static final int shape_no_circle_normal = R.drawable.shape_no_circle_normal;
	public static final int share_gray = R.drawable.share_gray;
	public static final int share_green = R.drawable.share_green;
	public static final int slide_button = R.drawable.slide_button;
	public static final int speaker_disable = R.drawable.speaker_disable;
	public static final int speaker_enable = R.drawable.speaker_enable;
	public static final int stroke_bg_selector = R.drawable.stroke_bg_selector;
	public static final int tab = R.drawable.tab;
	public static final int tab_bg1 = R.drawable.tab_bg1;
	public static final int tab_bg2 = R.drawable.tab_bg2;
	public static final int toolbar_add = R.drawable.toolbar_add;
	public static final int toolbar_add_folder = R.drawable.toolbar_add_folder;
	public static final int toolbar_bg = R.drawable.toolbar_bg;
	public static final int toolbar_divider = R.drawable.toolbar_divider;
	public static final int toolbar_edit = R.drawable.toolbar_edit;
	/**
	 * The toolbar_grid, toolbar_list, toolbar_sort_l and toolbar_sort_r groups each have three
	 * fields ending _0, _hl and a third suffix. The toolbar_user group ends in _0, _backgroud and
	 * _hl.
	 */
	public static final int toolbar_grid_0 = R.drawable.toolbar_grid_0;
	public static final int toolbar_grid_hl = R.drawable.toolbar_grid_hl;
	public static final int toolbar_grid_view_mode = R.drawable.toolbar_grid_view_mode;
	public static final int toolbar_list_0 = R.drawable.toolbar_list_0;
	public static final int toolbar_list_hl = R.drawable.toolbar_list_hl;
	public static final int toolbar_list_view_mode = R.drawable.toolbar_list_view_mode;
	public static final int toolbar_sort_l_0 = R.drawable.toolbar_sort_l_0;
	public static final int toolbar_sort_l_hl = R.drawable.toolbar_sort_l_hl;
	public static final int toolbar_sort_l_ico = R.drawable.toolbar_sort_l_ico;
	public static final int toolbar_sort_r_0 = R.drawable.toolbar_sort_r_0;
	public static final int toolbar_sort_r_hl = R.drawable.toolbar_sort_r_hl;
	public static final int toolbar_sort_r_ico = R.drawable.toolbar_sort_r_ico;

	/**
	 * Lines here and below keep the same naming rule as above: the field name equals the
	 * R.drawable name it copies. A search for either spelling therefore finds both ends.
	 */
	public static final int toolbar_user_0 = R.drawable.toolbar_user_0;
	public static final int toolbar_user_backgroud = R.drawable.toolbar_user_backgroud;
	public static final int toolbar_user_hl = R.drawable.toolbar_user_hl;
	public static final int top_bg = R.drawable.top_bg;
	public static final int top_btn_bg = R.drawable.top_btn_bg;
	public static final int top_menu = R.drawable.top_menu;
	public static final int top_search = R.drawable.top_search;
	public static final int topbar_bg = R.drawable.topbar_bg;
	/**
	 * Like every field here, this holds only the resource id. Turning it into a drawable object is
	 * left to the code that passes the id to the Android resource APIs.
	 */
	public static final int transparent_background = R.drawable.transparent_background;
	public static final int txt_color_select = R.drawable.txt_color_select;
	public static final int type_camera = R.drawable.type_camera;
	public static final int type_image = R.drawable.type_image;
	public static final int type_pdf = R.drawable.type_pdf;
	public static final int type_whiteboard = R.drawable.type_whiteboard;
	public static final int unfinish_icon = R.drawable.unfinish_icon;
	public static final int upload = R.drawable.upload;
	public static final int upload_btn_bg = R.drawable.upload_btn_bg;
	public static final int uploads = R.drawable.uploads;
	public static final int uploads_hl = R.drawable.uploads_hl;
	public static final int video = R.drawable.video;
	public static final int video_bg = R.drawable.video_bg;
	public static final int whiteboard = R.drawable.whiteboard;
	/**
	 * Fields are listed in ASCII order of name, so a new drawable's line has one place to go. A
	 * duplicate field name would not compile.
	 */
	public static final int whiteboard_bg = R.drawable.whiteboard_bg;

}
