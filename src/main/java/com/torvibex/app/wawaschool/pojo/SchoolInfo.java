/*
 * Describes one school of the signed-in user, and UserInfo keeps a list of them in SchoolList.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A school of the signed-in user, as the login reply lists them (SchoolList).
 */
public class SchoolInfo implements Serializable {
    /**
     * UserInfo.getSchoolIds joins this id, and getSchoolNames joins SchoolName in the same
     * position.
     */
    private String SchoolId;
    private String SchoolName;
    private String SchoolLogo;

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

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }
}
