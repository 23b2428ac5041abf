package com.torvibex.app.wawaschool.pojo;

/**
 * One entry of a config list (getConfigList, fastjson): a WawaTV channel or one of its items,
 * with its name (configvalue), icon (valueurl) and whether it has items of its own (haveItem).
 */
public class CourseConfig {
    private int id;
    public String configvalue;
    private String valueurl;
    private boolean haveItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConfigvalue() {
        return configvalue;
    }

    public void setConfigvalue(String configvalue) {
        this.configvalue = configvalue;
    }

    public String getValueurl() {
        return valueurl;
    }

    public void setValueurl(String valueurl) {
        this.valueurl = valueurl;
    }

    public boolean isHaveItem() {
        return haveItem;
    }

    public void setHaveItem(boolean haveItem) {
        this.haveItem = haveItem;
    }
}
