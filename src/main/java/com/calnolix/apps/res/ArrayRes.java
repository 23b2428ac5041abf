/*
 * Each field copies the id of the same-named array resource from R, which resolves to a class in
 * this package since there is no import, so callers can name arrays through this class. A field is
 * a compile-time constant, usable as a switch case, only when its R field is one.
 */
package com.calnolix.apps.res;

public final class ArrayRes {

	public static final int country_codes = R.array.country_codes;
	/**
	 * The options and values arrays are separate resources; nothing in this class ties their
	 * lengths or their order together.
	 */
	public static final int preferences_front_light_options = R.array.preferences_front_light_options;
	public static final int preferences_front_light_values = R.array.preferences_front_light_values;

	public static final int folder_item_process_array = R.array.folder_item_process_array;
	public static final int local_item_process_array = R.array.local_item_process_array;

	// 添加页面选择的内容
	public static final int add_page_array = R.array.add_page_array;
	public static final int add_page_array_no_imported = R.array.add_page_array_no_imported;

	public static final int imported_item_process_array = R.array.imported_item_process_array;

	// more 选项
	public static final int more_item_beflogin_process_array = R.array.more_item_beflogin_process_array;
	public static final int more_item_aftlogin_process_array = R.array.more_item_aftlogin_process_array;

	public static final int air_course_process_array = R.array.air_course_process_array;
	public static final int air_resource_process_array = R.array.air_resource_process_array;

}
