package com.calnolix.apps.iemaker.base.widget;

/**
 * Message codes the share link sends about a shared video or audio clip.
 */
public class BaseDefine {
	public static final int DID_COMMOM_SHARE_VIDEO_START = 1001;
	public static final int DID_COMMOM_SHARE_VIDEO_STOP = 1002;
	public static final int DID_COMMOM_SHARE_VIDEO_PROGRESS = 1003;
}
