/*
 * Carries one course video's fields with plain getters and setters, and derives three outgoing
 * forms from them: a social share, an in-app SharedResource and a CourseDTO for the database. The
 * share and the resource both take their play page from getPlayUrl, so the link is built from id
 * in one place.
 */
package com.torvibex.app.wawaschool.pojo;

import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;

/**
 * A course video as the course servers list it (fastjson): id, nickname (its title), imgurl,
 * createname (author), createtime, viewcount and resourceurl. Items of instant lists come with
 * title, datetime, authorname, playnumber and thumbnailurl instead.
 */
public class CourseInfo implements Serializable {
    /**
     * Numeric id; it becomes the SharedResource id through String.valueOf and the vId of the play
     * page, so id 42 gives "42" and a URL ending in play?vId=42.
     */
    private int id;
    private String microId;
    private String code;
    private String nickname;
    /**
     * Thumbnail used by both the share video and the SharedResource.
     */
    private String imgurl;
    private String createname;
    private String createtime;
    /**
     * An int, so it stays 0 when never set.
     */
    private int viewcount;
    private String resourceurl;
    private int resourceType;
    private String point;
    private String description;
    private int xueduan;
    private String xueduanName;
    /**
     * Only stored here; the builders below read nickname, createname and imgurl whatever this
     * holds, never title, authorname or thumbnailurl.
     */
    private boolean isInstant;
    private String title;
    private String datetime;
    private String authorname;
    private int playnumber;
    private String thumbnailurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMicroId() {
        return microId;
    }

    public void setMicroId(String microId) {
        this.microId = microId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }

    public String getResourceurl() {
        return resourceurl;
    }

    public void setResourceurl(String resourceurl) {
        this.resourceurl = resourceurl;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getXueduan() {
        return xueduan;
    }

    public void setXueduan(int xueduan) {
        this.xueduan = xueduan;
    }

    public String getXueduanName() {
        return xueduanName;
    }

    public void setXueduanName(String xueduanName) {
        this.xueduanName = xueduanName;
    }

    public boolean isInstant() {
        return isInstant;
    }

    public void setIsInstant(boolean isInstant) {
        this.isInstant = isInstant;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public int getPlaynumber() {
        return playnumber;
    }

    public void setPlaynumber(int playnumber) {
        this.playnumber = playnumber;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    /**
     * The share of the course video: its title and author, and the play page of its id.
     */
    public ShareContent getShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(nickname);
        shareContent.setDescription(createname);
        // The video link is the play page, not resourceurl, and imgurl becomes its thumbnail.
        UMVideo umVideo = new UMVideo(getPlayUrl());
        umVideo.setThumb(imgurl);
        shareContent.setVideo(umVideo);
        return shareContent;
    }

    /**
     * The course video as a resource sent to contacts in the app (a "stream").
     */
    public SharedResource getSharedResource() {
        // A new SharedResource is built on each call, so each caller gets its own object.
        SharedResource sharedResource = new SharedResource();
        sharedResource.setId(String.valueOf(id));
        // The type is always the literal "stream", whatever resourceType holds.
        sharedResource.setType("stream");
        sharedResource.setTitle(nickname);
        sharedResource.setThumbnailUrl(imgurl);
        // Two URLs go out: url is the raw resourceurl, and shareUrl is the play page built from
        // id.
        sharedResource.setUrl(resourceurl);
        sharedResource.setShareUrl(getPlayUrl());
        sharedResource.setAuthorName(createname);
        // description is passed as is and is null if it was never set.
        sharedResource.setDescription(description);
        return sharedResource;
    }

    /**
     * The course as the app keeps it in its database (not read yet).
     */
    public CourseDTO toCourseDTO() {
        CourseDTO courseDTO = new CourseDTO();
        // Only id and nickname are copied; every other field of CourseDTO keeps what its
        // constructor gives.
        courseDTO.setId(id);
        courseDTO.setNickname(nickname);
        return courseDTO;
    }

    private String getPlayUrl() {
        // The id is appended unencoded, so an unset id of 0 yields vId=0.
        return "http://mcourse.example:8080/weike/play?vId=" + id;
    }
}
