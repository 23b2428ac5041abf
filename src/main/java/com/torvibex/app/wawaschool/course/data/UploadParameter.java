/*
 * Bundles what one course upload needs into a single bean. Each field is read and written only
 * through its own accessor, with no checks. Unset fields keep Java's defaults: null for strings
 * and the school info, zero for numbers. Because the class implements Serializable,
 * UploadSchoolInfo must stay serializable too; otherwise serializing an instance with that field
 * set fails with NotSerializableException.
 */
package com.torvibex.app.wawaschool.course.data;

import java.io.Serializable;

/**
 * What a course upload sends (UploadCourseManager): the uploader, the course folder (FilePath) with
 * its thumbnail, the title (FileName), length, knowledge points and description, and the target:
 * the resource type code (Type), a school's catalog (UploadSchoolInfo, SchoolIds), a TV channel
 * with its category ids (ChannelId, Columns) or the members it is sent to (ReceiverIds, comma
 * separated).
 */
public class UploadParameter implements Serializable {

	private String memberId;
	private String createName;
	private String account;
	private String filePath;
	private String thumbPath;
	private String fileName;
	/**
	 * Stored as given; nothing here converts units or rejects negative values.
	 */
	private long totalTime;
	private String knowledge;
	private String description;
	/**
	 * Null is allowed and is serialized as null; a non-null value makes this class depend on
	 * UploadSchoolInfo being Serializable.
	 */
	private UploadSchoolInfo uploadSchoolInfo;
	/**
	 * Starts at 0 until setType is called, so an unset type cannot be told apart from a real code
	 * 0.
	 */
	private int type;
	private int channelId;
	/**
	 * Columns, school ids and receiver ids are each kept as one string; this class neither splits
	 * nor validates them, so the separator format is left to whoever fills and reads them.
	 */
	private String columns;
	private String schoolIds;
	private String receiverIds;
	private int parentId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public String getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public UploadSchoolInfo getUploadSchoolInfo() {
		return uploadSchoolInfo;
	}

	public void setUploadSchoolInfo(UploadSchoolInfo uploadSchoolInfo) {
		this.uploadSchoolInfo = uploadSchoolInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}

	public String getSchoolIds() {
		return schoolIds;
	}

	public void setSchoolIds(String schoolIds) {
		this.schoolIds = schoolIds;
	}

	public String getReceiverIds() {
		return receiverIds;
	}

	public void setReceiverIds(String receiverIds) {
		this.receiverIds = receiverIds;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
