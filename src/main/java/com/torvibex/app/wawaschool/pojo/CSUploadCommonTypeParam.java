package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * What publishing a cloud space entry sends with it: the entry's id (AuditingSpaceId), its
 * MicroID, and whether it is a course; sent to a school, also the school's catalog place
 * (SchoolId, OutlineId, SectionId) and the title it goes under.
 */
public class CSUploadCommonTypeParam implements Serializable {
    public String AuditingSpaceId;
    public String MicroID;
    public int IsCourse;
    public String SchoolId;
    public String OutlineId;
    public String SectionId;
    public String Title;

    public void setIsCourse(int isCourse) {
        IsCourse = isCourse;
    }
}
