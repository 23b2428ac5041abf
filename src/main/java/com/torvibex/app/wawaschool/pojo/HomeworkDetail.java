package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * Body of a homework upload (SaveTask): sender, school and class, the pupils (StudentMemberIdStr),
 * the kind (DocType 3, or 7 with StartTime and EndTime), title, text and documents.
 */
public class HomeworkDetail {
	public String MemberId;
	public String SchoolId;
	public String ClassId;
	public int Type;
	public int DocType;
	public String StudentMemberIdStr;
	public String Title;
	public String Content;
	public String StartTime;
	public String EndTime;
	public List<DocContentClass> DocContentList;
}
