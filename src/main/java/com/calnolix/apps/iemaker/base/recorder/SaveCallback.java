package com.calnolix.apps.iemaker.base.recorder;

/**
 * SaveProjectTask passes its newPath as path, which can be null or empty.
 */
public interface SaveCallback {

    /**
     * 课件保存成功回调接口
     * @param path 课件保存成功后的课件路径
     * @param title 课件标题
     * @param duration 课件总时长
     * @param time 课件保存时间
     */
    public boolean onSaved(String path, String title, long duration, long time);
}
