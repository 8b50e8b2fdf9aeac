/*
 * Plain holder for an announcement's title, content, image URL and detail URL. Each is a String
 * with a getter and a setter, and nothing is checked or transformed on the way in or out.
 */
package com.zenrito.pegadlrecruit.entity;

/**
 * An announcement; id has a setter but no getter, so it can only be written.
 */
public class Detail {
    private int id;
    private String title;
    private String content;
    /**
     * Kept exactly as given; the setter does not check or parse the URL text.
     */
    private String imageUrl;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {

        this.imageUrl = imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
