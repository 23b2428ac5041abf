package com.torvibex.app.wawaschool.slide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;
import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.net.FileApi;

import java.io.File;

/**
 * Fetches a courseware file of the server (through the same server setting as the requests) into
 * the cache and opens it in the page editor (SlideActivity), editable or for reading. The
 * callback hears whether it arrived (Boolean). Callers also hand over what collecting and sharing
 * it needs, the item's origin and how it is shown.
 */
public class ResourceDownloadTask extends AsyncTask<Void, Void, File> {
    final Context context;
    final String id;
    final String url;
    final ShareParams shareParams;
    final boolean editable;
    final DataCallback callback;

    public CollectParams collectParams;
    public boolean flag;
    public int type;
    public boolean showLoading;
    public int originType;

    public ResourceDownloadTask(Context context, String id, String url, ShareParams shareParams,
                                boolean editable, DataCallback callback) {
        this.context = context;
        this.id = id;
        this.url = url;
        this.shareParams = shareParams;
        this.editable = editable;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File folder = new File(context.getCacheDir(), "resources");
        folder.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(folder, TextUtils.isEmpty(name) ? id : name);
        try {
            return FileApi.getFile(url, file) ? file : null;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Intent intent = new Intent(context, SlideActivity.class);
            intent.putExtra("filePath", file.getPath());
            intent.putExtra("editable", editable);
            intent.putExtra("collectParams", collectParams);
            intent.putExtra("shareParams", shareParams);
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onResult(file != null);
        }
    }
}
