package com.torvibex.app.wawaschool.fragment.account;

/**
 * A row of the basic info list: the field's name, its value and whether the required-field flag
 * is hidden.
 */
class BasicInfoItem {
    CharSequence name;
    CharSequence info;
    boolean hideFlag;

    BasicInfoItem(CharSequence name, CharSequence info, boolean hideFlag) {
        this.name = name;
        this.info = info;
        this.hideFlag = hideFlag;
    }
}
