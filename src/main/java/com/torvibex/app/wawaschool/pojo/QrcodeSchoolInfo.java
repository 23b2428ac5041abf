package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A school as a QR code lookup (Scanning, schoolInfo) describes it: its id, name and logo.
 */
public class QrcodeSchoolInfo implements Serializable {
    private String Id;
    private String Sname;
    private String LogoUrl;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSname() {
        return Sname;
    }

    public void setSname(String sname) {
        Sname = sname;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }
}
