/*
 * Builds course_index.xml, the playback index of a recorded lesson, from its ordered page events
 * and its audio files. save stores the inputs and calls writeIndexXml only when at least one audio
 * file exists, then reset clears all per-save state. writeIndexXml groups consecutive events by
 * audio name into media elements and adds empty media elements for audio files that have no
 * events. For each event it calls writeItem, which emits sections, pen strokes, laser actions and
 * playback markers. The open flags for media, section, pen and laser are shared by both methods
 * and decide which end tags are written before a new element starts. The XML is first built in
 * memory and written to the file only if serialization produced text.
 */
package com.calnolix.apps.iemaker.base.recorder.writer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.res.StringResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class CourseWriter {

    /**
     * Used only to load the localized section title in writeItem.
     */
    private Context                          context         = null;
    /**
     * The course directory, which is created in the constructor if it is missing; course_index.xml
     * is written directly inside it.
     */
    protected String                         directory       = null;

    /**
     * Written as the title attribute of builtinProperties.
     */
    private String                           title           = null;

    /**
     * Events of the current save, held only from save until reset.
     */
    private ArrayList<CourseItem>            items           = null;

    private ArrayList<AudioFile>             entries         = null; // 语音文件夹下的音频索引（与XML相同）

    private String                           lastName        = null; // 上一个的音频名称
    /**
     * Position in entries of the audio file matched by the previous media group. It starts at -1,
     * so the first group emits every entry before its own match.
     */
    private int                              lastEntryIndex  = -1;

    /**
     * Each flag records whether that element is open in the serializer, so that the next element
     * can close it first. Tags are closed innermost first: pen and laser, then section, then
     * media.
     */
    private boolean                          mediaOpen       = false;
    private boolean                          sectionOpen     = false;
    private boolean                          penOpen         = false;
    private boolean                          laserOpen       = false;
    /**
     * Running section number across the whole document. It is written as the section id and shown
     * one higher in the section title.
     */
    private int                              sectionId       = 0;
    /**
     * Default touch-screen size. Whiteboard, videothumb and audio events may override it for their
     * own section.
     */
    private int                              screenWidth     = -1;
    private int                              screenHeight    = -1;

    /**
     * Optional course metadata, written as builtinProperties attributes only when non-empty.
     */
    String                                   knowledge       = null;
    String                                   description     = null;

    /**
     * @param dir
     *            课件路径
     * @param title
     *            课件标题
     * @param width
     *            触屏宽度
     * @param height
     *            触屏高度
     */
    public CourseWriter(Context context, String dir, String title, int width, int height) {
        this.context = context;
        directory = dir;
        this.title = title;
        screenWidth = width;
        screenHeight = height;

        // The directory and any missing parents are created up front so the index file can later
        // be opened inside it. A null dir skips this step.
        if (directory != null) {
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

    }

    /**
     * 将课程回放需要的索引信息写入到course_index.xml
     */
    private void writeIndexXml(String sessionName, ArrayList<CourseItem> items,
            ArrayList<AudioFile> entries, long duration) {

        XmlSerializer serializer = Xml.newSerializer();
        // The document is serialized into this in-memory buffer. An exception therefore leaves
        // content null, and no file is written.
        StringWriter writer = new StringWriter();

        String path = directory + "/" + "course_index.xml";
        String content = null;

        // The previous index is deleted before serialization starts, so if serialization then
        // fails the directory is left with no index at all.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            BaseUtils.log("Writer", "delete xml file " + path);
        }

        try {
            serializer.setOutput(writer);

            // The document has one root, presentation, holding version, builtinProperties and
            // courseware in that order.
            serializer.startTag("", "presentation");
            serializer.text("\n");

            serializer.startTag("", "version");
            serializer.text("6.0");
            serializer.endTag("", "version");
            serializer.text("\n");

            serializer.startTag("", "builtinProperties");
            serializer.attribute("", "title", title);
            serializer.attribute("", "duration", String.valueOf(duration));
            // The header image name is always head.jpg.
            serializer.attribute("", "img", "head.jpg");
            if (!TextUtils.isEmpty(this.knowledge)) {
                serializer.attribute("", "knowledge", this.knowledge);
            }
            if (!TextUtils.isEmpty(this.description)) {
                serializer.attribute("", "description", this.description);
            }
            serializer.endTag("", "builtinProperties");
            serializer.text("\n");

            serializer.startTag("", "courseware");

            // When there are events, each one goes inside a media element named by its audioName.
            // A new media element starts whenever the name differs from the previous event's name.
            if (items != null && items.size() > 0) {

                for (int i = 0; i < items.size(); i++) {
                    CourseItem item = items.get(i);

                    // An event with no audio name is dropped entirely, so writeItem never sees it
                    // and it cannot open or close anything.
                    if (item.audioName == null) {
                        continue;
                    }

                    if (lastName == null || !lastName.equals(item.audioName)) {

                        lastName = item.audioName;

                        // Before the new media element opens, the open children of the old group
                        // are closed innermost first, and then the old media element itself.
                        if (penOpen == true) {
                            serializer.text("\n");
                            serializer.endTag("", "pen");
                            penOpen = false;
                        }

                        if (laserOpen == true) {
                            serializer.text("\n");
                            serializer.endTag("", "laser");
                            laserOpen = false;
                        }

                        if (sectionOpen == true) {
                            serializer.text("\n");
                            serializer.endTag("", "section");
                            sectionOpen = false;
                        }

                        if (mediaOpen == true) {
                            serializer.text("\n");
                            serializer.endTag("", "media");
                            mediaOpen = false;
                        }

                        // Looks for the audio file with this name. If none matches, index ends at
                        // entries.size().
                        int index = 0;
                        for (; index < entries.size(); index++) {
                            AudioFile entry = entries.get(index);
                            if (entry != null && entry.name.equals(lastName)) {
                                break;
                            }
                        }

                        // Audio files between the previous match and this one have no events, so
                        // each gets an empty media element with its name and duration. For
                        // example, lastEntryIndex -1 and index 2 emit entries 0 and 1, while
                        // lastEntryIndex 0 and index 1 emit none. If the name was matched earlier
                        // and index is smaller, the difference is not above 1 and nothing is
                        // emitted.
                        if (index - lastEntryIndex > 1) {

                            lastEntryIndex++;

                            for (int j = lastEntryIndex; j < index; j++) {
                                AudioFile entry = entries.get(j);

                                if (mediaOpen == true) {
                                    serializer.text("\n");
                                    serializer.endTag("", "media");
                                    mediaOpen = false;
                                }

                                serializer.text("\n");
                                serializer.startTag("", "media");

                                serializer.attribute("", "name", entry.name);
                                serializer.attribute("", "duration", String.valueOf(entry.duration));
                                serializer.endTag("", "media");

                            }
                        }

                        // With no match, index equals entries.size(), so every later audio file
                        // has already been emitted above and the tail loop below finds nothing
                        // more to add.
                        lastEntryIndex = index;

                        if (mediaOpen == true) {
                            serializer.text("\n");
                            serializer.endTag("", "media");
                            mediaOpen = false;
                        }

                        // This media element is left open so that writeItem's output for this
                        // event and for the following events with the same name nests inside it.
                        serializer.startTag("", "media");
                        mediaOpen = true;
                        serializer.attribute("", "name", item.audioName);

                        // The duration is added only when a file matched. An audio name with no
                        // matching file gets a media element with just its name.
                        AudioFile entry = index < entries.size() ? entries.get(index) : null;
                        if (entry != null && entry.name.equals(lastName)) {
                            serializer.attribute("", "duration", String.valueOf(entry.duration));
                        }

                    }

                    // Runs for every event with an audio name, whether or not this event started a
                    // new media group.
                    writeItem(serializer, item);
                }

                // Audio files after the last matched one still need media elements. This loop
                // finds the first file named lastName and stops one past it. For example, entries
                // a, b, c with last name b start the tail at c. With no match it reaches
                // entries.size() and the tail loop is skipped.
                int entryIndex = 0;
                AudioFile entry = null;
                
                for(; entryIndex < entries.size(); entryIndex++){
                    entry = entries.get(entryIndex);
                    if (entry != null && entry.name.equals(lastName)) {
                        entryIndex++;
                        break;
                    }
                }
                
                for(; entryIndex < entries.size(); entryIndex++){
                    entry = entries.get(entryIndex);
                    
                    // The last event's pen, laser, section and media are closed first, so the
                    // remaining entries are written as empty media elements beside them.
                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }
                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }
                    if (sectionOpen == true) {
                        serializer.endTag("", "section");
                        sectionOpen = false;
                    }
                    if (mediaOpen == true) {
                        serializer.endTag("", "media");
                        mediaOpen = false;
                    }
                    // Each remaining file is written as a media element with name and duration and
                    // no children.
                    serializer.text("\n");
                    serializer.startTag("", "media");
                    serializer.attribute("", "name", entry.name);
                    serializer.attribute("", "duration", String.valueOf(entry.duration));
                    
                    serializer.text("\n");
                    serializer.endTag("", "media");
                    
                }

            } else if (entries != null && entries.size() > 0) {

                // Without events, every audio file is written as an empty media element in list
                // order.
                for (int i = 0; i < entries.size(); i++) {

                    if (mediaOpen == true) {
                        serializer.text("\n");
                        serializer.endTag("", "media");
                        mediaOpen = false;
                    }

                    AudioFile entry = entries.get(i);

                    serializer.text("\n");
                    serializer.startTag("", "media");

                    serializer.attribute("", "name", entry.name);
                    serializer.attribute("", "duration", String.valueOf(entry.duration));
                    serializer.endTag("", "media");
                }

            }

            // Whatever the last event left open is closed innermost first, so courseware and
            // presentation end well-formed.
            if (penOpen == true) {
                serializer.text("\n");
                serializer.endTag("", "pen");
                penOpen = false;
            }
            if (laserOpen == true) {
                serializer.text("\n");
                serializer.endTag("", "laser");
                laserOpen = false;
            }
            if (sectionOpen == true) {
                serializer.text("\n");
                serializer.endTag("", "section");
                sectionOpen = false;
            }
            if (mediaOpen == true) {
                serializer.text("\n");
                serializer.endTag("", "media");
                mediaOpen = false;
            }

            serializer.text("\n");
            serializer.endTag("", "courseware");
            serializer.text("\n");
            serializer.endTag("", "presentation");
            serializer.text("\n");
            serializer.flush();

            // content is assigned only after flush, so it stays null whenever an exception
            // interrupted serialization.
            content = writer.toString();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When serialization failed, nothing is written, and the old index has already been
        // deleted above.
        if (content == null || content.equals("")) {
            return;
        }

        try {
            // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android.
            // Write errors are printed and any partly written file is removed.
            FileOutputStream out = new FileOutputStream(file);
            OutputStreamWriter sw = new OutputStreamWriter(out);
            try {
                sw.write(content);
            } finally {
                sw.close();
                out.close();
            }
            // Logged only after both streams have closed without an exception.
            BaseUtils.log("Writer", "write ok" + path);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Converts one event's JSON into XML elements by dispatching on its sortid. Items with null or
     * empty JSON, and unknown sortid values, write nothing. A missing required key throws
     * JSONException, which is printed and ends this item's output at that point.
     */
    private void writeItem(XmlSerializer serializer, CourseItem item) throws IOException {
        int direction = 0;
        // The screen size starts at the writer's defaults and changes only for whiteboard-type
        // events whose JSON gives screen_width or screen_height.
        int screensizewidth = screenWidth;
        int screensizeheight = screenHeight;
        long penColor = 0l;

        float scale = 0.0f;

        float relativeX = 0.0f;
        float relativeY = 0.0f;
        float penWidth = 0.0f;

        String title = null;
        String sortid = null;
        String pagename = null;

        JSONObject object = null;
        if (item != null && item.jsonData != null && !item.jsonData.equals("")) {

            try {
                object = new JSONObject(item.jsonData);

                sortid = object.getString("sortid");
                BaseUtils.log("writeRecordItemByIndex", "sortid=" + sortid);

                // A PDF page starts a new image section. Open pen and laser elements and the
                // previous section are closed first, so sections are siblings inside the current
                // media element.
                if (sortid.equals("pdfpage")) {

                    pagename = object.getString("pagename");
                    direction = Integer.valueOf(object.getString("direction"));
                    // The title number is sectionId + 1, taken before the increment below, so the
                    // section with id 0 carries the number 1 in its title.
                    title = context
                            .getString(StringResource.section_name, sectionId + 1);

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    if (sectionOpen == true) {
                        serializer.endTag("", "section");
                        sectionOpen = false;
                    }

                    sectionOpen = true;

                    serializer.text("\n");
                    serializer.startTag("", "section");

                    serializer.attribute("", "id", String.valueOf(sectionId));
                    sectionId++;
                    serializer.attribute("", "type", "image");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    // Only pdfpage sections carry an end time.
                    serializer.attribute("", "end", String.valueOf(item.endTime));
                    serializer.attribute("", "source", pagename);
                    serializer.attribute("", "title", title);
                    serializer.attribute("", "direction", String.valueOf(direction));

                } else if (sortid.equals("whiteboard") || sortid.equals("videothumb")
                        || sortid.equals("audio")) {

                    // Whiteboard, video thumbnail and audio pages open a section like pdfpage
                    // does, but with an optional source, no end time, and the screen size
                    // recorded.
                    if (!object.isNull("pagename")) {
                        pagename = object.getString("pagename");
                    }

                    // Sizes arrive as strings and are parsed. An absent or JSON-null key keeps the
                    // default size.
                    if (!object.isNull("screen_width")) {
                        screensizewidth = Integer.valueOf(object.getString("screen_width"));
                    }

                    if (!object.isNull("screen_height")) {
                        screensizeheight = Integer.valueOf(object.getString("screen_height"));
                    }

                    direction = Integer.valueOf(object.getString("direction"));
                    title = context
                            .getString(StringResource.section_name, sectionId + 1);

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    if (sectionOpen == true) {
                        serializer.endTag("", "section");
                        sectionOpen = false;
                    }

                    sectionOpen = true;

                    serializer.text("\n");
                    serializer.startTag("", "section");

                    serializer.attribute("", "id", String.valueOf(sectionId));
                    sectionId++;

                    // The section type is written as the same string as sortid.
                    if (sortid.equals("whiteboard")) {
                        serializer.attribute("", "type", "whiteboard");
                    } else if (sortid.equals("videothumb")) {
                        serializer.attribute("", "type", "videothumb");
                    } else if(sortid.equals("audio")){
                        serializer.attribute("", "type", "audio");
                    }
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    if (pagename != null) {
                        serializer.attribute("", "source", pagename);
                    }
                    serializer.attribute("", "screen_width", String.valueOf(screensizewidth));
                    serializer.attribute("", "screen_height", String.valueOf(screensizeheight));
                    serializer.attribute("", "title", title);
                    serializer.attribute("", "direction", String.valueOf(direction));

                } else if (sortid.equals("handscale")) {

                    // A zoom event closes pen and laser but leaves the section open, and it is
                    // written as a self-contained element inside it. Only the first scalepoint is
                    // used.
                    scale = Float.valueOf(object.getString("handscale"));

                    JSONArray array = object.getJSONArray("scalepoint");
                    relativeX = Float.valueOf(array.getJSONObject(0).getString("relativex"));
                    relativeY = Float.valueOf(array.getJSONObject(0).getString("relativey"));

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "handscale");

                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.attribute("", "scale", String.valueOf(scale));
                    serializer.attribute("", "relativex", String.valueOf(relativeX));
                    serializer.attribute("", "relativey", String.valueOf(relativeY));

                    serializer.endTag("", "handscale");

                } else if (sortid.equals("startpen")) {

                    // A stroke opens a pen element that stays open. The following freepen events
                    // add action children to it until endpen or any other event closes it.
                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    int index = Integer.valueOf(object.getString("penindex"));
                    penWidth = Float.valueOf(object.getString("penwidth"));
                    // The color is parsed as a long and written back as decimal text.
                    penColor = Long.valueOf(object.getString("pencolor"));

                    serializer.text("\n");
                    serializer.startTag("", "pen");
                    penOpen = true;

                    serializer.attribute("", "index", String.valueOf(index));
                    serializer.attribute("", "col", String.valueOf(penColor));
                    serializer.attribute("", "penwidth", String.valueOf(penWidth));
                    
                } else if (sortid.equals("endpen")) {
                    
                    if (penOpen == true) {
                        serializer.text("\n");
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }
                } else if (sortid.equals("freepen")) {
                    // Points are written only while a pen is open, as numbered attributes on one
                    // action element. Two points give relativex0, relativey0, relativex1 and
                    // relativey1. Null slots are skipped, which leaves gaps in the numbering.
                    if (penOpen == true) {
                        JSONArray array = object.getJSONArray("freepen");
                        if (array != null && array.length() > 0) {

                            serializer.text("\n");
                            serializer.startTag("", "action");

                            serializer.attribute("", "start", String.valueOf(item.startTime));

                            for (int i = 0; i < array.length(); i++) {
                                if (array.isNull(i) == true) {
                                    continue;
                                }
                                relativeX = Float.valueOf(array.getJSONObject(i).getString(
                                        "relativex"));
                                relativeY = Float.valueOf(array.getJSONObject(i).getString(
                                        "relativey"));

                                serializer.attribute("", "relativex" + i, String.valueOf(relativeX));
                                serializer.attribute("", "relativey" + i, String.valueOf(relativeY));
                            }

                            serializer.endTag("", "action");

                        }
                    }
                } else if (sortid.equals("penshow")) {

                    // Pen and laser are always closed. Only hiding a pen, meaning penshow other
                    // than "yes", emits a pen_undo for that pen index; showing a pen emits
                    // nothing.
                    if (penOpen == true) {
                        serializer.text("\n");
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.text("\n");
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    int penindex = Integer.valueOf(object.getString("penindex"));
                    String show = object.getString("penshow");

                    if (!show.equals("yes")) {

                        serializer.text("\n");
                        serializer.startTag("", "pen_undo");

                        serializer.attribute("", "start", String.valueOf(item.startTime));
                        serializer.attribute("", "penindex", String.valueOf(penindex));

                        serializer.endTag("", "pen_undo");

                    }

                } else if (sortid.equals("laser")) {

                    // Consecutive laser events share one laser element. It opens on the first
                    // event and closes after the action of an event whose show is "no".
                    if (penOpen == true) {
                        serializer.text("\n");
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    JSONArray array = object.getJSONArray("laser");
                    relativeX = Float.valueOf(array.getJSONObject(0).getString("relativex"));
                    relativeY = Float.valueOf(array.getJSONObject(0).getString("relativey"));

                    String show = object.getString("show");

                    if (laserOpen == false) {
                        serializer.text("\n");
                        serializer.startTag("", "laser");
                        laserOpen = true;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "action");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.attribute("", "relativex", String.valueOf(relativeX));
                    serializer.attribute("", "relativey", String.valueOf(relativeY));

                    serializer.endTag("", "action");

                    if (show.equals("no") && laserOpen == true) {

                        serializer.text("\n");
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                } else if (sortid.equals("penclear")) {

                    // A clear closes pen and laser and records only its start time.
                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "pen_clear");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.endTag("", "pen_clear");
                
                } else if (sortid.equals("video_play")) {
                    
                    // Video and audio play, stop and pause markers all close pen and laser, leave
                    // the section open, and are written as empty elements at the event's start
                    // time.
                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "video_play");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.attribute("", "video_path", object.getString("video_path"));
                    
                    // The playback position is written only when the JSON has a non-null
                    // video_position.
                    if (!object.isNull("video_position")) {
                        serializer.attribute("", "video_position", object.getString("video_position"));
                    }
                    
                    serializer.endTag("", "video_play");
                    
                    
                } else if (sortid.equals("videostop")) {

                    // Stop and pause carry only the start time, with no path or position.
                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "videostop");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.endTag("", "videostop");

                } else if (sortid.equals("videopause")) {

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "videopause");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.endTag("", "videopause");

                } else if (sortid.equals("audio_play")) {

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "audio_play");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.attribute("", "audio_path", object.getString("audio_path"));

                    // The playback position is written only when the JSON has a non-null
                    // audio_position.
                    if (!object.isNull("audio_position")) {
                        serializer.attribute("", "audio_position", object.getString("audio_position"));
                    }

                    serializer.endTag("", "audio_play");
                } else if (sortid.equals("audiostop")) {

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "audiostop");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.endTag("", "audiostop");

                } else if (sortid.equals("audiopause")) {

                    if (penOpen == true) {
                        serializer.endTag("", "pen");
                        penOpen = false;
                    }

                    if (laserOpen == true) {
                        serializer.endTag("", "laser");
                        laserOpen = false;
                    }

                    serializer.text("\n");
                    serializer.startTag("", "audiopause");
                    serializer.attribute("", "start", String.valueOf(item.startTime));
                    serializer.endTag("", "audiopause");

                }

            } catch (JSONException e) {
                // The exception is printed and the remaining events still get written by the
                // caller's loop.
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears per-save state so that the same writer can build another index, with sectionId back
     * at 0 and lastEntryIndex back at -1. knowledge and description are kept, but save overwrites
     * them on each call.
     */
    public void reset() {
        items = null;

        entries = null; // 语音文件夹下的音频索引（与XML相同）

        lastName = null; // 上一个的音频名称
        lastEntryIndex = -1;

        mediaOpen = false;
        sectionOpen = false;
        penOpen = false;
        laserOpen = false;
        sectionId = 0;
    }

    /**
     * 生成课程回放的索引文件
     * @param sessionName 课件文件夹名称
     * @param items 课件页事件
     * @param entries 课程音频文件
     * @param duration 课程总时长
     */
    public void save(String sessionName, ArrayList<CourseItem> items,
            ArrayList<AudioFile> entries, long duration, String knowledge, String description) {

        this.items = items;
        this.entries = entries;

        // These fields must be set before writeIndexXml, which reads them from the fields and not
        // from parameters.
        this.knowledge = knowledge;
        this.description = description;

        // Without audio files no index is written, even when events exist, and reset still runs.
        if (this.entries != null && this.entries.size() > 0) {
            writeIndexXml(sessionName, items, entries, duration);
        }

        // reset runs after every save, so open flags, section numbering and the last audio name
        // never carry over into the next index.
        reset();

    }

}
