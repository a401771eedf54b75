package com.velvonex.base.bean;

/**
 * The server's announcement; Gson fills it from the fields "title" and "content".
 */
public class Announcement {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
