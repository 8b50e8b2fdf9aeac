package com.zenrito.pegadlrecruit.entity;

/**
 * Public fields, read directly by PingTask when it builds the log URL.
 */
public class UrlParams {
    public String path;
    public String query;
    public String token;

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
