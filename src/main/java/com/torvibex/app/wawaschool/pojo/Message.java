package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * A pushed message as the push servers send it (fastjson): its id, the message type, title and
 * sub-title, the time it was sent ("yyyy-MM-dd HH:mm:ss"), the count of messages of the type not
 * read yet and whether it belongs to the message centre (IsWawaTong > 0).
 */
public class Message implements Serializable {
	private String Id;
	private int Type;
	private String Title;
	private String SubTitle;
	private String CreateTime;
	private int NewCount;
	private int IsWawaTong;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSubTitle() {
		return SubTitle;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getNewCount() {
		return NewCount;
	}

	public void setNewCount(int newCount) {
		NewCount = newCount;
	}

	public int getIsWawaTong() {
		return IsWawaTong;
	}

	public void setIsWawaTong(int isWawaTong) {
		IsWawaTong = isWawaTong;
	}

	/** The message as the app keeps it; without a readable CreateTime its time is now. */
	public MessageDTO toMessageDTO() {
		MessageDTO dto = new MessageDTO();
		dto.setId(Id);
		dto.setType(Type);
		dto.setTitle(Title);
		dto.setSubTitle(SubTitle);
		Date date = CreateTime != null ? DateUtil.parse(CreateTime, "yyyy-MM-dd HH:mm:ss") : null;
		dto.setTime(date != null ? date.getTime() : System.currentTimeMillis());
		dto.setNewCount(NewCount);
		dto.setIsWawaTong(IsWawaTong);
		return dto;
	}
}
