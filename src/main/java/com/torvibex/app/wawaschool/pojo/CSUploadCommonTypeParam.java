package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * What publishing a cloud space entry sends with it: the entry's id (AuditingSpaceId), its
 * MicroID, and whether it is a course.
 */
public class CSUploadCommonTypeParam implements Serializable {
    public String AuditingSpaceId;
    public String MicroID;
    public int IsCourse;

    public void setIsCourse(int isCourse) {
        IsCourse = isCourse;
    }
}
