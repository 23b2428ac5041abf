/*
 * Mirrors the view ids of the generated R.id class, with one public static final int per id, named
 * exactly like the R field it reads. There are no methods, no state and no call order. Each value
 * is fixed at compile time when the R field is a constant, and otherwise when the class is first
 * initialised. Fields appear in ASCII order of name, so those starting with a capital letter come
 * first. An id dropped from the layouts breaks its line here at compile time.
 */
package com.calnolix.apps.resources;

/**
 * Holds only static fields and is declared final, so readers use it through the class name alone.
 * An id added to a layout gets no field here until someone adds a line, because the build
 * regenerates R but does not regenerate this class.
 */
public final class ViewIds {
	public static final int FolderView_icon = R.id.FolderView_icon;
	public static final int FolderView_name = R.id.FolderView_name;
	public static final int IconViewBody = R.id.IconViewBody;
	public static final int IconView_icon = R.id.IconView_icon;
	public static final int Pic_num = R.id.Pic_num;
	public static final int add_btn = R.id.add_btn;
	public static final int audio_list = R.id.audio_list;
	public static final int audio_recorder_btn = R.id.audio_recorder_btn;
	public static final int audio_recorder_button = R.id.audio_recorder_button;
	public static final int audio_recorder_del_button = R.id.audio_recorder_del_button;
	public static final int back = R.id.back;
	public static final int back_btn = R.id.back_btn;
	public static final int base_layout = R.id.base_layout;
	public static final int board_btn = R.id.board_btn;
	public static final int btn_pick_camera = R.id.btn_pick_camera;
	public static final int camera_btn = R.id.camera_btn;
	public static final int cancel_btn = R.id.cancel_btn;
	public static final int cancel_button = R.id.cancel_button;
	public static final int clear = R.id.clear;
	public static final int clear_btn = R.id.clear_btn;
	public static final int collect_btn = R.id.collect_btn;
	/**
	 * Six ids run from color0 to color5, and eraser_width and pen_width have three each, numbered
	 * 0 to 2. They are separate constants rather than arrays, so code picking one by index must
	 * map and range-check that index itself.
	 */
	public static final int color0 = R.id.color0;
	public static final int color1 = R.id.color1;
	public static final int color2 = R.id.color2;
	public static final int color3 = R.id.color3;
	public static final int color4 = R.id.color4;
	public static final int color5 = R.id.color5;
	public static final int confirm_btn = R.id.confirm_btn;
	public static final int container = R.id.container;
	public static final int crop = R.id.crop;
	public static final int curve_btn = R.id.curve_btn;
	/**
	 * Has the same name as DrawableIds.delete but reads R.id instead of R.drawable. Because
	 * Android resource ids encode the type, the two values differ and cannot stand in for each
	 * other.
	 */
	public static final int delete = R.id.delete;
	public static final int dialog_title = R.id.dialog_title;
	public static final int discard = R.id.discard;
	public static final int discard_btn = R.id.discard_btn;
	public static final int edit = R.id.edit;
	public static final int editLayout = R.id.editLayout;
	public static final int eraser_width0 = R.id.eraser_width0;
	public static final int eraser_width1 = R.id.eraser_width1;
	public static final int eraser_width2 = R.id.eraser_width2;
	public static final int fileIcon = R.id.fileIcon;
	public static final int fileName = R.id.fileName;
	public static final int folder_list = R.id.folder_list;
	public static final int foldername = R.id.foldername;
	public static final int image = R.id.image;
	public static final int image_btn = R.id.image_btn;
	public static final int listtype = R.id.listtype;
	public static final int listview = R.id.listview;
	public static final int local_audio_btn = R.id.local_audio_btn;
	public static final int msg = R.id.msg;
	public static final int name_txt = R.id.name_txt;
	public static final int negative_btn = R.id.negative_btn;
	public static final int neutral_btn = R.id.neutral_btn;
	public static final int next_btn = R.id.next_btn;
	public static final int overwrite_btn = R.id.overwrite_btn;
	public static final int path = R.id.path;
	public static final int pdf_btn = R.id.pdf_btn;
	public static final int pdf_password = R.id.pdf_password;
	public static final int pen_width0 = R.id.pen_width0;
	public static final int pen_width1 = R.id.pen_width1;
	public static final int pen_width2 = R.id.pen_width2;
	public static final int photolist = R.id.photolist;
	public static final int picture_btn = R.id.picture_btn;
	public static final int positive_btn = R.id.positive_btn;
	public static final int prev_btn = R.id.prev_btn;
	public static final int rename_btn = R.id.rename_btn;
	public static final int root = R.id.root;
	/**
	 * The same name clash as delete applies here: DrawableIds.save holds a drawable id, and this
	 * field holds a view id.
	 */
	public static final int save = R.id.save;
	public static final int save_btn = R.id.save_btn;
	public static final int select = R.id.select;
	public static final int share_btn = R.id.share_btn;
	public static final int slide_left = R.id.slide_left;
	public static final int slide_right = R.id.slide_right;
	public static final int tabname = R.id.tabname;
	public static final int text_btn = R.id.text_btn;
	public static final int thumb_img = R.id.thumb_img;
	public static final int title_edit = R.id.title_edit;
	public static final int tool_btn = R.id.tool_btn;
	public static final int toolbarContainer = R.id.toolbarContainer;
	public static final int toolbar_normal = R.id.toolbar_normal;
	public static final int top_bar = R.id.top_bar;
	public static final int touch_view = R.id.touch_view;
	public static final int undo_btn = R.id.undo_btn;
	public static final int video_btn = R.id.video_btn;
	public static final int view_content = R.id.view_content;
	public static final int viewswitcher = R.id.viewswitcher;
	/**
	 * Like every field in this class, this is only a view id. It finds a view only inside a layout
	 * that declares that id.
	 */
	public static final int whiteboard_btn = R.id.whiteboard_btn;
}
