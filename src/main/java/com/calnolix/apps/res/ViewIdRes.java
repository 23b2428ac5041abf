/*
 * Copies view ids from R.id under the same names so callers can find widgets with findViewById or
 * compare a clicked view's getId against these fields. An id only locates a view inside a tree
 * inflated from a layout that declares it, so findViewById with a field from here returns null
 * when the current tree lacks that id. One name can be declared by several layouts, and the result
 * then depends on which tree is searched. The class holds nothing but these fields, each set once
 * at class initialisation.
 */
package com.calnolix.apps.res;

public final class ViewIdRes {

	/**
	 * Each distinct R.id name gets its own int, so two fields here never share a value unless they
	 * copy the same R entry.
	 */
	public static final int sharebox_btn = R.id.sharebox_btn;
	public static final int share_btn = R.id.share_btn;
	public static final int collect_btn = R.id.collect_btn;
	public static final int control_bar = R.id.control_bar;
	public static final int shareplay_btn = R.id.shareplay_btn;
	public static final int close_btn = R.id.close_btn;
	public static final int play_btn = R.id.play_btn;
	public static final int rewind_btn = R.id.rewind_btn;
	public static final int forward_btn = R.id.forward_btn;

	/**
	 * pgr, seekbar_view and time are names copied as they stand; a rename has to happen in the
	 * layouts too, or the R field no longer exists.
	 */
	public static final int title_bar = R.id.title_bar;
	public static final int pgr = R.id.pgr;
	public static final int seekbar_view = R.id.seekbar_view;
	public static final int time = R.id.time;
	public static final int total_time = R.id.total_time;
	public static final int volume_btn = R.id.volume_btn;
	public static final int volume_control = R.id.volume_control;
	public static final int volume_bar = R.id.volume_bar;

	public static final int prev_btn = R.id.prev_btn;
	public static final int next_btn = R.id.next_btn;
	public static final int pause_btn = R.id.pause_btn;
	public static final int record_btn = R.id.record_btn;
	public static final int duration_txt = R.id.duration_txt;
	public static final int undo_btn = R.id.undo_btn;
	public static final int clear_btn = R.id.clear_btn;
	public static final int add_btn= R.id.add_btn;
	public static final int curve_btn = R.id.curve_btn;
	public static final int laser_btn = R.id.laser_btn;
	public static final int toolbarContainer = R.id.toolbarContainer;
	public static final int tool_btn = R.id.tool_btn;
	
	/**
	 * The pen width, colour and eraser width ids are declared from highest index to lowest;
	 * declaration order has no effect on their values, and nothing here lets code derive color3
	 * from color0 by arithmetic.
	 */
	public final static int clear = R.id.clear;
	public final static int pen_width2 = R.id.pen_width2;
	public final static int pen_width1 = R.id.pen_width1;
	public final static int pen_width0 = R.id.pen_width0;
	public final static int color5 = R.id.color5;
	public final static int color4 = R.id.color4;
	public final static int color3 = R.id.color3;
	public final static int color2 = R.id.color2;
	public final static int color1 = R.id.color1;
	public final static int color0 = R.id.color0;
	public final static int eraser_width2 = R.id.eraser_width2;
	public final static int eraser_width1 = R.id.eraser_width1;
	public final static int eraser_width0 = R.id.eraser_width0;
	
	public final static int base_layout = R.id.base_layout;
	public final static int container = R.id.container;
	
	public final static int thumb_img = R.id.thumb_img;
	
	public final static int touch_view = R.id.touch_view;
	
	
	/**
	 * IconViewBody and IconView_icon keep their case from R; Java names are case sensitive, so
	 * each field must match its R entry exactly.
	 */
	public final static int IconViewBody = R.id.IconViewBody;
	public final static int text=R.id.text;
	public final static int foldername=R.id.foldername;
	public final static int viewswitcher = R.id.viewswitcher;
	public final static int folder_list = R.id.folder_list;
	public static final int view_content = R.id.view_content;
	public final static int photolist=R.id.photolist;
	public static final int back = R.id.back;
	public static final int IconView_icon = R.id.IconView_icon;
	public final static int btn_pick_camera = R.id.btn_pick_camera;
	public final static int qrcode_btn = R.id.qrcode_btn;
	public static final int imageView1 = R.id.imageView1;
	
	
	public final static int tabname = R.id.tabname;
	public final static int listview = R.id.listview;
	
	
	public final static int playback_root_layout = R.id.playback_root_layout;
	public final static int mediaController = R.id.mediaController;
	
	public final static int audio_list = R.id.audio_list;
	
	
	
	/**
	 * back_btn and back are separate ids, as are cancel_btn, discard_btn and negative_btn further
	 * down; a click handler that switches on getId must list each one it handles.
	 */
	public final static int back_btn = R.id.back_btn;
	
	public final static int title=R.id.title;
	public final static int Pic_num = R.id.Pic_num;
	public final static int FolderView_icon=R.id.FolderView_icon;
	public final static int FolderView_name=R.id.FolderView_name;

	/**
	 * For a switch statement on these ids, each case label must be a compile-time constant, which
	 * holds only when the matching R.id field is itself a constant; otherwise use if and else
	 * comparisons.
	 */
	public final static int dest_spinner = R.id.dest_spinner;
	public static final int spinner_title = R.id.spinner_title;
	public static final int sub_title = R.id.sub_title;
	public static final int course_grp = R.id.course_grp;
	public static final int knowledge_head = R.id.knowledge_head;
	public static final int knowledge_edit = R.id.knowledge_edit;
	public static final int dscp_head = R.id.dscp_head;
	public static final int dscp_edit = R.id.dscp_edit;
	public static final int discard_btn = R.id.discard_btn;
	public static final int confirm_btn = R.id.confirm_btn;

	public static final int name_txt = R.id.name_txt;
	
	public static final int video_btn = R.id.video_btn;
	public static final int board_btn = R.id.board_btn;
	public static final int whiteboard_btn = R.id.whiteboard_btn;
	public static final int pdf_btn = R.id.pdf_btn;
	public static final int title_txt = R.id.title_txt;
	public static final int last_view=R.id.last_view;
	/**
	 * continer and container are different fields copying different R.id entries, so using one for
	 * the other finds a different view or none; delete here is the view id, not
	 * DrawableRes.delete.
	 */
	public static final int delete=R.id.delete;
	public static final int continer=R.id.continer;
	
	public static final int title_edit = R.id.title_edit;
	public static final int dialog_list = R.id.dialog_list;
	
	public static final int edit=R.id.edit;
	
	public final static int bookmark_title = R.id.bookmark_title;
	public final static int bookmark_url = R.id.bookmark_url;
	public final static int cancel_btn = R.id.cancel_btn;
	

	/**
	 * An R.id entry can be declared without belonging to any view, so the ids from decode to
	 * launch_product_query are not assured to locate a widget with findViewById.
	 */
	public static final int decode = R.id.decode;
	public static final int decode_failed = R.id.decode_failed;
	public static final int decode_succeeded = R.id.decode_succeeded;
	public static final int quit = R.id.quit;
	public static final int restart_preview = R.id.restart_preview;
	public static final int return_scan_result = R.id.return_scan_result;
	public static final int launch_product_query = R.id.launch_product_query;

	public static final int preview_view = R.id.preview_view;
	public static final int status_view = R.id.status_view;
	public static final int viewfinder_view = R.id.viewfinder_view;

	public static final int meta_text_view_label = R.id.meta_text_view_label;
	public static final int meta_text_view = R.id.meta_text_view;
	public static final int time_text_view = R.id.time_text_view;
	public static final int type_text_view = R.id.type_text_view;
	public static final int format_text_view = R.id.format_text_view;
	public static final int contents_text_view = R.id.contents_text_view;
	public static final int contents_supplement_text_view = R.id.contents_supplement_text_view;
	public static final int barcode_image_view = R.id.barcode_image_view;
	public static final int shopper_button = R.id.shopper_button;
	public static final int result_button_view = R.id.result_button_view;
	/**
	 * result_view here is an R.id value, while ColorRes.result_view copies R.color.result_view;
	 * the two share a name and nothing else.
	 */
	public static final int result_view = R.id.result_view;
	
	public static final int msg = R.id.msg;
	public static final int negative_btn = R.id.negative_btn;
	public static final int positive_btn = R.id.positive_btn;
	
	public static final int dialog_title = R.id.dialog_title;
	
	public static final int page_number_view = R.id.page_number_view;
	
	public static final int query_text_view = R.id.query_text_view;
	
	public static final int query_button = R.id.query_button;
	
	public static final int result_list_view = R.id.result_list_view;
	
	public static final int snippet_view = R.id.snippet_view;
	
	public static final int share_app_button = R.id.share_app_button;
	public static final int share_bookmark_button = R.id.share_bookmark_button;
	public static final int share_contact_button = R.id.share_contact_button;
	public static final int share_clipboard_button = R.id.share_clipboard_button;
	public static final int share_text_view = R.id.share_text_view;
	/**
	 * textView1 and imageView1 are plain copied names; whichever layout declares them decides what
	 * they refer to.
	 */
	public static final int textView1 = R.id.textView1;
	public static final int share_pop_layout = R.id.share_pop_layout;
	public static final int share_root_layout = R.id.share_root_layout;

	public final static int share_gridView=R.id.share_gridView;
	public static final int share_cancel = R.id.share_cancel;
	
	/**
	 * pauseBtn, currentTime and totalTime sit beside pause_btn, time and total_time above as
	 * separate ids; mixing the two spellings looks up a different view.
	 */
	public final static int pauseBtn=R.id.pauseBtn;
	public final static int currentTime=R.id.currentTime;
	public final static int totalTime=R.id.totalTime;
	
	public final static int top_bar=R.id.top_bar;
	
	
	public final static int seekbar=R.id.seekbar;
	
	public final static int duration=R.id.duration;
	public final static int icon=R.id.icon;
	public final static int image=R.id.image;
	
	/**
	 * The four progress ids are separate, so updating progress means finding and setting each view
	 * it needs: percent, bar, detail text and text.
	 */
	public final static int progress_percent=R.id.progress_percent;
	public final static int progress_bar=R.id.progress_bar;
	public final static int progress_detail_text=R.id.progress_detail_text;
	public final static int progress_text=R.id.progress_text;
	
	/**
	 * A new id is added here as a field copying R.id under the same name, after declaring it in a
	 * layout or an ids resource so that R has the entry.
	 */
	public static final int action_settings = R.id.action_settings;
	
}
