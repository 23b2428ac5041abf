package com.torvibex.app.wawaschool.pojo;

/**
 * Body of a note upload (EnjoyMind/Save): its title and the sent item.
 */
public class EnjoyMindDetials {
	public String Title;
	public ShareItem Item;
}
