package com.zenrito.pegadlrecruit.entity;

/**
 * Wraps an optional Query; SubmissionTask serialises the whole object.
 */
public class Submission {
    private int id;
    private String title;
    private String content;

    private Query query;

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Query getQuery() {
        return query;
    }
}
