package com.calnolix.apps.base;

import java.io.Serializable;

/**
 * What saving a page set gives: the exported package and its head image.
 */
public class SlideEditResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mAttachmentFilePath;
    private String mHeadImgPath;

    public String getmAttachmentFilePath() {
        return mAttachmentFilePath;
    }

    public void setmAttachmentFilePath(String path) {
        mAttachmentFilePath = path;
    }

    public String getmHeadImgPath() {
        return mHeadImgPath;
    }

    public void setmHeadImgPath(String path) {
        mHeadImgPath = path;
    }
}
