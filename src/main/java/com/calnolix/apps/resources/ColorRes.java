/*
 * Maps color names to fixed int identifiers; because each is a static final primitive with a
 * constant initializer, any code that reads one gets the value copied in, so changing a value
 * requires recompiling that code.
 */
package com.calnolix.apps.resources;

public final class ColorRes {
	/**
	 * The 29 values are all distinct and fill 0x7f070000 through 0x7f07001c with no gap, but the
	 * fields are not declared in value order; this first field holds the highest value.
	 */
	public final static int black_transparent_72 = 0x7f07001c;

	public final static int white_transparent_10 = 0x7f070018;

	public final static int white_transparent_20 = 0x7f070019;

	public final static int white_transparent_32 = 0x7f07001a;

	public final static int white_transparent_42 = 0x7f07001b;

	public final static int translucent_black = 0x7f070001;

	public final static int transparent = 0x7f070010;

	public final static int holo_blue = 0x7f070000;

	public final static int gray = 0x7f070002;

	public final static int text_normal = 0x7f070005;

	public final static int bg_gray = 0x7f070003;

	public final static int line_gray = 0x7f070004;

	public final static int text_hl = 0x7f070006;

	public final static int text_light = 0x7f070007;

	public final static int merge_item_selected_bg = 0x7f070008;

	public final static int text_name = 0x7f070009;

	public final static int text_date = 0x7f07000a;

	public final static int point = 0x7f07000b;

	public final static int list_bg_hl_color = 0x7f07000c;

	public final static int list_bg_color = 0x7f07000d;

	public final static int topbar_bg = 0x7f07000e;

	public final static int text_blue = 0x7f07000f;

	public final static int separate_line = 0x7f070011;

	public final static int topbar_bg_color = 0x7f070013;

	public final static int toolbar_bg_color = 0x7f070014;

	public final static int tab_submenu_bg_color = 0x7f070015;

	public final static int tab_menu_txt_select_color = 0x7f070016;

	public final static int tab_menu_txt_default_color = 0x7f070017;

	/**
	 * tab_bg_color holds 0x7f070012, which falls between separate_line and topbar_bg_color; to
	 * keep values distinct, pick a new one by checking every field, not by adding one to the last.
	 */
	public final static int tab_bg_color = 0x7f070012;
}
