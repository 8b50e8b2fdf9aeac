/*
 * Holds a bank account: an account id, the holder name, the account number and the bank name, each
 * with a getter and a setter.
 */
package com.zenrito.pegadlrecruit.entity;

import java.io.Serializable;

/**
 * A bank account. LoginTask serialises it through JsonParser.bankAccountToJson.
 */
public class Query implements Serializable {

    /**
     * Starts at 0 until set. Submission carries a Query as its bankAccount.
     */
    private int accountId;
    private String accountName;
    /**
     * Kept as a String, so leading zeros and long runs of digits survive, which an int or a long
     * could lose.
     */
    private String accountNumber;
    private String bankName;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }
}
