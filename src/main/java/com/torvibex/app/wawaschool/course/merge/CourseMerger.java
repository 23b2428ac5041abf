/*
 * Merges several local courses into one new course folder. The constructor prepares the
 * destination Audio, Pdf and Video folders, a CourseWriter and a three-thread copy pool.
 * startMerge stores the inputs and posts the progress dialog and then ResourceCopier to a Handler.
 * Each copy increments pendingCopies before it is queued, and FinishChecker polls that count.
 * finished is set once copies reach zero and completed once course data is written. Whichever side
 * sees both flags closes the dialog and leaves the Activity.
 */
package com.torvibex.app.wawaschool.course.merge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.MergeItemTag;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseMerger {

	ArrayList<MergeItemTag> items;
	String sourcePath;
	ProgressDialog progressDialog;

	Context context;
	String courseDir;
	String courseName;
	String courseDesc;
	String courseFolderName;
	String sourceAudioDir;
	String sourcePdfDir;
	String sourceVideoDir;
	String destAudioDir;
	String destPdfDir;
	String destVideoDir;
	ArrayList<CourseItem> pages = new ArrayList<CourseItem>();
	ArrayList<AudioFile> resources = new ArrayList<AudioFile>();
	/**
	 * Shared across every merged course so each audio resource gets a distinct m<seq>- prefix.
	 * ResourceCopier advances it once per resource.
	 */
	int fileSeq = 0;
	/**
	 * pageSeq numbers the page images copied into Pdf, and mediaSeq numbers the files copied into
	 * Video. The two are separate because the files land in different folders.
	 */
	private int pageSeq = 0;
	private int mediaSeq = 0;
	private final String filePrefix = "m";
	CourseWriter writer = null;
	LocalCourseDao localCourseDao;
	/**
	 * Created with the merger, so it runs on the looper of the thread that constructs the merger.
	 * FinishChecker reposts itself here.
	 */
	Handler handler = new Handler();
	boolean finished = false;
	boolean completed = false;
	final AtomicInteger pendingCopies = new AtomicInteger();
	ExecutorService executor = null;
	/**
	 * A single instance, so each 500 ms repost reuses the same checker.
	 */
	Runnable checker = new FinishChecker(this);

	public CourseMerger(Context context, String courseName, String courseDir) {
		this.context = context;
		this.courseDir = courseDir;

		destAudioDir = courseDir + "/Audio/";
		destPdfDir = courseDir + "/Pdf/";
		destVideoDir = courseDir + "/Video/";

		// Field initialisers run first, so writer and executor are null here and both are created
		// on every construction.
		if (writer == null) {
			courseFolderName = CourseFileUtils.getFileName(courseDir);
			writer = new CourseWriter(this.context, courseDir,
					courseFolderName, MyApplication.getScreenWidth(),
					MyApplication.getScreenHeight());
		}

		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}

		// The destination folders exist before any copy is queued into them.
		createDirectories();

		localCourseDao = new LocalCourseDao(this.context);
	}

	private void createDirectories() {
		CourseFileUtils.prepareFolder(courseDir);
		CourseFileUtils.prepareFolder(destAudioDir);
		CourseFileUtils.prepareFolder(destPdfDir);
		CourseFileUtils.prepareFolder(destVideoDir);
	}

	/**
	 * Rewrites one page's JSON so its files point at renamed copies in the new course.
	 * sourcePdfDir and sourceVideoDir must already be set by ResourceCopier. Example: with pageSeq
	 * 3, a pdfpage named p1.jpg is copied to destPdfDir m3-p1.jpg, its pagename becomes m3-p1.jpg,
	 * and pageSeq becomes 4. Unknown sortid values leave the page unchanged.
	 */
	void rewritePageData(CourseItem page) {
		try {
			JSONObject json = new JSONObject(page.jsonData);
			String sortid = json.getString("sortid");
			if (sortid.equals("pdfpage")) {
				if (!json.isNull("pagename")) {
					String pagename = json.getString("pagename");
					copyFileAsync(sourcePdfDir + pagename, destPdfDir
							+ filePrefix + pageSeq + "-" + pagename);
					json.put("pagename", filePrefix + pageSeq + "-" + pagename);
					page.jsonData = json.toString();
					pageSeq++;
				}

			} else if (sortid.equals("whiteboard")) {
				if (!json.isNull("pagename")) {
					String pagename = json.getString("pagename");
					copyFileAsync(sourcePdfDir + pagename, destPdfDir
							+ filePrefix + pageSeq + "-" + pagename);
					json.put("pagename", filePrefix + pageSeq + "-" + pagename);
					page.jsonData = json.toString();
					pageSeq++;
				}

			} else if (sortid.equals("videothumb")) {
				if (!json.isNull("pagename")) {
					String pagename = json.getString("pagename");
					copyFileAsync(sourcePdfDir + pagename, destPdfDir
							+ filePrefix + pageSeq + "-" + pagename);
					json.put("pagename", filePrefix + pageSeq + "-" + pagename);
					page.jsonData = json.toString();
					pageSeq++;
				}
			} else if (sortid.equals("video_play")) {
				// The position is read as a string and stored back as an int. When the path is
				// empty, the page JSON is left untouched.
				String videoPath = null;
				int pos = 0;
				if (!json.isNull("video_path")) {
					videoPath = json.getString("video_path");
				}
				if (!json.isNull("video_position")) {
					pos = Integer.valueOf(json.getString("video_position"));
				}
				if (!TextUtils.isEmpty(videoPath)) {
					copyFileAsync(sourceVideoDir + videoPath, destVideoDir
							+ filePrefix + mediaSeq + "-" + videoPath);
					json.put("video_path", filePrefix + mediaSeq + "-"
							+ videoPath);
					json.put("video_position", pos);
					page.jsonData = json.toString();

					mediaSeq++;
				}
			} else if (sortid.equals("audio")) {
				if (!json.isNull("pagename")) {
					String pagename = json.getString("pagename");
					copyFileAsync(sourcePdfDir + pagename, destPdfDir
							+ filePrefix + pageSeq + "-" + pagename);
					json.put("pagename", filePrefix + pageSeq + "-" + pagename);
					page.jsonData = json.toString();
					pageSeq++;
				}
			} else if (sortid.equals("audio_play")) {
				// Audio playback files are copied from the source Video folder into destVideoDir
				// and numbered with mediaSeq, like video.
				String audioPath = null;
				int pos = 0;
				if (!json.isNull("audio_path")) {
					audioPath = json.getString("audio_path");
				}
				if (!json.isNull("audio_position")) {
					pos = Integer.valueOf(json.getString("audio_position"));
				}
				if (!TextUtils.isEmpty(audioPath)) {
					copyFileAsync(sourceVideoDir + audioPath, destVideoDir
							+ filePrefix + mediaSeq + "-" + audioPath);
					json.put("audio_path", filePrefix + mediaSeq + "-"
							+ audioPath);
					json.put("audio_position", pos);
					page.jsonData = json.toString();

					mediaSeq++;
				}
			}

		} catch (JSONException e) {
			// A missing sortid or other JSON error leaves jsonData as it was.
			e.printStackTrace();
		}
	}

	/**
	 * Every queued copy must pass through here so that pendingCopies matches the pool's work.
	 */
	private void submitTask(Runnable task) {
		if (task != null) {
			// Counted before submitting, so the checker never sees zero while a copy is queued but
			// not yet started. The pool threads count down at the same time, hence the atomic count.
			pendingCopies.incrementAndGet();
			executor.submit(task);
		}
	}

	/**
	 * Posting the dialog lets it show after the current message, ahead of ResourceCopier, which
	 * startMerge posts next on the same looper.
	 */
	private void showMergingDialog() {
		Handler h = new Handler();
		h.post(new MergingDialogTask(this));
	}

	/**
	 * 异步拷贝文件。
	 */
	public void copyFileAsync(String from, String to) {
		// Copies run on the pool threads in no set order, so callers must not depend on one copy
		// finishing before another.
		submitTask(new FileCopyTask(this, from, to));
	}
	
	/**
	 * items must be non-null. ResourceCopier walks it on the looper after this returns.
	 */
	public void startMerge(ArrayList<MergeItemTag> items, String courseName, String courseDesc){
		this.items = items;
		this.courseName = courseName;
		this.courseDesc = courseDesc;
		
		showMergingDialog();
		
		Handler h = new Handler();
		h.post(new ResourceCopier(this));
	}
}
