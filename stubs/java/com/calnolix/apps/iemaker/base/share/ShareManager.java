package com.calnolix.apps.iemaker.base.share;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;

import com.calnolix.apps.iemaker.base.widget.SmartHub;

import java.util.ArrayList;

/**
 * Stand-in for the screen-share link to a receiver (a classroom display). No receiver is ever
 * connected here, so pages, strokes and media stay on this device: every share call is dropped,
 * and getLocalPath and getConnectedReceiver answer null.
 */
public class ShareManager {
	private static ShareManager instance = null;

	Context context = null;
	Handler handler = null;
	SmartHub smartHub = null;
	String filePath = null;

	private ShareManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public static synchronized ShareManager getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new ShareManager(context, handler);
		}
		instance.context = context;
		instance.handler = handler;
		return instance;
	}

	public static ShareManager create(Context context, Handler handler) {
		return getInstance(context, handler);
	}

	public void setSmartHub(SmartHub hub) {
		smartHub = hub;
	}

	/** The connected receiver, or null when none is connected. */
	public Object getConnectedReceiver() {
		return null;
	}

	/** The receiver a course plays on, or null when none is connected. */
	public Object getShareTarget() {
		return null;
	}

	/** Plays the course at that URL on the receiver. */
	public void share(String url) {
	}

	/** The parameters of the receiver link, or null when no receiver is connected. */
	public Object getShareParams() {
		return null;
	}

	/** The course the receiver is to play next. */
	public void setFilePath(String path) {
		filePath = path;
	}

	/** The path of the media file the receiver is playing, or null when nothing is shared. */
	public String getLocalPath() {
		return null;
	}

	public void shareImagePage(String path) {
	}

	public void sharePage(String path) {
		shareImagePage(path);
	}

	public void shareWhiteboardPage(String path, int width, int height) {
	}

	public void shareVideoPage(String path, int width, int height) {
	}

	public void shareAudioPage(int width, int height) {
	}

	public void shareMediaPosition(String path, int position) {
	}

	public void addPenClear(int mode) {
	}

	public void addPenShow(int index, boolean show) {
	}

	public void addFreePen(ArrayList<PointF> points) {
	}

	public void addLaser(float x, float y, boolean hide) {
	}

	public void addStartPen(float width, int color, int index, float padding) {
	}

	public void addEndPen() {
	}

	public String startShareVideo(String path, int position) {
		return null;
	}

	public void resumeShareVideo(String url, int position) {
	}

	public void pauseShareVideo() {
	}

	public void stopShareVideo() {
	}

	public String startShareAudio(String path, int position) {
		return null;
	}

	public void resumeShareAudio(String url, int position) {
	}

	public void pauseShareAudio() {
	}

	public void stopShareAudio() {
	}

	public void stopSharing() {
	}

	public void release() {
		smartHub = null;
	}

	/** The connection to the display, or null when none is connected. */
	public Object getConnection() {
		return getConnectedReceiver();
	}

	/** Plays a course room on the connected display: with none connected, nothing plays. */
	public void play(String roomId) {
	}
}
