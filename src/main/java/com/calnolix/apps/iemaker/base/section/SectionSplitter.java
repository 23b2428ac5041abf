/*
 * Splits a long recorded course into shorter courses, one per page-like item. buildPageSpans finds
 * the items where a new page starts and places each on the audio timeline, and buildSections turns
 * those spans into Section objects bounded by audio clips. createDirs gives each section an output
 * folder, exportSections cuts or copies audio, rebases item times and copies PDF, video and cover
 * files, and renderThumbnails writes each section through CourseWriter. Each step depends on the
 * results of the one before, and SplitTask runs them in that order after start().
 */
package com.calnolix.apps.iemaker.base.section;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.data.PageSpan;
import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;
import com.calnolix.apps.res.DrawableRes;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//控制器
public class SectionSplitter {
	Activity activity = null;
	public SplitTask task = null;

	private String sourceDir = null;
	Handler handler = null;
	String name = null;//课程的名字
	private String outputDir = null; // 某个课程
	private String outputRoot = null; // 存放课程的目录
	ArrayList<Section> sections = null;
	ArrayList<CourseItem> items = null;
	ArrayList<AudioFile> audioFiles = null;

	/**
	 * Trims a trailing separator from the source path so that sourceDir + "/Audio/" yields a
	 * single slash, and adds one to the output root so the course name can be appended. For
	 * example, source "/data/Lesson/" and root "/out" give outputDir "/out/Lesson-" followed by
	 * the current time in milliseconds, so repeated splits go to fresh folders.
	 */
	public SectionSplitter(Activity activity, String pathOutput, String pathSource, Handler handler, ArrayList<CourseItem> items, ArrayList<AudioFile> audioFiles) {
		this.activity = activity;
		this.sourceDir = pathSource;
		if (sourceDir.endsWith(File.separator)) {
			sourceDir = sourceDir.substring(0, sourceDir.length()-1);
		}
		this.handler = handler;
		this.items = items;
		this.audioFiles = audioFiles;
		outputRoot = pathOutput;
		if (!outputRoot.endsWith(File.separator)) {
			outputRoot += File.separator;			
		}
		File file = new File(sourceDir);
		name = file.getName();
		outputDir = outputRoot + name + "-" + System.currentTimeMillis();
	}
	
	//记录换页时的音频列表的位置、页的位置
	final ArrayList<PageSpan> buildPageSpans(ArrayList<CourseItem> items, ArrayList<AudioFile> audioFiles) {
		// Returns null when there are no audio files or no item whose sortid is pdfpage,
		// whiteboard, videothumb or audio; other items and items with unparseable JSON are
		// skipped. Each span's duration keeps the item's startTime within its own audio file,
		// while its startTime adds the lengths of all earlier audio files.
		ArrayList<PageSpan> spans = null;
		if (audioFiles != null && audioFiles.size() > 0) {
			String lastAudioName = null;//上一个audio的名字
			int lastAudioIndex = 0;//上一个audio文件在列表中的索引
			for (int i = 0; i < items.size(); i++) {//每一个item
				JSONObject jnode = null;
				CourseItem item = items.get(i);
				try {
					jnode = new JSONObject(item.jsonData);
					String sortId = jnode.getString("sortid");
					if (sortId.equals("pdfpage") ||
						sortId.equals("whiteboard") ||
						sortId.equals("videothumb") ||
						sortId.equals("audio")
						) {
						PageSpan span = new PageSpan();
						span.itemIndex = i;
						//遍历得到item对应音频在list中的正确索引以及此时对应audiofile的开始时间戳
						if (item.audioName != null && (lastAudioName == null || !item.audioName.equals(lastAudioName))) {
							lastAudioName = item.audioName;
							for (int j = 0; j < audioFiles.size(); j++) {
								if (audioFiles.get(j).name != null && audioFiles.get(j).name.equals(lastAudioName)) {
									lastAudioIndex = j;
									break;
								}
							}
						}
						// The audio index is looked up only when the audio name changes; an item
						// with no audio name, or with a name missing from audioFiles, keeps the
						// previous index.
						span.sectionIndex = lastAudioIndex;
						span.duration = item.startTime;
						//页或音频的起始时间戳加上相应的音频长度
						long time = item.startTime;
						// Example: with audio files of durations 600 and 500 and an item at
						// startTime 30 in the second file, lastAudioIndex is 1 and startTime
						// becomes 30 + 600 = 630.
						if (lastAudioIndex > 0) {
							for (int j = 0; j < lastAudioIndex; j++) {
								time += audioFiles.get(j).duration;
							}
						}
						span.startTime = time;						
						if (!jnode.isNull("pagename")) {
							span.pageName = jnode.getString("pagename");
						}
						if (spans == null) {
							spans = new ArrayList<PageSpan>();
						}
						spans.add(span);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return spans;
	}

	//将原有超长课程分成多个短课
	final ArrayList<Section> buildSections(ArrayList<CourseItem> items, ArrayList<AudioFile> audioFiles, ArrayList<PageSpan> spans) {
		// Produces one section per span, covering items from span.itemIndex up to the next span's
		// index (exclusive), with the last one running to the end. The first section starts at
		// offset 0 of the first audio; the others start at itemStart in their own audio. An end
		// offset of -1 means the end of the last audio file.
		ArrayList<Section> sect = null;
		if (items != null && audioFiles != null) {
			sect = new ArrayList<Section>();
			if (spans == null || spans.size() != 1) {
				for (int j,i = 0; i < spans.size(); i++) {
					Section section = new Section(this);
					PageSpan span = spans.get(i);
					// Example: spans at item indexes 0, 5 and 9 with 12 items give sections
					// holding items 0–4, 5–8 and 9–11. Each section's end clip equals the next
					// section's start clip, so consecutive sections meet at the same audio
					// position.
					PageSpan spanNext = (i < spans.size() - 1) ? spans.get(i + 1) : null;
					section.pdfName = span.pageName;
					section.index = span.itemIndex;
					if (sect.size() <= 0) {
						j = span.itemIndex;//表示从items中复制到section的开始（结束）元素索引
						section.startClip = new AudioClip(this, sourceDir + "/Audio/" + audioFiles.get(0).name, 0);
					} else {
						j = span.itemIndex;
						section.startClip = new AudioClip(this, sourceDir + "/Audio/" + audioFiles.get(span.sectionIndex).name, span.duration);
					}
					int k;
					if (spanNext == null) {
						k = items.size();
						section.endClip = new AudioClip(this, sourceDir + "/Audio/" + audioFiles.get(audioFiles.size() - 1).name, -1);
					} else {
						k = spanNext.itemIndex;
						section.endClip = new AudioClip(this, sourceDir + "/Audio/" + audioFiles.get(spanNext.sectionIndex).name, spanNext.duration);
					}
					String currentAudio = null;//非空的时候代表上一个item在使用的音频
					for (int index = j; index < k; index++) {
						if (section.items == null) {
							section.items = new ArrayList<CourseItem>();
						}
						if (section.audioFiles == null) {
							section.audioFiles = new ArrayList<AudioFile>();
						}
						// Adds an audio file each time the audio name changes. startPage records
						// the section-relative item index where that audio begins, and it is
						// written onto the caller's AudioFile before the copy is made.
						if (items.get(index).audioName != null && (currentAudio == null || !currentAudio.equals(items.get(index).audioName))) {
							currentAudio = items.get(index).audioName;
							int l = index - j;
							for (int n = 0; n < audioFiles.size(); n++) {
								if (currentAudio.equals(audioFiles.get(n).name)) {
									audioFiles.get(n).startPage = l;
									section.audioFiles.add(new AudioFile(audioFiles.get(n)));
									break;
								}
							}
						}
						// Items are added as new CourseItem objects built from the source items;
						// exportSections later rebases the times of these objects.
						section.items.add(new CourseItem(items.get(index)));
					}
					sect.add(section);
				}
			} else {
				// With exactly one span, the whole course becomes one disabled section that keeps
				// the caller's lists, so exportSections copies no audio for it.
				Section section = new Section(this);
				section.enabled = false; // 没页也没切?
				section.items = items;
				section.audioFiles = audioFiles;
				section.index = 0;
				sect.add(section);
			}
		}
		return sect;
	}

	//创建页目录数内的Pdf、Audio、Video目录
	final void createDirs(String name) {
		// Must run after sections is set and before exportSections, which writes into each
		// section's dir. Subfolders use a three-digit index; for example, section 12 of "Lesson"
		// goes to "Lesson-012" inside outputDir, each with Audio, Pdf and Video folders.
		BaseUtils.ensureDir(outputDir);
		for (int i = 0; i < sections.size(); i++) {
			String sub = outputDir + File.separator + name + "-" + String.format("%03d", i);
			BaseUtils.ensureDir(sub);
			sections.get(i).dir = sub;
			BaseUtils.ensureDir(sub + "/Audio/"); // Audio
			BaseUtils.ensureDir(sub + "/Pdf/");	// Pdf
			BaseUtils.ensureDir(sub + "/Video/"); // Video
		}
	}

	//分割section文件
	final void exportSections() {
		// Sections are handled from last to first. An enabled section's audio is produced in one
		// of two ways, depending on whether its start and end clips lie in the same file; disabled
		// sections skip audio and media copying but still get a cover.
		if (sections != null && sections.size() > 0) {
			for (int i = sections.size() - 1; i >= 0; i--) {
				Section section = sections.get(i);
				// 被禁用了，不拷贝这一节的数据
				if (!section.enabled) {
					//若被禁用直接跳过后面拷贝处理,不支持课程剪辑
				} else {
					// Same file: it is cut once between the two offsets, or copied whole when
					// neither offset is positive; an end offset of -1 or 0 means up to the file's
					// end.
					if (section.startClip.path.equals(section.endClip.path)) {
						String name = new File(section.startClip.path).getName();
						File out = new File(section.dir + "/Audio/", name);
						if (section.startClip.offset > 0 || section.endClip.offset > 0) {
							AudioCutter.cut(new File(section.startClip.path), out, section.startClip.offset, section.endClip.offset);
						} else { // 没有切，直接拷贝
							BaseUtils.copyFile(new File(section.startClip.path), out);
						}
						// Only items on the cut file are rebased, because their times are relative
						// to that file; subtracting the start offset makes them relative to the
						// cut, clamped at 0.
						for (CourseItem item : section.items) {//移动文件
							if (item != null) {
								if (name.equals(item.audioName)) {
									item.startTime -= section.startClip.offset;
									if (item.startTime < 0) {
										item.startTime = 0;
									}
									item.endTime -= section.startClip.offset;
									if (item.endTime < 0) {
										item.endTime = 0;
									}
								}
								copyItemMedia(item, section);
							}
						}
						// The cut file's duration becomes end minus start. For example, a 600-long
						// file cut from 120 with end -1 gets end 600 and duration 480. Other audio
						// files in the section are copied unchanged.
						for (AudioFile audio : section.audioFiles) {
							if (audio.name.equals(name)) {
								if (section.endClip.offset <= 0) {
									section.endClip.offset = audio.duration;
								}
								if (section.startClip.offset < 0) {
									section.startClip.offset = 0;
								}
								audio.duration = section.endClip.offset - section.startClip.offset;
							} else {
								BaseUtils.copyFile(new File(sourceDir + "/Audio/", audio.name), new File(section.dir + "/Audio/", audio.name));
							}
						}
					} else {
						// Different files: the start file is cut from its offset to its end, the
						// end file from 0 to its offset, and any files between are copied whole
						// below.
						String name = new File(section.startClip.path).getName();
						File out = new File(section.dir + "/Audio/", name);
						if (section.startClip.offset > 0) {
							AudioCutter.cut(new File(section.startClip.path), out, section.startClip.offset, -1);
						} else { // 没有切，直接拷贝
							BaseUtils.copyFile(new File(section.startClip.path), out);
						}
						String namend = new File(section.endClip.path).getName();
						out = new File(section.dir + "/Audio/", namend);
						if (section.endClip.offset > 0) {
							AudioCutter.cut(new File(section.endClip.path), out, 0, section.endClip.offset);
						} else { // 没有切，直接拷贝
							BaseUtils.copyFile(new File(section.endClip.path), out);
						}
						for (CourseItem item : section.items) {
							if (item != null && name.equals(item.audioName)) {
								item.startTime -= section.startClip.offset;
								if (item.startTime < 0) {
									item.startTime = 0;
								}
								item.endTime -= section.startClip.offset;
								if (item.endTime < 0) {
									item.endTime = 0;
								}
							}
							if (item != null) {
								copyItemMedia(item, section);
							}
						}
						// Example: a start file of 600 cut at 120 gets duration 480, and an end
						// file cut at 200 gets duration 200; a negative end offset keeps the end
						// file's full duration.
						for (AudioFile audio : section.audioFiles) {
							if (audio.name.equals(name)) {
								if (section.startClip.offset < 0) {
									section.startClip.offset = 0;
								}
								audio.duration -= section.startClip.offset;
							} else if (audio.name.equals(namend)) {
								if (section.endClip.offset < 0) {
									section.endClip.offset = audio.duration;
								}
								audio.duration = section.endClip.offset;
							} else {
								BaseUtils.copyFile(new File(sourceDir + "/Audio/", audio.name), new File(section.dir + "/Audio/", audio.name));
							}
						}
					}
				}
				
				// The section folder's head.jpg is made from the section's PDF when pdfName is
				// set. Otherwise the audio drawable is used if any item has sortid audio, and no
				// cover is written when neither applies.
				if (section.pdfName != null) {
					File out = new File(sourceDir + "/Pdf/", section.pdfName);
					BaseUtils.copyFile(out, new File(section.dir + "/Pdf/", section.pdfName));
					String thumbfile = new File(section.dir, "head.jpg").getPath();
					Bitmap bitmap = BaseUtils.decodeThumbnail(out.getPath(), 320, 0);
					if (bitmap != null) { // 拷贝PDF缩略图作为课程封面.
						BaseUtils.saveBitmap(bitmap, thumbfile, 80);
					}					
				} else {
					Bitmap bitmap = null;
					if (section.items != null && section.items.size() > 0) {
						JSONObject jnode = null;
						for (int j = 0; j < section.items.size(); j++) {
							CourseItem item = section.items.get(j);
							try {
								jnode = new JSONObject(item.jsonData);
								if ((jnode.getString("sortid").equals("audio"))) {
									bitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableRes.audio);
									break;
								}
							} catch (JSONException e) {
								continue;
							}
						}
					}
					if (bitmap != null) {
						BaseUtils.saveBitmap(bitmap, new File(section.dir, "head.jpg").getPath(), 80);
					}
				}
			}
		}
	}

	/**
	 * Copies the video or audio file that a video_play or audio_play item names from the source
	 * course's Video folder into the section's. Items of other kinds copy nothing; unreadable item
	 * data is only printed.
	 */
	private void copyItemMedia(CourseItem item, Section section) {
		try {
			JSONObject jnode = new JSONObject(item.jsonData);
			String sortId = jnode.getString("sortid");
			if (sortId.equals("video_play")) {
				if (!jnode.isNull("video_path")) {
					String path = jnode.getString("video_path");
					BaseUtils.copyFile(new File(sourceDir + "/Video/", path), new File(section.dir + "/Video/", path));
				}
			} else if (sortId.equals("audio_play")) {
				if (!jnode.isNull("audio_path")) {
					String path = jnode.getString("audio_path");
					BaseUtils.copyFile(new File(sourceDir + "/Video/", path), new File(section.dir + "/Video/", path));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//分割后的系列中制作缩略图
	final void renderThumbnails() {
		// Writes each section through CourseWriter, with section.duration set to the sum of its
		// audio file durations. The canvas is always landscape: a 1080 by 1920 display gives
		// canvasWidth 1920 and canvasHeight 1080.
		Display display = ((WindowManager)activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int width = display.getWidth();
		int height = display.getHeight();

		//区域的高宽指各区域必须保证匹配的比例，此处暂时以整个显示屏幕的宽高充当
		int canvasWidth  = width > height ? width : height;
		int canvasHeight = width < height ? width : height;

		for (int i = 0; i < sections.size(); i++) {
			Section section = sections.get(i);
			CourseWriter writer = new CourseWriter(activity, section.dir, new File(section.dir).getName(), canvasWidth, canvasHeight);
			section.duration = 0;
			for (int j = 0; j < section.audioFiles.size(); j++) {
				section.duration += section.audioFiles.get(j).duration;
			}
			writer.save(new File(section.dir).getName(), section.items, section.audioFiles, section.duration, null, null);
		}
	}

	/**
	 * Cancels any running split and starts a new SplitTask, because an AsyncTask instance can run
	 * only once; sections stays null until the task's background step fills it.
	 */
	public void start() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		sections = null;
		task = new SplitTask(this, items, audioFiles);
		task.execute();
	}

	public ArrayList<Section> getSections() {
		return sections;
	}
	/**
	 * Cancels with interruption allowed and drops any sections built so far, so getSections
	 * returns null afterwards.
	 */
	public void cancel() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		sections = null;
	}
}
