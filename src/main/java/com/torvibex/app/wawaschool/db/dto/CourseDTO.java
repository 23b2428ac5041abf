package com.torvibex.app.wawaschool.db.dto;

/**
 * A server course as the app keeps it: its id, its title and whether the user has opened it.
 */
public class CourseDTO {
	private int id;
	private String nickname;
	private boolean isRead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
