/*
 * Holds one user's identity, contact, login and validation data as plain fields, with a getter and
 * a setter for each. AccountStore copies these fields into shared preferences and back, except the
 * password. CountTask sends an instance as JSON to create an account. The class is Serializable,
 * so the whole object can go through Java serialization as one value.
 */
package com.zenrito.pegadlrecruit.entity;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * AccountStore.load sets this to -1 when no account has been saved; a new instance starts at
     * 0.
     */
    private int id;
    private int type;

    private String identityCardNumber;
    private String userName;
    private int gender;
    private int ethnic;
    /**
     * AccountStore keeps only the day, as yyyy-MM-dd, so a round trip drops the time: 1990-05-04
     * 13:20 comes back as 1990-05-04 00:00.
     */
    private java.util.Date dateOfBirth;
    private String mobilePhoneNumber;
    private String emailAddress;
    private String appQQNumber;
    private String appWeChatNumber;
    private String employeeId;
    /**
     * Each side of the ID card is base64 text. AccountStore stores both sides unchanged, so their
     * full size goes into the preference file.
     */
    private String positiveBase64IdCardImage;
    private String negativeBase64IdCardImage;

    private String accountName;
    /**
     * AccountStore.save drops this field, so the password lives only in the instance that set it.
     */
    private String password;
    /**
     * This field is boxed, so it is null until set, unlike the int fields, which start at 0.
     * AccountStore.load gives false when the key is absent.
     */
    private Boolean isValid;

    /**
     * AccountStore saves this under the key ValidationType and reads it back as -1 when the key is
     * absent.
     */
    private int validationType;

    /**
     * Leaves every int at 0 and every reference at null; callers fill in the fields through the
     * setters.
     */
    public Account() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public void setDateOfBirth(java.util.Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getType() {
        return type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEthnic(int ethnic) {
        this.ethnic = ethnic;
    }

    public int getGender() {
        return gender;
    }

    public void setAppQQNumber(String appQQNumber) {
        this.appQQNumber = appQQNumber;
    }

    public void setValidationType(int validationType) {
        this.validationType = validationType;
    }

    public int getEthnic() {
        return ethnic;
    }

    public void setAppWeChatNumber(String appWeChatNumber) {
        this.appWeChatNumber = appWeChatNumber;
    }

    public java.util.Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setPositiveBase64IdCardImage(String positiveBase64IdCardImage) {
        this.positiveBase64IdCardImage = positiveBase64IdCardImage;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setNegativeBase64IdCardImage(String negativeBase64IdCardImage) {
        this.negativeBase64IdCardImage = negativeBase64IdCardImage;
    }

    public String getAppQQNumber() {
        return appQQNumber;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAppWeChatNumber() {
        return appWeChatNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getPositiveBase64IdCardImage() {
        return positiveBase64IdCardImage;
    }

    public String getNegativeBase64IdCardImage() {
        return negativeBase64IdCardImage;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public int getValidationType() {
        return validationType;
    }

}
