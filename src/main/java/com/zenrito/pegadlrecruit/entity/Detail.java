package com.zenrito.pegadlrecruit.entity;

/**
 * Plain holder; index has a setter but no getter, so it can only be written.
 */
public class Detail {
    private int index;
    private String name;
    private String title;
    private String description;
    private String remark;

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
