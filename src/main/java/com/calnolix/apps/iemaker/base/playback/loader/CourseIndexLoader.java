/*
 * load starts a thread that runs parse and then posts the result to the handler. parse builds new
 * audio and page lists and sets the title, cover path and description, so read the getters from
 * the callback, after those writes. It streams the XML with a pull parser and tracks a small
 * amount of state: the current media element, whether the parser is inside a pen or laser element,
 * and a pending startpen or laser item. Items are appended to pageList in document order.
 */
package com.calnolix.apps.iemaker.base.playback.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the course_index.xml that CourseWriter writes back into the recorder's form: one
 * AudioFile per media element and one CourseItem per event, whose jsonData is the event JSON the
 * recorder made. A pen element gives a startpen item, one freepen item per action and an endpen
 * item; the last action of a laser element is the one that hid it. The file is read on a worker
 * thread and the callback runs on the handler's thread.
 */
public class CourseIndexLoader {
	private Context context = null;
	private Handler handler = null;
	/**
	 * Each parse replaces both lists, so a list fetched before a reload keeps its old contents.
	 */
	private ArrayList<AudioFile> audioList = null;
	private ArrayList<CourseItem> pageList = null;
	private String title = null;
	private String coverPath = null;
	private String description = null;

	public CourseIndexLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public ArrayList<AudioFile> getAudioList() {
		return audioList;
	}

	public ArrayList<CourseItem> getPageList() {
		return pageList;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Each call starts its own thread; the callback, if not null, receives succ false when parse
	 * threw.
	 */
	public void load(final String indexPath, final ListLoadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean succ = parse(indexPath);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onLoadFinished(CourseIndexLoader.this, indexPath, succ);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * A missing start attribute counts as 0; a non-numeric one throws NumberFormatException, which
	 * makes parse return false.
	 */
	private static long time(XmlPullParser p) {
		String start = p.getAttributeValue(null, "start");
		return start == null ? 0 : Long.parseLong(start);
	}

	/**
	 * Only items of the same media are chained. Example: items at 1000 and 2500 in one media give
	 * the first one an endTime of 2500. The first item of a media ends up unaffected by the
	 * previous media's last item, because their names differ.
	 */
	private void add(String audioName, long start, JSONObject json) {
		// Each event lasts until the next one starts, as the recorder keeps them.
		if (pageList.size() > 0) {
			CourseItem last = pageList.get(pageList.size() - 1);
			if (audioName.equals(last.audioName)) {
				last.endTime = start;
			}
		}
		CourseItem item = new CourseItem();
		item.audioName = audioName;
		item.startTime = start;
		item.endTime = start;
		item.jsonData = json.toString();
		pageList.add(item);
	}

	/**
	 * A missing attribute makes Float.parseFloat throw, which fails the whole parse.
	 */
	private static JSONObject point(XmlPullParser p, String x, String y) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("relativex", Float.parseFloat(p.getAttributeValue(null, x)));
		o.put("relativey", Float.parseFloat(p.getAttributeValue(null, y)));
		return o;
	}

	private boolean parse(String indexPath) {
		audioList = new ArrayList<AudioFile>();
		pageList = new ArrayList<CourseItem>();
		// Cover image and audio names in the file are resolved against the index file's folder.
		String dir = new File(indexPath).getParent() + File.separator;
		InputStream in = null;
		try {
			in = new FileInputStream(indexPath);
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			AudioFile audio = null;
			// parent records which element an action belongs to: pen, laser or neither.
			String parent = null;
			// Time of the newest timed event; endpen, and a startpen with no actions, take this
			// value.
			long lastStart = 0;
			// The startpen item waits here until the first action gives it a time.
			JSONObject startPen = null;
			// The newest laser point is held back until the next action or the end tag shows
			// whether it was the last one.
			JSONObject laser = null;
			long laserStart = 0;
			for (int type = p.getEventType(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
				// getName is null for text events, but tag is used only in the START_TAG and
				// END_TAG branches.
				String tag = p.getName();
				if (type == XmlPullParser.START_TAG) {
					JSONObject json = new JSONObject();
					if (tag.equals("builtinProperties")) {
						title = p.getAttributeValue(null, "title");
						coverPath = dir + p.getAttributeValue(null, "img");
						description = p.getAttributeValue(null, "description");
					} else if (tag.equals("media")) {
						audio = new AudioFile();
						audio.name = p.getAttributeValue(null, "name");
						audio.path = dir + "Audio/" + audio.name;
						String duration = p.getAttributeValue(null, "duration");
						audio.duration = duration == null ? 0 : Long.parseLong(duration);
						// The index in pageList of this media's first item; the media's end tag
						// uses it to tell whether the media added any items.
						audio.startPage = pageList.size();
						audioList.add(audio);
					} else if (tag.equals("section")) {
						String kind = p.getAttributeValue(null, "type");
						// An image section is stored with sortid pdfpage; other types keep their
						// own name.
						json.put("sortid", kind.equals("image") ? "pdfpage" : kind);
						json.put("pagename", p.getAttributeValue(null, "source"));
						json.put("direction", p.getAttributeValue(null, "direction"));
						if (p.getAttributeValue(null, "screen_width") != null) {
							json.put("screen_width", p.getAttributeValue(null, "screen_width"));
							json.put("screen_height", p.getAttributeValue(null, "screen_height"));
						}
						lastStart = time(p);
						// Events must sit inside a media element; before one, audio is null and
						// the parse fails.
						add(audio.name, lastStart, json);
					} else if (tag.equals("handscale")) {
						json.put("sortid", "handscale");
						json.put("handscale", p.getAttributeValue(null, "scale"));
						json.put("scalepoint", new JSONArray().put(point(p, "relativex", "relativey")));
						lastStart = time(p);
						add(audio.name, lastStart, json);
					} else if (tag.equals("pen")) {
						parent = "pen";
						json.put("sortid", "startpen");
						json.put("pencolor", p.getAttributeValue(null, "col"));
						json.put("penwidth", p.getAttributeValue(null, "penwidth"));
						json.put("penindex", p.getAttributeValue(null, "index"));
						// Not added yet, because its time comes from the first action.
						startPen = json;
					} else if (tag.equals("laser")) {
						parent = "laser";
						// A new laser element starts with no pending point.
						laser = null;
					} else if (tag.equals("action") && "pen".equals(parent)) {
						long start = time(p);
						if (startPen != null) {
							// the startpen item takes the time of the stroke's first points
							add(audio.name, start, startPen);
							startPen = null;
						}
						JSONArray points = new JSONArray();
						// Points are read as relativex0/relativey0, relativex1/relativey1 and so
						// on, up to the first missing index; an action with none gives an empty
						// freepen array.
						for (int i = 0; p.getAttributeValue(null, "relativex" + i) != null; i++) {
							points.put(point(p, "relativex" + i, "relativey" + i));
						}
						json.put("sortid", "freepen");
						json.put("freepen", points);
						lastStart = start;
						add(audio.name, start, json);
					} else if (tag.equals("action") && "laser".equals(parent)) {
						// A new action shows that the previous point was not the last, so that
						// point is written now with show yes at its own start.
						if (laser != null) {
							add(audio.name, laserStart, laser);
						}
						json.put("sortid", "laser");
						json.put("laser", new JSONArray().put(point(p, "relativex", "relativey")));
						json.put("show", "yes");
						laser = json;
						laserStart = time(p);
						lastStart = laserStart;
					} else if (tag.equals("pen_undo")) {
						json.put("sortid", "penshow");
						json.put("penindex", p.getAttributeValue(null, "penindex"));
						json.put("penshow", "no");
						lastStart = time(p);
						add(audio.name, lastStart, json);
					} else if (tag.equals("pen_clear") || tag.equals("videostop") || tag.equals("videopause")
							|| tag.equals("audiostop") || tag.equals("audiopause")) {
						// pen_clear becomes penclear; the stop and pause tags keep their own names
						// as sortid.
						json.put("sortid", tag.equals("pen_clear") ? "penclear" : tag);
						lastStart = time(p);
						add(audio.name, lastStart, json);
					} else if (tag.equals("video_play") || tag.equals("audio_play")) {
						// kind is the text before the underscore, video or audio, and it picks the
						// attribute names, for example video_path and video_position.
						String kind = tag.substring(0, tag.indexOf('_'));
						json.put("sortid", tag);
						json.put(kind + "_path", p.getAttributeValue(null, kind + "_path"));
						if (p.getAttributeValue(null, kind + "_position") != null) {
							json.put(kind + "_position", p.getAttributeValue(null, kind + "_position"));
						}
						lastStart = time(p);
						add(audio.name, lastStart, json);
					}
				} else if (type == XmlPullParser.END_TAG) {
					if (tag.equals("pen")) {
						// A pen element with no actions still writes its startpen at lastStart,
						// followed by endpen at the same time.
						if (startPen != null) {
							add(audio.name, lastStart, startPen);
						}
						startPen = null;
						JSONObject json = new JSONObject();
						json.put("sortid", "endpen");
						add(audio.name, lastStart, json);
						parent = null;
					} else if (tag.equals("laser")) {
						if (laser != null) {
							// The laser point is written at laserStart, so the hide keeps that
							// point's own time; a laser element with no actions adds nothing.
							laser.put("show", "no");
							add(audio.name, laserStart, laser);
						}
						laser = null;
						parent = null;
					} else if (tag.equals("media") && audio != null && pageList.size() > audio.startPage) {
						pageList.get(pageList.size() - 1).endTime = audio.duration;
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception ends the parse with false, and the lists keep whatever had been added
			// up to that point.
			return false;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}
}
