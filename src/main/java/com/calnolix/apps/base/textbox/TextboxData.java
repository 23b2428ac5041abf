package com.calnolix.apps.base.textbox;

/**
 * One text box: TextboxManager keeps the live item, PageIndexWriter and PageXmlHandler save and
 * load it. x and y are in original bitmap coordinates; group is the page's hashCode while editing
 * and the page position in a saved package.
 */
public class TextboxData {
	public static final String TYPE_TEXTBOX = "textbox";
	public static final String CHILD_TYPE_TEXTBOX = TYPE_TEXTBOX;
	public static final String TYPE_TEXT = TYPE_TEXTBOX;
	public static final String TYPE_AUDIO_RECORDER = "audio_recorder";
	public static final String TYPE_LOCAL_AUDIO = "local_audio";

	public int id;
	public String type;
	public String text;
	public int x;
	public int y;
	public int width;
	public int height;
	public float textSize;
	public int textColor;
	public int group;
	public boolean focusable;
	public Child child;
}
