/*
 * Holds one subscribed school's id, name and logo path, and SubscribeSchoolListResult's model
 * lists these.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A school the member has subscribed to.
 */
public class SubscribeSchoolInfo {
    private String SchoolId;
    private String SchoolName;
    /**
     * The same school can appear as QrcodeSchoolInfo.LogoUrl in a QR lookup.
     */
    private String LogoUrl;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }
}
