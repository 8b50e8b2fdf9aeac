/*
 * Persists one Account in a private shared preferences file and rebuilds it on demand. save writes
 * the fields under fixed keys, load reads the same keys with defaults and fills a new Account, and
 * clear wipes the file. save and load share the key names and the yyyy-MM-dd date pattern, so any
 * change to either must be made in both methods.
 */
package com.zenrito.pegadlrecruit.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrito.pegadlrecruit.entity.Account;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AccountStore {
    /**
     * Opened once in the constructor, and every method works on this one named file. Instances
     * built with any Context therefore see the same data.
     */
    private SharedPreferences prefs;
    Context context;

    public AccountStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PEGADLRecruitAccount.pref", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key. apply writes to disk in the background, but a load right after it already
     * sees an empty store in memory.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Needs a non-null dateOfBirth and isValid, since the date is formatted and the flag is
     * unboxed. commit writes to disk before returning, unlike clear, which uses apply.
     */
    public void save(Account account) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("id", account.getId());
        editor.putInt("type", account.getType());
        editor.putString("identityCardNumber", account.getIdentityCardNumber());
        editor.putString("userName", account.getUserName());
        editor.putInt("gender", account.getGender());
        editor.putInt("ethnic", account.getEthnic());
        // stored in the same pattern that load() parses
        editor.putString("dateOfBirth", new SimpleDateFormat("yyyy-MM-dd").format(account.getDateOfBirth()));
        editor.putString("mobilePhoneNumber", account.getMobilePhoneNumber());
        editor.putString("emailAddress", account.getEmailAddress());
        editor.putString("appQQNumber", account.getAppQQNumber());
        editor.putString("appWeChatNumber", account.getAppWeChatNumber());
        editor.putString("employeeId", account.getEmployeeId());
        editor.putString("positiveBase64IdCardImage", account.getPositiveBase64IdCardImage());
        editor.putString("negativeBase64IdCardImage", account.getNegativeBase64IdCardImage());
        editor.putString("accountName", account.getAccountName());
        // The password is not kept on the device; load() gives null for it.
        editor.remove("password");
        editor.putBoolean("isValid", account.getIsValid());
        // The key is spelled ValidationType here and in load. Both spellings must match, or the
        // value reads back as -1.
        editor.putInt("ValidationType", account.getValidationType());

        editor.commit();
    }

    /**
     * Every missing key gets a default: -1 for ints, null for strings and false for isValid. An
     * empty store therefore yields an Account with id -1.
     */
    public Account load() {
        int id = prefs.getInt("id", -1);
        int type = prefs.getInt("type", -1);
        String identityCardNumber = prefs.getString("identityCardNumber", null);
        String userName = prefs.getString("userName", null);
        int gender = prefs.getInt("gender", -1);
        int ethnic = prefs.getInt("ethnic", -1);
        String dateOfBirth = prefs.getString("dateOfBirth", null);
        String mobilePhoneNumber = prefs.getString("mobilePhoneNumber", null);
        String emailAddress = prefs.getString("emailAddress", null);
        String appQQNumber = prefs.getString("appQQNumber", null);
        String appWeChatNumber = prefs.getString("appWeChatNumber", null);
        String employeeId = prefs.getString("employeeId", null);
        String positiveBase64IdCardImage = prefs.getString("positiveBase64IdCardImage", null);
        String negativeBase64IdCardImage = prefs.getString("negativeBase64IdCardImage", null);
        String accountName = prefs.getString("accountName", null);
        String password = prefs.getString("password", null);
        Boolean isValid = prefs.getBoolean("isValid", false);
        int validationType = prefs.getInt("ValidationType", -1);

        Account account = new Account();
        account.setId(id);
        account.setType(type);
        account.setIdentityCardNumber(identityCardNumber);
        account.setUserName(userName);
        account.setGender(gender);
        account.setEthnic(ethnic);
        // A stored date that does not match yyyy-MM-dd, such as 04/05/1990, throws ParseException.
        // The stack trace is printed and dateOfBirth stays null.
        try {
            account.setDateOfBirth(dateOfBirth == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(dateOfBirth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        account.setMobilePhoneNumber(mobilePhoneNumber);
        account.setEmailAddress(emailAddress);
        account.setAppQQNumber(appQQNumber);
        account.setAppWeChatNumber(appWeChatNumber);
        account.setEmployeeId(employeeId);
        account.setPositiveBase64IdCardImage(positiveBase64IdCardImage);
        account.setNegativeBase64IdCardImage(negativeBase64IdCardImage);
        account.setAccountName(accountName);
        account.setPassword(password);
        account.setIsValid(isValid);
        account.setValidationType(validationType);

        return account;
    }
}
