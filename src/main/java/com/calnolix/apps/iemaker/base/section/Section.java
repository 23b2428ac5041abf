/*
 * Holds one slice of a split course: its items and audio files, the start and end clips bounding
 * its audio, its output directory, and an optional PDF that becomes its cover.
 */
package com.calnolix.apps.iemaker.base.section;

import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.util.ArrayList;

public class Section {
  final SectionSplitter owner;
  AudioClip startClip; // 音频开始的部分
  AudioClip endClip;   // 音频结束的部分
  public ArrayList<CourseItem> items = null;
  public ArrayList<AudioFile> audioFiles = null;
  boolean enabled;
  public long duration; // 该节课所有拷贝到文件长度
  public String pdfName;      // 该节课对应的pdf文件名.
  public String dir = null;   // 课程目录
  int index;        // pdf在item中的位置
  public Section(SectionSplitter owner) {
    this.owner = owner;
    this.enabled = true;
    this.items = null;
    this.audioFiles = null;
    this.pdfName = null;
    this.dir = null;
  }
}
