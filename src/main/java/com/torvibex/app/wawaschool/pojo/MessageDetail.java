package com.torvibex.app.wawaschool.pojo;

/**
 * Body of a message upload (SaveMessage): the school and the message.
 */
public class MessageDetail {
	public String SchoolId;
	public ItemClass Item;
}
