package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * Body of an upload to a school space (UploadSchoolSpace): title, uploader, resource type, the
 * school's catalog place (SchoolId, OutlineId, SectionId), whether it is a course, documents.
 */
public class UploadSchoolSpaceParam {
	public String Title;
	public String MemberId;
	public int Type;
	public String SchoolId;
	public String OutlineId;
	public String SectionId;
	public String IsCourse;
	public List<DocContentClass> DocContentList;
}
