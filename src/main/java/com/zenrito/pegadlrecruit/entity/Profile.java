/*
 * Holds one job position as a row of String fields: identifiers, commission, job title, head and
 * registration counts, expiration data, company name and detail URL. Every field is text, counts
 * and days included, so any arithmetic or comparison on them needs parsing first.
 */
package com.zenrito.pegadlrecruit.entity;

/**
 * A job position of the home list. companyId, availableCount and expirationDate have setters but no
 * getters, so they can be written but not read back.
 */
public class Profile {
    private String id;
    private String companyId;
    private String commission;
    private String jobTitle;
    /**
     * This is a String, not a number. Comparing totalHeadCount with registrationCount as text
     * would put "9" after "10", so parse both before comparing them.
     */
    private String totalHeadCount;
    private String registrationCount;
    private String availableCount;
    /**
     * Set separately from expirationDays. Nothing in this class derives one from the other, so the
     * two can disagree.
     */
    private String expirationDate;
    private String expirationDays;
    private String companyName;
    /**
     * Stored as given; the setter does not check it.
     */
    private String detailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommission() {
        return commission;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTotalHeadCount() {
        return totalHeadCount;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getRegistrationCount() {
        return registrationCount;
    }

    public void setTotalHeadCount(String totalHeadCount) {
        this.totalHeadCount = totalHeadCount;
    }

    public String getExpirationDays() {
        return expirationDays;
    }

    public void setRegistrationCount(String registrationCount) {
        this.registrationCount = registrationCount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationDays(String expirationDays) {
        this.expirationDays = expirationDays;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
