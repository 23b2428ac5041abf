/*
 * Describes one filter of the outline list: an int Type, the filter's display name, and the values
 * it offers.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A filter of the outline list (Type), its name and its values.
 */
public class SyllabusType {
    private int Type;
    private String TypeName;
    /**
     * Holds TypeName items, each an int id and a name. Do not confuse them with the String field
     * TypeName above, which is only a label.
     */
    private List<TypeName> DetailList;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public List<TypeName> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<TypeName> detailList) {
        DetailList = detailList;
    }
}
