/*
 * Serializable holder of four public String fields that its own code never sets.
 */
package com.torvibex.app.wawaschool.course.data;

public class UploadSchoolInfo implements java.io.Serializable {

	public String SchoolId;
	public String SectionId;
	public String OutlineId;
	public String IsCourse;
	
}
