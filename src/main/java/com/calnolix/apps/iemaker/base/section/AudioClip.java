/*
 * Marks where a section's audio starts or ends: a source file path and an offset within that file.
 */
package com.calnolix.apps.iemaker.base.section;

//描述音频片段开始时文件所在的绝对路径,并记录偏移
public class AudioClip {
	final SectionSplitter owner;
	public AudioClip(SectionSplitter owner, String path, long clip) {
		this.owner = owner;
		this.path = path;
		this.offset = clip;
	}
	String path;
	long offset;
}
