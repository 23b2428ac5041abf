/*
 * Models a course or resource item, including read state and content text, as public serializable
 * fields, and converts it to CollectParams, CourseInfo, ShareContent, SharedResource and
 * ShareParams, plus a CSEntry copy via toCsEntry. ResourceType chooses between the file path for 2
 * and the stream path for 1 in the share methods. getShareInfo depends on getCourseInfo for
 * streams and getShareParams embeds getSharedResource, so each reads the current field values at
 * call time.
 */
package com.torvibex.app.wawaschool.pojo;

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

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * structure; changing the fields changes it and stops earlier serialized instances from being read
 * back.
 */
public class Course implements ShareInterface, Serializable {

    public String Thumbnail;	//资源或课程缩略图
    public String Title;	//资源或课程标题
    public String Description;	//描述
    public String DateTime;	//添加日期
    public int Type;
    public int ResourceType;		//资源类型 1.视频 2.文件
    public String MicroID;		//视频编号
    public String Resourceurl;		//资源地址
    public String ShareAddress;		//分享地址
    public String Author;
    public String AuthorName;
    /**
     * CourseId becomes the CSEntry Id in toCsEntry; AuthorPic and DateTime are used only there,
     * and Type, CreateType and PlayerNumber by no converter.
     */
    public String CourseId;
    public int CreateType;
    public String AuthorPic;
    public int PlayerNumber;
    public String Knowledge;

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

// Content内容
//IsRead 是否阅读


    public boolean IsRead;
    /**
     * Content supplies the SharedResource description in place of Description; IsRead is used by
     * no converter here.
     */
    public String Content;

    public String getAuthor() {
        return Author;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public String getAuthorPic() {
        return AuthorPic;
    }

    public CollectParams getCollectParams() {
        // All eight lettered slots are filled from this item, with Knowledge in slot f.
        CollectParams params = new CollectParams();
        params.a = MicroID;
        params.b = Thumbnail;
        params.c = Title;
        params.d = ResourceType;
        params.e = Author;
        params.g = Description;
        params.f = Knowledge;
        params.h = Resourceurl;
        return  params;
    }

    public String getContent() {
        return Content;
    }

    public String getCourseId() {
        return CourseId;
    }

    /**
     * Returns null unless MicroID is a non-empty run of digits that fits an int. For example, "123"
     * becomes id 123, and Title maps to nickname.
     */
    public CourseInfo getCourseInfo() {

        CourseInfo courseInfo = null;

        // An empty MicroID passes this digits-only test and then fails parseInt, so it also
        // returns null, as does an overflowing value such as 3000000000.
        if (TextUtils.isDigitsOnly(MicroID)) {

            int id;
            try {
                id = Integer.parseInt(MicroID);
            } catch (NumberFormatException e) {
                return null;
            }

            // Only nickname, id, image URL, creator name, resource URL, point and description are
            // set; microId and resourceType are not.
            courseInfo = new CourseInfo();

            courseInfo.setNickname(Title);
            courseInfo.setId(id);
            courseInfo.setImgurl(Thumbnail);
            courseInfo.setCreatename(AuthorName);
            courseInfo.setResourceurl(Resourceurl);
            courseInfo.setPoint(Knowledge);
            courseInfo.setDescription(Description);
        }

        return courseInfo;
    }

    public int getCreateType() {
        return CreateType;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getDescription() {
        return Description;
    }

    public String getKnowledge() {
        return Knowledge;
    }

    public String getMicroID() {
        return MicroID;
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

    public int getType() {
        return Type;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public void setAuthorPic(String authorPic) {
        AuthorPic = authorPic;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public void setCreateType(int createType) {
        CreateType = createType;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setKnowledge(String knowledge) {
        Knowledge = knowledge;
    }

    public void setMicroID(String microID) {
        MicroID = microID;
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

    public void setType(int type) {
        Type = type;
    }

    @Override
    public ShareContent getShareInfo(Context context) {
        // Stays null for ResourceType values other than 1 and 2.
        ShareContent shareContent = null;
        if (ResourceType == 2) {
            shareContent = new ShareContent();
            // A null or empty title falls back to the my_share string resource for title and
            // description alike.
            if (TextUtils.isEmpty(getTitle())) {
                shareContent.setTitle(context.getString(R.string.my_share));
                shareContent.setDescription(context.getString(R.string.my_share));
            } else {
                shareContent.setTitle(getTitle());
                shareContent.setDescription(getTitle());
            }
            shareContent.setShareAddress(getShareAddress());

            UMImage image = null;

            // Thumbnail is resolved through ImageUrlHelper.getImageUrl when present; otherwise the
            // launcher icon is used.
            if (!TextUtils.isEmpty(getThumbnail())) {
                image = new UMImage(context, ImageUrlHelper.getImageUrl(getThumbnail()));
            } else {
                image = new UMImage(context, R.drawable.ic_launcher);
            }
            shareContent.setThumbnail(image);
        } else if (ResourceType == 1) {
            shareContent = new ShareContent();
            // If MicroID is not a parseable digit string, courseInfo is null and a ShareContent
            // with nothing set is returned.
            CourseInfo courseInfo = getCourseInfo();
            if (courseInfo != null && courseInfo.getId() >= 0) {
                shareContent.setTitle(courseInfo.getNickname());
                shareContent.setDescription(courseInfo.getCreatename());
                // The parsed id, not the raw MicroID, goes into the URL, so "007" becomes vId=7.
                UMVideo umVideo = new UMVideo("http://mcourse.example:8080/weike/play?vId="+courseInfo.getId());
                umVideo.setThumb(courseInfo.getImgurl());
                shareContent.setVideo(umVideo);
            }
        }
        return shareContent;
    }

    public CSEntry toCsEntry() {
        // Copies author, resource, share, id and date fields only; Title, Description, Knowledge,
        // Type, PlayerNumber and CreateType keep their Java defaults, null or 0, in the copy.
        CSEntry csEntry = new CSEntry();
        csEntry.setAuthor(Author);
        csEntry.setAuthorName(AuthorName);
        csEntry.setAuthorPic(AuthorPic);
        csEntry.setResourceType(ResourceType);
        csEntry.setResourceurl(Resourceurl);
        csEntry.setShareAddress(ShareAddress);
        csEntry.setMicroID(MicroID);
        csEntry.setId(CourseId);
        csEntry.setDateTime(DateTime);
        csEntry.setThumbnail(Thumbnail);

        return csEntry;
    }

    @Override
    public SharedResource getSharedResource() {
        SharedResource sharedResource = new SharedResource();
        // A ResourceType outside 1 and 2 leaves id, type and thumbnail URL unset; the common
        // fields after the branch are still set.
        if (ResourceType == 2) {
            sharedResource.setId(MicroID);
            sharedResource.setType("file");
            String thumbnail = Thumbnail;
            sharedResource.setThumbnailUrl(ImageUrlHelper.getImageUrl(thumbnail));

        } else if (ResourceType == 1) {
            sharedResource.setId(MicroID);
            sharedResource.setType("stream");
            sharedResource.setThumbnailUrl(Thumbnail);
        }

        sharedResource.setTitle(Title);
        sharedResource.setUrl(Resourceurl);
        sharedResource.setShareUrl(ShareAddress);
        sharedResource.setAuthorId(Author);
        sharedResource.setAuthorName(AuthorName);
        // Description comes from Content; if that is empty or just repeats the title, the author
        // name is used instead, so Title "Unit 1" with Content "Unit 1" gives AuthorName as the
        // description.
        sharedResource.setDescription(Content);
        if (TextUtils.isEmpty(sharedResource.getDescription())
                || TextUtils.equals(sharedResource.getTitle(), sharedResource.getDescription())) {
            sharedResource.setDescription(sharedResource.getAuthorName());
        }

        return sharedResource;
    }

    public ShareParams getShareParams(Context context) {

        ShareParams shareParams = null;

        // A null context returns null, since the fallback title needs a string resource; otherwise
        // the description mirrors the resolved title, not Content or Description.
        if (context != null) {
            String title = Title;
            if (TextUtils.isEmpty(Title)) {
                title = context.getString(R.string.share);
            }
            String description = title;

            // Passes ShareAddress and the unprocessed Thumbnail together with a new
            // SharedResource.
            shareParams = new ShareParams(title, description, null,
                    ShareAddress, Thumbnail, getSharedResource());
        }

        return shareParams;
    }
}
