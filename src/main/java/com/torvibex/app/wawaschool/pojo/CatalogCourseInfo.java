/*
 * Represents a catalog course or resource with package-private fields and public accessors, and
 * derives sharing, collecting and course-detail objects from those fields. ResourceType 1 leads to
 * stream and video handling keyed by MicroID, and 2 to file handling with ShareAddress and a
 * processed thumbnail. getShareParams embeds a new getSharedResource, and getCourseInfo returns an
 * object even when MicroID is not numeric.
 */
package com.torvibex.app.wawaschool.pojo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

/**
 * Fields have no access modifier, so outside this package they are reachable only through the
 * accessors.
 */
public class CatalogCourseInfo {

    String Id;
    String Title;
    String CourseSign;
    String Description;
    String Thumbnail;
    int ResourceType;
    String MicroID;
    String Resourceurl;
    /**
     * Id, PlayAddress, CourseSign, Outline, CreatedOn and PlayerNumber are exposed only through
     * getters and setters; no converter below uses them.
     */
    String PlayAddress;
    String ShareAddress;
    String Uploader;
    String UploaderName;
    String Knowledge;
    int PlayerNumber;
    String CreatedOn;
    String Outline;


    public String getCourseSign() {
        return CourseSign;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getKnowledge() {
        return Knowledge;
    }

    public String getMicroID() {
        return MicroID;
    }

    public String getOutline() {
        return Outline;
    }

    public String getPlayAddress() {
        return PlayAddress;
    }

    public int getPlayerNumber() {
        return PlayerNumber;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public String getResourceurl() {
        return Resourceurl;
    }

    public String getShareAddress() {
        return ShareAddress;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public String getUploader() {
        return Uploader;
    }

    public String getUploaderName() {
        return UploaderName;
    }

    public void setCourseSign(String courseSign) {
        CourseSign = courseSign;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setKnowledge(String knowledge) {
        Knowledge = knowledge;
    }

    public void setMicroID(String microID) {
        MicroID = microID;
    }

    public void setOutline(String outline) {
        Outline = outline;
    }

    public void setPlayAddress(String playAddress) {
        PlayAddress = playAddress;
    }

    public void setPlayerNumber(int playerNumber) {
        PlayerNumber = playerNumber;
    }

    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    public void setResourceurl(String resourceurl) {
        Resourceurl = resourceurl;
    }

    public void setShareAddress(String shareAddress) {
        ShareAddress = shareAddress;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUploader(String uploader) {
        Uploader = uploader;
    }

    public void setUploaderName(String uploaderName) {
        UploaderName = uploaderName;
    }

    public ShareContent getShareInfo(Activity context) {
        // Always returns a non-null ShareContent with Title and UploaderName as title and
        // description, even when ResourceType is neither 1 nor 2; no fallback title is applied
        // here.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(Title);
        shareContent.setDescription(UploaderName);
        if (ResourceType == 2) {
            shareContent.setShareAddress(ShareAddress);
            UMImage image = null;
            String url = Thumbnail;

            // An empty Thumbnail falls back to the launcher icon; otherwise the URL goes through
            // ImageUrlHelper.getImageUrl.
            if (!TextUtils.isEmpty(url)) {
                image = new UMImage(context, ImageUrlHelper.getImageUrl(url));
            } else {
                image = new UMImage(context, R.drawable.ic_launcher);
            }
            shareContent.setThumbnail(image);
        } else if (ResourceType == 1) {
            // MicroID is appended as the raw string without parsing, so "0042" stays vId=0042,
            // unlike the parsed numeric id used in CSEntry and Course.
            UMVideo umVideo = new UMVideo("http://mcourse.example:8080/weike/play?vId="+MicroID);
            umVideo.setThumb(Thumbnail);
            shareContent.setVideo(umVideo);
        }
        return shareContent;
    }

    public ShareParams getShareParams(Context context) {

        String title = Title;
        String description = title;
        // The share URL here is Resourceurl, not ShareAddress, and the icon is the unprocessed
        // Thumbnail.
        String shareUrl = Resourceurl;
        String iconUrl = Thumbnail;
        // Context is dereferenced only when Title is empty; the course string resource then
        // becomes both title and description.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.course);
            description = title;
        }

        ShareParams shareParams = new ShareParams(title, description, null,
                shareUrl, iconUrl, getSharedResource());

        return shareParams;
    }

    public SharedResource getSharedResource() {
        SharedResource sharedResource = new SharedResource();

        // String.valueOf turns a null MicroID into the text "null" rather than leaving the id
        // null.
        sharedResource.setId(String.valueOf(MicroID));
        if (ResourceType == 1) {
            sharedResource.setType("stream");
            sharedResource.setThumbnailUrl(Thumbnail);
        } else if (ResourceType == 2) {
            sharedResource.setType("file");
            // Only the file branch sets a share URL; stream resources leave it unset.
            sharedResource.setShareUrl(ShareAddress);
            sharedResource.setThumbnailUrl(ImageUrlHelper.getImageUrl(Thumbnail));
        }

        sharedResource.setTitle(Title);

        sharedResource.setUrl(Resourceurl);

        sharedResource.setAuthorId(Uploader);
        sharedResource.setAuthorName(UploaderName);
        sharedResource.setDescription(Description);

        return  sharedResource;

    }

    public CollectParams getCollectParams() {
        // Slots are filled from MicroID, Thumbnail, Title, ResourceType, Uploader, Description,
        // Knowledge and Resourceurl, with Knowledge in slot f.
        CollectParams params = new CollectParams();
        params.a = MicroID;
        params.b = Thumbnail;
        params.c = Title;
        params.d = ResourceType;
        params.e = Uploader;
        params.g = Description;
        params.f = Knowledge;
        params.h = Resourceurl;
        return  params;
    }


    /**
     * Always returns a CourseInfo. Id and microId are set only when MicroID is non-empty digits
     * that fit an int, so "305" gives id 305.
     */
    public CourseInfo getCourseInfo() {

        // Besides the fields CSEntry copies, this also sets microId, code from Uploader and
        // resourceType, and it fills the text fields even when the id cannot be parsed.
        CourseInfo courseInfo = new CourseInfo();

       // An overflowing digit string such as 3000000000 throws inside the try and is swallowed,
       // leaving both id and microId unset while the remaining fields are still copied.
       if (!TextUtils.isEmpty(MicroID) && TextUtils.isDigitsOnly(MicroID)) {
            try {
                courseInfo.setId(Integer.parseInt(MicroID));
                courseInfo.setMicroId(MicroID);
            } catch (NumberFormatException e) {
            }
        }

        courseInfo.setImgurl(Thumbnail);
        courseInfo.setNickname(Title);
        courseInfo.setPoint(Knowledge);
        courseInfo.setDescription(Description);
        courseInfo.setResourceurl(Resourceurl);
        courseInfo.setCode(Uploader);
        courseInfo.setCreatename(UploaderName);
        courseInfo.setResourceType(ResourceType);

        return  courseInfo;
    }

}
