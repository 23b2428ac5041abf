/*
 * Holds the day review's fields as public fields with no logic, so a caller fills them directly.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * Body of a day review upload (DayReview/Save).
 */
public class KaoPingDetail {
	public String Title;
	public String Content;
	public String MemberId;
	public String SchoolId;
	public String ClassId;
	public String FromID;
	public String Received_Input;
	public String Roles;
	public List<DocContentClass> DocContentList;
}
