/*
 * Runs on the fragment's side of an avatar upload, driven by message codes. what 0 marks the
 * start: isUploading is set and the loading dialog shown. what 1 marks the end, with the server
 * reply string in obj. A reply with headUrl updates the fragment's and the app's user info,
 * redisplays the icon, reloads data and notifies the icon listener. After any non-empty reply, the
 * local icon files are deleted; other what values are ignored.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UserIconHandler extends Handler {
   final  UserInfoFragment fragment;

    UserIconHandler(UserInfoFragment userinfofragment) {
        this.fragment = userinfofragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        default:
            return;

        // upload started
        case 0:
            fragment.isUploading = true;
            fragment.showLoadingDialog();
            return;

        // upload finished, obj holds the server response
        case 1:
            fragment.isUploading = false;
            fragment.dismissLoadingDialog();
            // For what 1, obj must be a String or the cast throws.
            String s = (String)message.obj;
            // An empty reply only resets the flag and dialog; the local icon files are kept.
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    if (jsonobject != null) {
                        String s1 = jsonobject.optString("headUrl");
                        // A missing headUrl comes back as an empty string, so nothing is updated,
                        // though the files below are still deleted.
                        if (!TextUtils.isEmpty(s1)) {
                            fragment.userInfo.setHeaderPic(s1);
                            // The stored value stays as received; only the displayed address goes
                            // through ImageUrlHelper.getFullUrl.
                            fragment.thumbnailManager.displayImage(ImageUrlHelper.getFullUrl(s1), fragment.userIcon);
                            UserInfo userinfo = fragment.myApp.getUserInfo();
                            if (userinfo != null)
                                userinfo.setHeaderPic(s1);
                            // Called even when getUserInfo returned null, passing null back.
                            fragment.myApp.setUserInfo(userinfo);
                            fragment.loadData();
                            if (fragment.userIconChangeListener != null)
                                fragment.userIconChangeListener.onUserIconChange(null);
                        }
                    }
                }
                catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                // Runs whether or not the JSON parsed, removing both icon.jpg and zoom_icon.jpg
                // under ROOT_FOLDER.
                String s2 = (new StringBuilder(String.valueOf(CourseFileUtils.ROOT_FOLDER))).append("icon.jpg").toString();
                if (new File(s2).exists())
                    CourseFileUtils.deleteFile(s2);
                String s3 = (new StringBuilder(String.valueOf(CourseFileUtils.ROOT_FOLDER))).append("zoom_icon.jpg").toString();
                if (new File(s3).exists())
                    CourseFileUtils.deleteFile(s3);
            }
            return;
        }
    }
}
