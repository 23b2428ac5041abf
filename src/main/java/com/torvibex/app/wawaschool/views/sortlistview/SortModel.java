package com.torvibex.app.wawaschool.views.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * A row of a sorted list: the item (data) with the name it is sorted by. A Chinese character
 * sorts by its pinyin; the section letter is the first letter, or "#" when that is not A to Z.
 */
public class SortModel implements Comparable<SortModel> {
    private final Object data;
    private final String sortKey;
    private final String sortLetters;

    public SortModel(String name, Object data) {
        this.data = data;
        StringBuilder key = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                key.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            }
        }
        sortKey = key.toString().toUpperCase(Locale.ENGLISH);
        String first = sortKey.length() > 0 ? sortKey.substring(0, 1) : "#";
        sortLetters = first.matches("[A-Z]") ? first : "#";
    }

    public Object getData() {
        return data;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public int compareTo(SortModel other) {
        boolean hash = "#".equals(sortLetters);
        if (hash != "#".equals(other.sortLetters)) {
            return hash ? 1 : -1;
        }
        return sortKey.compareTo(other.sortKey);
    }
}
