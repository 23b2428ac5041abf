package com.torvibex.app.wawaschool.pojo;

/**
 * One attached document of an upload (fastjson body): its number, content type (5 a package),
 * thumbnail, file and page-list URLs.
 */
public class DocContentClass {
	public String Id;
	public int CNo;
	public int CType;
	public String CPicUrl;
	public String CUrl;
	public String XmlUrl;
	public String CText;
	public boolean IsRes;
}
