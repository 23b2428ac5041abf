/*
 * Every field is a compile-time int constant, copied into each class that uses it when that class
 * compiles. Names are in ASCII order, so capitalised names come before lowercase ones. The 31
 * values are distinct and fill 2131361792 through 2131361822 without a gap.
 */
package com.calnolix.apps.resources;

/**
 * "style" resource IDs.
 */
public  final class StyleIds {
public static final int AppBaseTheme=2131361811;
public static final int AppTheme=2131361812;
public static final int FileTitle=2131361815;
public static final int Folder_count_text=2131361818;
public static final int Grid_folder_name_text=2131361819;
public static final int SubTitle=2131361820;
public static final int Text_blue_21sp=2131361817;
public static final int Text_white_21sp=2131361816;
public static final int Theme=2131361808;
public static final int Theme_CategoryDialog=2131361810;
public static final int Theme_Dialog=2131361809;
public static final int Theme_PageDialog=2131361822;
public static final int Title=2131361814;
/**
 * account_layout follows Title only because uppercase letters sort first. Its value, 2131361793,
 * is one above account_title's 2131361792, the lowest in the class.
 */
public static final int account_layout=2131361793;
public static final int account_title=2131361792;
public static final int course_detail_layout=2131361794;
public static final int course_detail_title=2131361795;
public static final int myDialogTheme=2131361821;
public static final int toolbar_edit=2131361813;
public static final int txt_16_grayblack=2131361807;
public static final int txt_16_white=2131361806;
public static final int txt_18_black=2131361802;
public static final int txt_18_grayblack=2131361803;
public static final int txt_18_red=2131361805;
public static final int txt_18_white=2131361801;
public static final int txt_18_yellow=2131361804;
public static final int txt_20_white=2131361800;
public static final int txt_22_grayblack=2131361797;
public static final int txt_22_red=2131361799;
public static final int txt_22_white=2131361798;
public static final int txt_26_white=2131361796;
}
