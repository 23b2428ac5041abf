package com.torvibex.app.wawaschool.pojo;

/**
 * One kept pushed message as a sync reports it to the push server: its id, its type and whether
 * the user deleted it (IsDelete 1).
 */
public class PushedMessageInfo {
	private String Id;
	private String Type;
	private int IsDelete;

	public PushedMessageInfo(String id, String type, int isDelete) {
		Id = id;
		Type = type;
		IsDelete = isDelete;
	}

	public String getId() {
		return Id;
	}

	public String getType() {
		return Type;
	}

	public int getIsDelete() {
		return IsDelete;
	}
}
