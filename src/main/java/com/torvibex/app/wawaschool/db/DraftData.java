package com.torvibex.app.wawaschool.db;

import java.io.Serializable;

/**
 * A saved page set waiting to be published: its package file (chw), thumbnail, title and text.
 */
public class DraftData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String chw;
    public String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getChw() {
        return chw;
    }
}
