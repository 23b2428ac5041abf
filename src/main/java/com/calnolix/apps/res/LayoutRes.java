/*
 * Copies layout resource ids from R under the same names so callers can pass them to
 * setContentView or LayoutInflater.inflate through this class. Holding an id inflates nothing;
 * each inflate call builds a fresh view tree, and the view ids in ViewIdRes are then looked up
 * inside that tree.
 */
package com.calnolix.apps.res;

public final class LayoutRes {

	/**
	 * As in the other resource classes, a field here is a compile-time constant only when the
	 * R.layout field is one; otherwise its value is fixed when this class is first initialised.
	 */
	public static final int main = R.layout.main;
	public static final int capture = R.layout.capture;
	public static final int enter_key_view = R.layout.enter_key_view;
	public static final int share_popup_view = R.layout.share_popup_view;
	public static final int share = R.layout.share;
	public static final int share_item = R.layout.share_item;

	public static final int download_dialog_view = R.layout.download_dialog_view;
	public static final int bookmark_picker_list_item = R.layout.bookmark_picker_list_item;
	public static final int image_picker = R.layout.image_picker;
	public static final int audiopicker = R.layout.audiopicker;
	/**
	 * list_dialog, dialog_view and download_dialog_view are distinct layouts, so a dialog shows
	 * whichever one its caller inflates, with only the view ids that layout declares.
	 */
	public static final int list_dialog=R.layout.list_dialog;
	public static final int activity_slide=R.layout.activity_slide;
	public static final int pen_clear_setting=R.layout.pen_clear_setting;
	public static final int pen_setting=R.layout.pen_setting;
	public static final int pen_setting_phone_hw=R.layout.pen_setting_phone_hw;
	
	public static final int message_view=R.layout.message_view;
	public static final int activity_playback=R.layout.activity_playback;
	public static final int media_controller=R.layout.media_controller;
	public static final int icon_view_body =R.layout.icon_view_body;
	public static final int folder_view_body2=R.layout.folder_view_body2;
	public static final int base_singlechoice_view=R.layout.base_singlechoice_view;
	public static final int base_single_choice_item=R.layout.base_single_choice_item;
	
	public static final int smarthub_select_view=R.layout.smarthub_select_view;
	
	public static final int text_item=R.layout.text_item;
	
	public static final int savecourse_view=R.layout.savecourse_view;
	
	public static final int video_play_view=R.layout.video_play_view;
	
	public static final int volume_control_panel=R.layout.volume_control_panel;
	
	
	public static final int upload_view2=R.layout.upload_view2;
	public static final int dialog_view = R.layout.dialog_view;
	public static final int download_notification = R.layout.download_notification;
	public static final int course = R.layout.course;
	public static final int search_book_contents = R.layout.search_book_contents;
	public static final int search_book_contents_header = R.layout.search_book_contents_header;
	public static final int search_book_contents_list_item = R.layout.search_book_contents_list_item;

	public static final int course_start_view = R.layout.course_start_view;
}
