package com.torvibex.app.wawaschool.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.aidl.CollectParams;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * What the course rows of the lists do with a course video besides playing it: collect it into
 * the user's collection, show its details, and count a play of it.
 */
public class CourseOperator {
    private static final String COLLECT_URL =
            "http://www.coursehub.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/AddCollect";
    private static final String READ_COUNT_URL =
            "http://mcourse.example:8080/kukewebservice/common/addViewCount";

    final Context context;
    Dialog loadingDialog;
    /** Told when the server has collected the course (CollectListener.showSuccess); may be null. */
    DataCallback collectCallback;

    public CourseOperator(Context context) {
        this.context = context;
    }

    /**
     * Adds the course to the signed-in user's collection; a toast tells the result.
     */
    public void collect(CourseInfo courseInfo) {
        if (courseInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", ((MyApplication) context.getApplicationContext()).getMemberId());
        params.put("MicroID", courseInfo.getMicroId() != null ? courseInfo.getMicroId()
                : String.valueOf(courseInfo.getId()));
        params.put("Title", courseInfo.getNickname());
        params.put("Thumbnail", courseInfo.getImgurl());
        params.put("ResourceType", courseInfo.getResourceType());
        params.put("Resourceurl", courseInfo.getResourceurl());
        params.put("Description", courseInfo.getDescription());
        if (context instanceof android.app.Activity) {
            loadingDialog = DialogHelper.with((android.app.Activity) context).showLoadingDialog(0);
        }
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(COLLECT_URL,
                JSON.toJSONString(params), new CollectListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(context);
    }

    public void collectCourse(CourseInfo courseInfo) {
        collect(courseInfo);
    }

    /**
     * Collects the course that params hold (a id, b thumbnail, c title, d resource type,
     * g description, h resource url), as collect(CourseInfo) does; callback hears when the
     * server has collected it.
     */
    public void collect(CollectParams params, DataCallback callback) {
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setMicroId(params.a);
        courseInfo.setImgurl(params.b);
        courseInfo.setNickname(params.c);
        courseInfo.setResourceType(params.d);
        courseInfo.setDescription(params.g);
        courseInfo.setResourceurl(params.h);
        collectCallback = callback;
        collect(courseInfo);
    }

    /**
     * Shows the course's title, author, knowledge point and description.
     */
    public void showDetail(CourseInfo courseInfo) {
        if (courseInfo == null) {
            return;
        }
        StringBuilder message = new StringBuilder();
        message.append(context.getString(R.string.n_author, courseInfo.getCreatename()));
        if (!TextUtils.isEmpty(courseInfo.getPoint())) {
            message.append('\n').append(context.getString(R.string.knowledge_point)).append(": ")
                    .append(courseInfo.getPoint());
        }
        if (!TextUtils.isEmpty(courseInfo.getDescription())) {
            message.append("\n\n").append(courseInfo.getDescription());
        }
        new AlertDialog.Builder(context).setTitle(courseInfo.getNickname())
                .setMessage(message.toString())
                .setPositiveButton(R.string.confirm, null).show();
    }

    public void showCourseDetail(CourseInfo courseInfo) {
        showDetail(courseInfo);
    }

    public void showCourseInfo(CourseInfo courseInfo) {
        showDetail(courseInfo);
    }

    /**
     * Counts one play of the course video of that id; the lists showing it hear of it through
     * the broadcast "CommitReadCountOk".
     */
    public void commitReadCount(int resourceId) {
        String query;
        try {
            query = URLEncoder.encode("{\"courseId\":" + resourceId + "}", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        ThisStringRequest request = new ThisStringRequest(0, READ_COUNT_URL + "?j=" + query,
                new ReadCountCommitListener(this, resourceId));
        request.addHeader("Accept-Encoding", "*");
        request.start(context);
    }

    /**
     * Saves the course's file (its resourceurl) in the courses' Download folder; a toast tells
     * when it is there or that it failed.
     */
    public void download(final CourseInfo courseInfo) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                String url = courseInfo.getResourceurl();
                File file = new File(CourseFileUtils.courseRootPath + "Download/"
                        + url.substring(url.lastIndexOf('/') + 1));
                file.getParentFile().mkdirs();
                try {
                    return FileApi.getFile(url, file) ? file : null;
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                ToastUtils.showToast(context, context.getString(file != null
                        ? R.string.course_downloaded : R.string.download_file_failed));
            }
        }.execute();
    }
}
