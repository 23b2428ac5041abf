/*
 * Each int is a compile-time constant, so its value is copied into every class that uses it and a
 * changed value only reaches those classes once they are recompiled.
 */
package com.calnolix.apps.resources;

/**
 * "layout" resource IDs.
 */
public  final class LayoutIds {
public static final int activity_slide_hw=2130903086;
public static final int audio_recorder_view=2130903095;
public static final int audiopicker=2130903096;
public static final int cropimage=2130903201;
public static final int folder_view_body2=2130903243;
public static final int icon_view_body=2130903296;
public static final int image_picker=2130903298;
public static final int import_dialog=2130903300;
public static final int import_list_item=2130903301;
public static final int new_homework_type_view=2130903334;
public static final int overwrite_rename_view=2130903345;
public static final int pdf_password=2130903347;
public static final int pen_clear_setting=2130903348;
public static final int pen_setting=2130903349;
public static final int pen_setting_phone_hw=2130903350;
public static final int save_view=2130903388;
public static final int slide_dialog_view=2130903407;
/**
 * textbox holds the highest value. Values rise with the names from 2130903086, with gaps such as
 * 2130903096 to 2130903201 between audiopicker and cropimage.
 */
public static final int textbox=2130903431;
}
