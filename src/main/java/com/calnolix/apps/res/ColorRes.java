/*
 * Holds copies of R.color ids under the same names so callers can reach colours through this
 * class. Every field is an id assigned by the resource build, not a colour value, so it must be
 * resolved through the app's Resources, for example with getColor, before use. Passing the id
 * itself where an ARGB int is expected draws an unrelated colour.
 */
package com.calnolix.apps.res;

public final class ColorRes {

	public static final int holo_blue = R.color.holo_blue;
	public static final int gray = R.color.gray;
	public static final int translucent_black = R.color.translucent_black;
	public static final int bg_gray = R.color.bg_gray;
	public static final int line_gray = R.color.line_gray;
	public static final int text_normal = R.color.text_normal;
	public static final int text_hl = R.color.text_hl;
	public static final int text_light = R.color.text_light;
	public static final int merge_item_selected_bg = R.color.merge_item_selected_bg;

	/**
	 * transparent is the id of a colour resource, not the value zero that Color.TRANSPARENT holds,
	 * so it cannot stand in for that constant.
	 */
	public static final int transparent = R.color.transparent;

	public static final int popup_root_view_bg = R.color.popup_root_view_bg;
	public static final int popup_view_bg = R.color.popup_view_bg;

	/**
	 * These ids keep the same names as their R entries, so renaming a colour in the resource files
	 * means renaming it here and at every caller.
	 */
	public static final int viewfinder_mask = R.color.viewfinder_mask;
	public static final int result_view = R.color.result_view;
	public static final int viewfinder_laser = R.color.viewfinder_laser;
	public static final int contents_text = R.color.contents_text;
	public static final int status_text = R.color.status_text;
	public static final int possible_result_points = R.color.possible_result_points;
	public static final int result_minor_text = R.color.result_minor_text;
	public static final int encode_view = R.color.encode_view;
	public static final int result_points = R.color.result_points;
	public static final int result_text = R.color.result_text;
	public static final int point = R.color.point;

	// -------------------> umeng colors for share
	/**
	 * socialize comments bg color
	 */
	public static final int umeng_socialize_comments_bg = R.color.umeng_socialize_comments_bg;
	/**
	 * The umeng_socialize_ group follows the same rule: removing one of these colours from the
	 * resources removes its R field, and the matching line here stops compiling.
	 */
	public static final int umeng_socialize_color_group = R.color.umeng_socialize_color_group;
	public static final int umeng_socialize_list_item_textcolor = R.color.umeng_socialize_list_item_textcolor;
	public static final int umeng_socialize_list_item_bgcolor = R.color.umeng_socialize_list_item_bgcolor;
	public static final int umeng_socialize_divider = R.color.umeng_socialize_divider;
	public static final int umeng_socialize_text_time = R.color.umeng_socialize_text_time;
	public static final int umeng_socialize_text_title = R.color.umeng_socialize_text_title;
	public static final int umeng_socialize_text_friends_list = R.color.umeng_socialize_text_friends_list;
	public static final int umeng_socialize_text_share_content = R.color.umeng_socialize_text_share_content;
	public static final int umeng_socialize_ucenter_bg = R.color.umeng_socialize_ucenter_bg;
	public static final int umeng_socialize_text_ucenter = R.color.umeng_socialize_text_ucenter;
	public static final int umeng_socialize_edit_bg = R.color.umeng_socialize_edit_bg;
	public static final int umeng_socialize_grid_divider_line = R.color.umeng_socialize_grid_divider_line;

}
