/*
 * Maps drawable resource ids from R onto same-named public fields so the rest of the app can refer
 * to icons, backgrounds and button images through this class. Each field is assigned once when the
 * class is initialised and holds an id, which a caller turns into an image through Resources or
 * passes to a method that takes a drawable id, such as setImageResource or setBackgroundResource.
 * The class has no methods and keeps no other state, and a field naming an absent R entry does not
 * compile, so a new drawable goes into the resources first.
 */
package com.calnolix.apps.res;

public final class DrawableRes {

	public static final int ic_launcher = R.drawable.ic_launcher;

	public static final int bt_gallery_selected = R.drawable.bt_gallery_selected;
	public static final int bt_gallery_ok = R.drawable.bt_gallery_ok;

	public static final int merge_dialog_bg = R.drawable.merge_dialog_bg;
	public static final int merge_addframe = R.drawable.merge_addframe;

	public static final int bg_top_hl = R.drawable.bg_top_hl;
	public static final int contextmenu_bg = R.drawable.contextmenu_bg;
	public static final int course_bg = R.drawable.course_bg;

	/**
	 * The six pen_color_shape ids, numbered 0 to 5, are not guaranteed to be consecutive integers,
	 * so code that picks one by index needs its own array of these fields rather than adding the
	 * index to pen_color_shape0.
	 */
	public static final int pen_color_shape0 = R.drawable.pen_color_shape0;
	public static final int pen_color_shape1 = R.drawable.pen_color_shape1;
	public static final int pen_color_shape2 = R.drawable.pen_color_shape2;
	public static final int pen_color_shape3 = R.drawable.pen_color_shape3;
	public static final int pen_color_shape4 = R.drawable.pen_color_shape4;
	public static final int pen_color_shape5 = R.drawable.pen_color_shape5;

	/**
	 * Each button image has a _pressed partner as a separate id; showing the pressed look takes a
	 * selector or an explicit switch to the other field, since nothing here links the two.
	 */
	public static final int pause_button = R.drawable.pause_button;
	public static final int pause_button_pressed = R.drawable.pause_button_pressed;
	public static final int rec_button = R.drawable.rec_button;
	public static final int rec_button_pressed = R.drawable.rec_button_pressed;
	public static final int stop_button = R.drawable.stop_button;
	public static final int stop_button_pressed = R.drawable.stop_button_pressed;
	public static final int save_button = R.drawable.save_button;
	public static final int save_button_pressed = R.drawable.save_button_pressed;
	
	public static final int add_icon = R.drawable.add_icon;
	public static final int trash = R.drawable.trash;
	public static final int trash_hl = R.drawable.trash_hl;
	public static final int shopper_icon = R.drawable.shopper_icon;
	public static final int choice_on = R.drawable.choice_on;
	public static final int choice_off = R.drawable.choice_off;
	
	/**
	 * The nine pen_color ids, 0 to 8, follow the same rule as the pen_color_shape set: index them
	 * through an explicit table, not by arithmetic on the ids.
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
	 * The jiaxiao_deit_ pen icons pair each normal image with a _pre_ image; keep the pairs
	 * matched by number when adding a pen, as the names are the only link between them.
	 */
	public static final int jiaxiao_deit_pen1_ico = R.drawable.jiaxiao_deit_pen1_ico;
	public static final int jiaxiao_deit_pen1_pre_ico = R.drawable.jiaxiao_deit_pen1_pre_ico;
	public static final int jiaxiao_deit_pen2_ico = R.drawable.jiaxiao_deit_pen2_ico;
	public static final int jiaxiao_deit_pen2_pre_ico = R.drawable.jiaxiao_deit_pen2_pre_ico;
	public static final int jiaxiao_deit_pen3_ico = R.drawable.jiaxiao_deit_pen3_ico;
	public static final int jiaxiao_deit_pen3_pre_ico = R.drawable.jiaxiao_deit_pen3_pre_ico;
	public static final int jiaxiao_deit_tool_bg = R.drawable.jiaxiao_deit_tool_bg;
	public static final int jiaxiao_deit_colorarrow_ico = R.drawable.jiaxiao_deit_colorarrow_ico;
	
	public static final int camera = R.drawable.camera;
	public static final int toolbar_bg = R.drawable.toolbar_bg;
	public static final int shape_no_circle_normal = R.drawable.shape_no_circle_normal;
	/**
	 * public final static and public static final mean the same in Java; the mixed modifier order
	 * in this class has no effect on the fields.
	 */
	public final static int btn_white_collect_large = R.drawable.btn_white_collect_large;
	public final static int favor_white_large_ico = R.drawable.favor_white_large_ico;
	public final static int favor_white_large_pre_ico = R.drawable.favor_white_large_pre_ico;

	public static final int handle = R.drawable.handle;
	
	public static final int close = R.drawable.close;
	public static final int transparent_background =R.drawable.transparent_background;

	public static final int share_via_barcode = R.drawable.share_via_barcode;
	public static final int sharebox = R.drawable.sharebox;
	public static final int sharebox_connected = R.drawable.sharebox_connected;
	public static final int sharebox_gray = R.drawable.sharebox_gray;
		
	public static final int dialog_bg = R.drawable.dialog_bg;
	public static final int icn_page_photo_disable = R.drawable.icn_page_photo_disable;
	
	public static final int whiteboard = R.drawable.whiteboard;

	//umeng分享
	public static final int umeng_socialize_wxcircle = R.drawable.umeng_socialize_wxcircle;
	public static final int umeng_share_qq_btn = R.drawable.umeng_share_qq_btn;
	public static final int umeng_share_qzone_btn = R.drawable.umeng_share_qzone_btn;
	public static final int umeng_share_wawachat_btn = R.drawable.umeng_share_wawachat_btn;
	public static final int umeng_share_wechat_btn = R.drawable.umeng_share_wechat_btn;
	public static final int umeng_share_wxcircle_btn=R.drawable.umeng_share_wxcircle_btn;
	public static final int umeng_socialize_qq_on = R.drawable.umeng_socialize_qq_on;
	public static final int umeng_socialize_qzone_on = R.drawable.umeng_socialize_qzone_on;
	public static final int umeng_socialize_qq_off = R.drawable.umeng_socialize_qq_off;
	public static final int umeng_socialize_qzone_off = R.drawable.umeng_socialize_qzone_off;
	public static final int umeng_socialize_wawachat_off =R.drawable.umeng_socialize_wawachat_off;
	public static final int umeng_socialize_wawachat_on =R.drawable.umeng_socialize_wawachat_on;
	public static final int umeng_socialize_wechat =R.drawable.umeng_socialize_wechat;
	public static final int umeng_socialize_wechat_gray =R.drawable.umeng_socialize_wechat_gray;
	public static final int umeng_socialize_wxcircle_gray =R.drawable.umeng_socialize_wxcircle_gray;
	
	public static final int top_btn_bg =R.drawable.top_btn_bg;
	
	/**
	 * paint_small, paint_middle and paint_big carry no size value of their own; a size setting has
	 * to be matched to one of them by the caller.
	 */
	public static final int paint_small = R.drawable.paint_small;
	public static final int paint_middle = R.drawable.paint_middle;
	public static final int paint_big = R.drawable.paint_big;
	public static final int seekbar_progress = R.drawable.seekbar_progress;
	public static final int slide_button = R.drawable.slide_button;
	public static final int file_bg = R.drawable.file_bg;
	public static final int base_back = R.drawable.base_back;
	public static final int base_collect = R.drawable.base_collect;
	public static final int base_forward = R.drawable.base_forward;
	public static final int base_pause = R.drawable.base_pause;
	public static final int base_play = R.drawable.base_play;
	public static final int base_rewind = R.drawable.base_rewind;
	public static final int base_smarthub = R.drawable.base_smarthub;
	public static final int base_volume = R.drawable.base_volume;
	public static final int base_volume_icon = R.drawable.base_volume_icon;
	public static final int back_arrow = R.drawable.back_arrow;
	
	public final static int btn_rec = R.drawable.btn_rec;
	public final static int btn_confirm = R.drawable.btn_confirm;
	public final static int btn_clear = R.drawable.btn_clear;
	public final static int undo = R.drawable.undo;
	public final static int process_bar_green = R.drawable.process_bar_green;
	public final static int process_bar_grey = R.drawable.process_bar_grey;	
	public final static int btn_curve = R.drawable.btn_curve;
	public final static int btn_laser = R.drawable.btn_laser;
	public final static int btn_whiteboard = R.drawable.btn_whiteboard;
	public final static int audio = R.drawable.audio;
	/**
	 * delete here copies R.drawable.delete, while ViewIdRes.delete copies R.id.delete; the values
	 * differ, and static imports of both classes make the bare name delete ambiguous.
	 */
	public final static int delete=R.drawable.delete;
	public final static int choice_btn=R.drawable.choice_btn;
	
	public final static int play_icon=R.drawable.play_icon;
	public final static int btn_pause=R.drawable.btn_pause;
	public final static int btn_stop=R.drawable.btn_stop;
	public final static int btn_save=R.drawable.btn_save;
	public final static int btn_left=R.drawable.btn_left;
	public final static int btn_right=R.drawable.btn_right;
	
	/**
	 * sharedevice_sele and sharedevice_connected_sele name two states of one icon as separate ids,
	 * in the same way as sharebox and sharebox_connected above.
	 */
	public final static int sharedevice_sele=R.drawable.sharedevice_sele;
	public final static int sharedevice_connected_sele=R.drawable.sharedevice_connected_sele;
	
	public final static int base_cancel=R.drawable.base_cancel;
	public final static int base_share=R.drawable.base_share;

	/**
	 * Several button backgrounds have close names, button_bg, btn_bg and btn_bg_light among them,
	 * but each copies a different R entry, so swapping one for another changes the image shown.
	 */
	public static final int button_bg_hl = R.drawable.button_bg_hl;
	public static final int button_bg = R.drawable.button_bg;
	public static final int btn_bg_light = R.drawable.btn_bg_light;
	public static final int button_bg_nomal = R.drawable.button_bg_nomal;
	public static final int btn_bg = R.drawable.btn_bg;
	public static final int brand_big = R.drawable.brand_big;
}
