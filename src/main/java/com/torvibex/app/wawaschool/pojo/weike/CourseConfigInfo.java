package com.torvibex.app.wawaschool.pojo.weike;

/**
 * One entry of the course config list (common/getconfiglist, fastjson): its id, its name
 * (configValue), its type (1 grade, 2 subject, 3 version, 4 type) and, for grades and subjects,
 * the school level it belongs to.
 */
public class CourseConfigInfo {
    private int id;
    private String configValue;
    private int configType;
    private double level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public double getLevel() {
        return level;
    }

    public void setLevel(double level) {
        this.level = level;
    }
}
