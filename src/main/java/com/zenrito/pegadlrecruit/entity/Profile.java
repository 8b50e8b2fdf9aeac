package com.zenrito.pegadlrecruit.entity;

/**
 * Plain holder. lastName, country and nationality have setters but no getters, so they can be
 * written but not read back.
 */
public class Profile {
    private String firstName;
    private String lastName;
    private String phone;
    private String address;
    private String city;
    private String postalCode;
    private String country;
    private String nationality;
    private String school;
    private String major;
    private String graduation;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhone() {
        return phone;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSchool() {
        return school;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getMajor() {
        return major;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGraduation() {
        return graduation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }
}
