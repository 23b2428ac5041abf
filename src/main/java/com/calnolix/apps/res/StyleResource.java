/*
 * Holds named int constants only, each a public static final int set from a literal, so references
 * are inlined at compile time and callers need recompiling after a value changes. The values run
 * from 2131361811 to 2131361842, all above StringResource's largest value, 2131296753.
 */
package com.calnolix.apps.res;

public final class StyleResource {
	public static final int AppBaseTheme = 2131361811;
	public static final int AppTheme = 2131361812;
	/**
	 * After AppTheme's 2131361812 the values skip to 2131361822 and then rise by one per field, in
	 * declaration order, up to dialog_button at 2131361842.
	 */
	public static final int Theme_PageDialog = 2131361822;
	public static final int AnimBottom = 2131361823;

	public static final int umeng_socialize_action_bar_itemlayout = 2131361824;
	public static final int umeng_socialize_action_bar_item_im = 2131361825;
	public static final int umeng_socialize_action_bar_item_tv = 2131361826;
	public static final int umeng_socialize_popup_dialog_anim = 2131361827;
	public static final int umeng_socialize_popup_dialog = 2131361828;
	public static final int umeng_socialize_dialog_animations = 2131361829;
	public static final int umeng_socialize_dialog_anim_fade = 2131361830;
	public static final int umeng_socialize_shareboard_animation = 2131361831;
	public static final int Theme_UMDialog = 2131361832;
	public static final int Theme_UMDefault = 2131361833;
	public static final int umeng_socialize_divider = 2131361834;
	public static final int umeng_socialize_list_item = 2131361835;
	public static final int umeng_socialize_edit_padding = 2131361836;

	public static final int Theme_mergeDialog = 2131361837;
	public static final int Theme_TagDialog = 2131361838;
	public static final int dialog_text_style = 2131361839;
	public static final int dialog_text_style_about = 2131361840;
	public static final int dialog_trans = 2131361841;
	public static final int dialog_button = 2131361842;

}
