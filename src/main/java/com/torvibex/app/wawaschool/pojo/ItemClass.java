package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * The message of a MessageDetail: sender, receiver (ParentId with Type 0, or TeacherId with Type
 * 1), text and documents.
 */
public class ItemClass {
	public String MemberId;
	public String ParentId;
	public String TeacherId;
	public int Type;
	public String Content;
	public List<DocContentClass> DocContentList;
}
