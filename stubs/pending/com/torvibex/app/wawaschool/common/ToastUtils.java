package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Placeholder (stubs/pending) for [START]'s ToastUtils, with only the member
 * course/fragment/LocalCourseFragment uses.
 */
public class ToastUtils {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
