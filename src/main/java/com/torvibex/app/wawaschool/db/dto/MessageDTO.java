package com.torvibex.app.wawaschool.db.dto;

/**
 * A pushed message as the app keeps it, one per message type: its last message (id, title,
 * sub-title, time in milliseconds), the count of messages not read yet, whether it belongs to the
 * message centre (isWawaTong) and whether the user deleted it from there.
 */
public class MessageDTO {
	private String id;
	private int type;
	private String title;
	private String subTitle;
	private long time;
	private int newCount;
	private int isWawaTong;
	private boolean delete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public int getIsWawaTong() {
		return isWawaTong;
	}

	public void setIsWawaTong(int isWawaTong) {
		this.isWawaTong = isWawaTong;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}
}
