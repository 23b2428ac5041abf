package com.torvibex.app.wawaschool.pojo;

/**
 * A message of a school advisory: who wrote it (Sender's name, CreatePerson's member id), whom it
 * answers (Receiver's name, empty for a new question), the text and when ("yyyy-MM-dd HH:mm:ss").
 */
public class SchoolAdvisoryComment {
    private String Sender;
    private String Receiver;
    private String Content;
    private String CreatedOn;
    private String CreatePerson;

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String createPerson) {
        CreatePerson = createPerson;
    }
}
