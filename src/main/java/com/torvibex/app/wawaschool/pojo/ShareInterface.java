package com.torvibex.app.wawaschool.pojo;

import android.content.Context;

import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.SharedResource;

/**
 * An item that can be shared: to the social apps (its ShareContent) and to contacts in the app
 * (its SharedResource).
 */
public interface ShareInterface {
    ShareContent getShareInfo(Context context);

    SharedResource getSharedResource();
}
