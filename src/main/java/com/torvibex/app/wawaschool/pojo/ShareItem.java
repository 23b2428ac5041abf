package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A note sent from one member to another (EnjoyMindDetials.Item).
 */
public class ShareItem {
	public String FromId;
	public String ToId;
	public int Type;
	public String MemberId;
	public List<DocContentClass> DocContentList;
}
