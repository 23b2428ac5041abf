/*
 * Holds an uploaded shared item whose document contents arrive as a list, and turns it into
 * ShareParams and SharedResource for sharing; getShareParams embeds a freshly built
 * getSharedResource. Only the first DocContentList element is read for the image and resource
 * URLs.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;

import java.util.List;

public class CSMyShareUploadEntry {

    public String Title;
    public String Id;
    public String MemberId;
    public List<DocContentClass> DocContentList;
    public String MicroID;
    public int Type;
    public String ShareAddress;

    public ShareParams getShareParams(Context context) {

        String title = Title;
        String description = Title;
        String url = null;
        // Context must be non-null whenever Title is empty, because title and description then
        // both fall back to the share string resource.
        if (TextUtils.isEmpty(description)) {
            description = context.getString(R.string.share);
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.share);
        }
        // The thumbnail URL stays null when the list is null or empty, its first item is null, or
        // that item's CPicUrl is empty.
        if (DocContentList != null && DocContentList.size() > 0) {
            DocContentClass docContent = DocContentList.get(0);
            if (docContent != null && !TextUtils.isEmpty(docContent.CPicUrl)) {
                url = ImageUrlHelper.getImageUrl(docContent.CPicUrl);
            }
        }

        ShareParams shareParams = new ShareParams(title, description, null,
                ShareAddress, url, getSharedResource());

        return shareParams;
    }

    public SharedResource getSharedResource() {
        SharedResource sharedResource = new SharedResource();
        sharedResource.setType("file");
        sharedResource.setId(MicroID);
        sharedResource.setTitle(Title);
        sharedResource.setDescription(Title);
        sharedResource.setShareUrl(ShareAddress);
        sharedResource.setAuthorId(MemberId);
        if (DocContentList != null && DocContentList.size() > 0) {
            DocContentClass docContent = DocContentList.get(0);
            // Unlike getShareParams, CUrl and CPicUrl are passed to ImageUrlHelper.getImageUrl
            // here without an emptiness check.
            if (docContent != null) {
                sharedResource.setUrl(ImageUrlHelper.getImageUrl(docContent.CUrl));
                sharedResource.setThumbnailUrl(ImageUrlHelper.getImageUrl(docContent.CPicUrl));
            }
        }

        return  sharedResource;
    }

}
