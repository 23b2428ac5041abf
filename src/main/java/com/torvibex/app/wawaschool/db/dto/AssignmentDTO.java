package com.torvibex.app.wawaschool.db.dto;

/**
 * The read state the app keeps of a long-term homework, by its document id.
 */
public class AssignmentDTO {
	private String docId;
	private boolean isRead;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
