package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;

/**
 * A homework task as the task server lists it (fastjson): the course or resource it hands out
 * (Course: Title, Thumbnail, ResourceType, Resourceurl, MicroID, IsRead, which also gives its share,
 * collect and play data), who sent it to which class and when, its document id and the id of its
 * chat group (SyncId, empty without one).
 */
public class MTask extends Course {
    public String TaskSenderId;
    public String DocId;
    public String CreateDate;
    public String SenderName;
    public String ClassName;
    public String HeadPicUrl;
    public String SyncId;

    public String getTaskSenderId() {
        return TaskSenderId;
    }

    public String getDocId() {
        return DocId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public String getSyncId() {
        return SyncId;
    }

    public boolean isRead() {
        return IsRead;
    }

    /** The read state of the task as the app keeps it. */
    public AssignmentDTO toAssignmentDTO() {
        AssignmentDTO dto = new AssignmentDTO();
        dto.setDocId(DocId);
        dto.setIsRead(IsRead);
        return dto;
    }
}
