/*
 * A background thread that opens a PDF through PdfDocumentRenderer, reports its status to a
 * Handler, then waits for password tasks. Status messages are what 0, with arg1 the page count (0
 * when not unlocked) and arg2 the code from checkUnlocked. submitPassword queues an UNLOCK task
 * and interrupts the long sleep. The queue is locked because other threads fill it. renderPage is
 * called directly on the caller's thread, not through the queue.
 */
package com.calnolix.apps.base.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public class PdfRenderThread extends Thread {
	private final Handler handler;
	private final PdfDocumentRenderer renderer;
	private volatile boolean running = true;
	private final LinkedList<RenderTask> taskQueue = new LinkedList<RenderTask>();
	private int pageCount = 1;
	private  Activity activity;

	public PdfRenderThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		renderer = new PdfDocumentRenderer();
	}

	private RenderTask pollTask() {
		synchronized (taskQueue) {
			RenderTask task = null;
			if (taskQueue.size() > 0)
				task = taskQueue.removeFirst();
			return task;
		}
	}
	
	private void pushTask(RenderTask task){
		synchronized(taskQueue){
			taskQueue.addLast(task);
		}
	}

	/**
	 * Codes 1 and -1 both send a count of 0; only code 0 sends the real page count.
	 */
	private void sendStatus() {
		int errCode = renderer.checkUnlocked();
		if (errCode == 1) {
			Message msg = handler.obtainMessage(0, 0, errCode, null);
			handler.sendMessage(msg);
		} else if(errCode == -1){
			Message msg = handler.obtainMessage(0, 0, errCode, null);
			handler.sendMessage(msg);
		}else {
			pageCount = renderer.getPageCount();
			Message msg = handler.obtainMessage(0, pageCount, 0);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Runs on the calling thread, in original mode, at the scale updateLayout computes for that
	 * page.
	 */
	public Bitmap renderPage(int n){
		return renderer.renderPage(n, PdfDocumentRenderer.RENDER_MODE_ORIGINAL);
	}
	
	public void submitPassword(String password){
		RenderTask task = new RenderTask();
		task.command = RenderTask.UNLOCK;
		task.path = password;
		pushTask(task);
		interrupt();
	}

	/**
	 * Must be called only once, since starting a Thread twice throws IllegalThreadStateException.
	 */
	public void open(String filePath, long length, int mode) {
		renderer.open(activity, filePath);
		start();
	}

	public void destroy() {
		// Clears the flag and interrupts a run() asleep in sleep() so it stops at once.
		running = false;
		interrupt();
	}

	@Override
	public void run() {
		// The first status is sent as soon as the thread starts, before any task.
		sendStatus();
		RenderTask task = null;
		while (running) {
			if(task == null)
				task = pollTask();
			if(task == null){
				// idle until submitPassword() interrupts the sleep
				try {
					// If submitPassword interrupts between pollTask and this call, sleep throws at
					// once, so the queued task is not missed.
					sleep(1000000);
				} catch (InterruptedException e) {}
				continue;
			}
			switch (task.command) {
			case RenderTask.UNLOCK:
				renderer.unlock(task.path);
				// Reports again after each attempt: success sends the page count, while a wrong
				// password sends code 1, which opens the dialog once more.
				sendStatus();
				break;
			default:
				break;
			}
			task = null;
		}
	}
}
