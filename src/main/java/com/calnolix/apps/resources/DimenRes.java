/*
 * Maps dimension names to fixed int identifiers as compile-time constants; their values are copied
 * into any code that reads them, so changing one requires recompiling that code.
 */
package com.calnolix.apps.resources;

public final class DimenRes {
	/**
	 * The 24 values are all distinct and span 0x7f080000 through 0x7f080017 without gaps; this
	 * first declared field starts at 0x7f080006, not at the lowest value.
	 */
	public final static int topbar_height = 0x7f080006;

	public final static int icon_left_margin = 0x7f080007;

	public final static int icon_interval = 0x7f080008;

	public final static int toolbar_text_size = 0x7f080009;

	public final static int tab_menu_left_margin = 0x7f08000a;

	public final static int tab_submenu_left_margin = 0x7f08000b;

	public final static int tab_menu_txt_size = 0x7f08000c;

	public final static int tab_submenu_txt_size = 0x7f08000d;

	public final static int account_layout_width = 0x7f08000e;

	public final static int account_layout_min_height = 0x7f08000f;

	public final static int account_title_height = 0x7f080010;

	public final static int course_detail_min_width = 0x7f080011;

	public final static int course_detail_min_height = 0x7f080012;

	public final static int course_detail_dscp_height = 0x7f080013;

	public final static int upload_title_height = 0x7f080014;

	public final static int upload_text_height = 0x7f080015;

	public final static int upload_dscp_text_height = 0x7f080016;

	public final static int course_list_item_height = 0x7f080017;

	public final static int activity_horizontal_margin = 0x7f080000;

	public final static int merge_scroll_view_padding = 0x7f080002;

	public final static int textbox_minwidth = 0x7f080003;

	public final static int textbox_minheight = 0x7f080004;

	public final static int search_bar_width = 0x7f080005;

	/**
	 * activity_vertical_margin is declared last but holds 0x7f080001, between
	 * activity_horizontal_margin (0x7f080000) and merge_scroll_view_padding (0x7f080002).
	 */
	public final static int activity_vertical_margin = 0x7f080001;
}
