package com.torvibex.app.wawaschool.pojo;

/**
 * Placeholder (stubs/pending) for [START]'s UserInfo, with only the member
 * course/fragment/LocalCourseFragment uses.
 */
public class UserInfo {
	private String MemberId;

	public String getMemberId() {
		return MemberId;
	}
}
