package com.zenrito.pegadlrecruit.entity;

import java.io.Serializable;

/**
 * Paging and sort parameters. LoginTask serialises it through JsonParser.bankAccountToJson.
 */
public class Query implements Serializable {

    private int pageIndex;
    private String keyword;
    private String orderField;
    private String orderDirection;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public String getOrderField() {
        return orderField;
    }

    public void setOrderDirection(String orderDirection) {
        this.orderDirection = orderDirection;
    }

    public String getOrderDirection() {
        return orderDirection;
    }
}
