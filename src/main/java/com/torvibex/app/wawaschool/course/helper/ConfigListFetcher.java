/*
 * Builds a GET request for a configuration list, sending its query as a JSON object in the j
 * parameter, and queues it on a Netroid request queue. requestConfigList chooses the JSON fields
 * from titleId and from two flags, which the setters must set before the call.
 * ConfigResponseListener handles the reply. It passes the parsed list to the listener and, on
 * finish, calls dismissLoading to close any dialog opened here.
 */
package com.torvibex.app.wawaschool.course.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.net.Netroid;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置列表
 */
public class ConfigListFetcher {
    /**
     * Used for the request queue and the dialog. ConfigResponseListener also uses it for toasts
     * and ignores responses when it is null.
     */
    Context context;
    WawatvConfigListener listener;

    public ConfigListFetcher(Context context, WawatvConfigListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Both flags are read only inside requestConfigList, so changing them afterwards does not
     * affect a request already sent.
     */
    private boolean needColorSchool = false;
    private boolean showLoading = false;
    private DialogHelper.LoadingDialog loadingDialog;

    public void requestConfigList(int titleId) {
        int isChLan = 1;
        StringBuilder paramsBuilder = new StringBuilder();
        JSONObject param = new JSONObject();
        // The language value is 0 when the default locale's language is "zh" and 1 for any other
        // language.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            isChLan = 0;
        }
        try {
            // A titleId of 0 or more asks for that title. A negative one sends type 100 instead,
            // and only that branch can add the colour-school flag. Example: titleId 5 under a
            // Chinese locale gives {"titleId":5,"language":0}.
            if (titleId >= 0) {
                param.put("titleId", titleId);
                param.put("language", isChLan);
            } else {
                param.put("type", 100);
                param.put("language", isChLan);

                if(needColorSchool){
                    param.put("isNeedColorSchool", true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The builder always holds text after this append, so the url is the base address followed
        // by ?j= and the JSON text.
        paramsBuilder.append("?j=" + param.toString());
        String url;
        if (!TextUtils.isEmpty(paramsBuilder.toString())) {
            url = "http://courses.example:8080/webservice/tv/getConfigList" + paramsBuilder.toString();
        } else {
            url = "http://courses.example:8080/webservice/tv/getConfigList";
        }

        // The listener carries titleId so the callback can report which title the list belongs to.
        StringRequest request = new StringRequest(0, url, new ConfigResponseListener(this, titleId));
        request.addHeader("Accept-Encoding", "*");
        // The dialog opens only when requested and the context is an Activity.
        if (showLoading && context instanceof Activity) {
            loadingDialog = DialogHelper.with((Activity) context).showLoadingDialog(0);
        }
        Netroid.newRequestQueue(context).add(request);
    }

    /**
     * Shows a loading dialog while the request runs (the context must be an Activity).
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Called from the listener's onFinish. Clearing the field makes a repeated call do nothing.
     */
    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setNeedColorSchool(boolean needColorSchool){
        this.needColorSchool = needColorSchool;
    }

}
