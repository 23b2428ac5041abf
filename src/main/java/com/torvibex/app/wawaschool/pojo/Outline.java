package com.torvibex.app.wawaschool.pojo;

/**
 * A book outline (syllabus) of a school: its id, cover and book name.
 */
public class Outline {
    private String Id;
    private String CoverUrl;
    private String BookName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }
}
