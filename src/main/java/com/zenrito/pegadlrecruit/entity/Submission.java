/*
 * Bundles what SubmissionTask posts: an account id, both sides of an ID card as base64 text, and a
 * Query with the bank details. SubmissionTask turns it into JSON with JsonParser.bankAuthToJson
 * before sending it.
 */
package com.zenrito.pegadlrecruit.entity;

public class Submission {
    private int accountId;
    private String positiveBase64IdCardImage;
    private String negativeBase64IdCardImage;

    /**
     * Null until setBankAccount is called. getBankAccount returns the same Query reference, so
     * changes made to that object also show here.
     */
    private Query bankAccount;

    public int getAccountId() {
        return accountId;
    }

    public void setPositiveBase64IdCardImage(String positiveBase64IdCardImage) {
        this.positiveBase64IdCardImage = positiveBase64IdCardImage;
    }

    public void setBankAccount(Query bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getPositiveBase64IdCardImage() {
        return positiveBase64IdCardImage;
    }

    public void setNegativeBase64IdCardImage(String negativeBase64IdCardImage) {
        this.negativeBase64IdCardImage = negativeBase64IdCardImage;
    }

    public String getNegativeBase64IdCardImage() {
        return negativeBase64IdCardImage;
    }

    public Query getBankAccount() {
        return bankAccount;
    }
}
