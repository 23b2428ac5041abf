/*
 * A queued command for PdfRenderThread; for UNLOCK, path carries the password.
 */
package com.calnolix.apps.base.pdf;

class RenderTask{
	static final int UNLOCK = 100;
	public int command;
	public String path;
}
