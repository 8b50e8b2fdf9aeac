/*
 * Converts between server JSON and the app's entity objects. parseAccount and accountToJson use
 * the same key set and the same yyyy-MM-dd date pattern, so an account can be written and read
 * back. The two bank methods only serialize, with bankAuthToJson nesting the bank account inside
 * the submission. The two list parsers are all or nothing: they return null if the text is not a
 * JSON array or if any element is malformed. JSON errors are caught in every method, so callers
 * get an empty string, null or a partly filled account back rather than an exception.
 */
package com.zenrito.pegadlrecruit.data;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.entity.Profile;
import com.zenrito.pegadlrecruit.entity.Query;
import com.zenrito.pegadlrecruit.entity.Submission;

public class JsonParser {

	/**
	 * Percent-decodes as UTF-8, so a%2Fb becomes a/b and a plus sign becomes a space; on an
	 * encoding exception the result is that exception's text.
	 */
	private String decodeUrl(String value) {
		String url = "";
    	try {
    		url = URLDecoder.decode(value, "UTF-8");
    	}
    	catch (UnsupportedEncodingException ex){
    		url = ex.toString();
    	}
    	return url;
    }
    
	/**
	 * Fields are set in order; if a key is missing or has the wrong type, the JSONException stops
	 * parsing there, so the returned account keeps the fields set before it and defaults after it.
	 * The result is never null.
	 */
	public Account parseAccount(String jsonString) {
		Account account = new Account();
		try {
			JSONObject json = new JSONObject(jsonString);
			account.setId(json.getInt("id"));
			account.setType(json.getInt("type"));
			// get(...).toString() turns a JSON null into the text "null" and a number into its
			// digits.
			account.setIdentityCardNumber(json.get("identityCardNumber").toString());
			account.setUserName(json.get("userName").toString());
			account.setGender(json.getInt("gender"));
			account.setEthnic(json.getInt("ethnic"));
			// The inner try means a bad date only leaves dateOfBirth unset and the remaining
			// fields still parse; a JSON null date arrives as the text "null" and fails here.
			try {
				String dateText = json.get("dateOfBirth").toString();
				Date date = null;
				// parse(String) stops after the pattern it matches, so 1990-05-20T00:00:00 gives
				// 20 May 1990 and the time part is ignored.
				if (dateText != null) date = new SimpleDateFormat("yyyy-MM-dd").parse(dateText);
				account.setDateOfBirth(date);
			} 
			catch (ParseException e) {
				e.printStackTrace();
			}
			account.setMobilePhoneNumber(json.get("mobilePhoneNumber").toString());
			account.setEmailAddress(json.get("emailAddress").toString());
			account.setAppQQNumber(json.get("appQQNumber").toString());
			account.setAppWeChatNumber(json.get("appWeChatNumber").toString());
			account.setEmployeeId(json.get("employeeId").toString());
			account.setPositiveBase64IdCardImage(json.get("positiveBase64IdCardImage").toString());
			account.setNegativeBase64IdCardImage(json.get("negativeBase64IdCardImage").toString());
			
			account.setAccountName(json.get("accountName").toString());
			account.setPassword(json.get("password").toString());
			// getBoolean accepts a JSON boolean or the strings "true" and "false"; anything else
			// throws.
			account.setIsValid(json.getBoolean("isValid"));
			
			// This key starts with a capital letter, unlike the others, and accountToJson writes
			// it the same way.
			account.setValidationType(json.getInt("ValidationType"));
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}

	/**
	 * Produces the key set that parseAccount reads; on a JSONException the method returns an empty
	 * string rather than partial JSON.
	 */
	public String accountToJson(Account account) {
		String jsonString = "";
		JSONObject json = new JSONObject();
		try {
			// In org.json, putting a null value removes the key, so any null field, a null birth
			// date included, is left out of the output instead of written as null.
			json.put("id", account.getId());
			json.put("type", account.getType());
			json.put("identityCardNumber", account.getIdentityCardNumber());
			json.put("userName", account.getUserName());
			json.put("gender", account.getGender());
			json.put("ethnic", account.getEthnic());
			// In the same yyyy-MM-dd pattern that parseAccount reads.
			json.put("dateOfBirth", account.getDateOfBirth() == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(account.getDateOfBirth()));
			json.put("mobilePhoneNumber", account.getMobilePhoneNumber());
			json.put("emailAddress", account.getEmailAddress());
			json.put("appQQNumber", account.getAppQQNumber());
			json.put("appWeChatNumber", account.getAppWeChatNumber());
			json.put("employeeId", account.getEmployeeId());
			json.put("positiveBase64IdCardImage", account.getPositiveBase64IdCardImage());
			json.put("negativeBase64IdCardImage", account.getNegativeBase64IdCardImage());
			
			json.put("accountName", account.getAccountName());
			json.put("password", account.getPassword());
			json.put("isValid", account.getIsValid());
			
			json.put("ValidationType", account.getValidationType());
			jsonString = json.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	/** Serialize the bank account data */
	public String bankAccountToJson(Query account) {
		// Writes a flat object with four keys and returns an empty string if any put fails.
		String jsonString = "";
		JSONObject json = new JSONObject();
		try {
			json.put("accountId", account.getAccountId());
			json.put("accountName", account.getAccountName());
			json.put("accountNumber", account.getAccountNumber());
			json.put("bankName", account.getBankName());
			jsonString = json.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	/** Serialize the id card images together with the nested bank account */
	public String bankAuthToJson(Submission subm) {
		String jsonString = "";
		JSONObject json = new JSONObject();
		try {
			JSONObject bankAccount = new JSONObject();
			
			// Only JSONException is caught, so a null bank account here throws out of the method.
			Query a = subm.getBankAccount();
			bankAccount.put("accountId", a.getAccountId());
			bankAccount.put("accountName", a.getAccountName());
			bankAccount.put("accountNumber", a.getAccountNumber());
			bankAccount.put("bankName", a.getBankName());
			
			json.put("accountId", subm.getAccountId());
			json.put("positiveBase64IdCardImage", subm.getPositiveBase64IdCardImage());
			json.put("negativeBase64IdCardImage", subm.getNegativeBase64IdCardImage());
			// The child is put as a JSONObject, so toString embeds it as a nested object and not
			// as a quoted string.
			json.put("bankAccount", bankAccount);
			
			jsonString = json.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
    
	/**
	 * An input of [] returns an empty list, while invalid text or any bad element returns null, so
	 * callers must tell those two cases apart.
	 */
	public ArrayList<Profile> parseJobPositions(String jsonContent) {
    	JSONArray json = null;
    	
    	/** Try to convert the content JSON to a object */
    	try {
    		json = new JSONArray(jsonContent);
    	}
    	catch (JSONException e){
    		/** Output nothing */
    		return null;
    	}
    	
    	/** Instance a list of job positions */ 
    	ArrayList<Profile> profiles = new ArrayList<Profile>();
    	
    	/** Parse the JSON JobPositions to a list */
    	for (int i = 0; i < json.length(); i++) {
    		try {
    			JSONObject jsonChildNode = json.getJSONObject(i);
	            Profile profile = new Profile();
	            // This key is capitalized as Id while the rest are camelCase; every value is
	            // stored as text, so a count of 5 becomes "5".
	            profile.setId(jsonChildNode.get("Id").toString());
	            profile.setCompanyId(jsonChildNode.get("companyId").toString());
	            profile.setCommission(jsonChildNode.get("commission").toString());
	            profile.setJobTitle(jsonChildNode.get("jobTitle").toString());
	            profile.setTotalHeadCount(jsonChildNode.get("totalHeadCount").toString());
	            profile.setRegistrationCount(jsonChildNode.get("registrationCount").toString());
	            profile.setAvailableCount(jsonChildNode.get("availableCount").toString());
	            profile.setExpirationDate(jsonChildNode.get("expirationDate").toString());
	            profile.setExpirationDays(jsonChildNode.get("expirationDays").toString());
	            profile.setCompanyName(jsonChildNode.get("companyName").toString());
	            // Only detailUrl is percent-decoded before it is stored.
	            profile.setDetailUrl(decodeUrl(jsonChildNode.get("detailUrl").toString()));
	            profiles.add(profile);
        	} 
    		catch (JSONException e) {
    			// One malformed element throws away the whole list, including elements already
    			// parsed.
    			return null;
    		}
    	}
        
    	return profiles;
    }
    
    /** Parse the JSON Announcement to a list */
    public ArrayList<Detail> parseAnnouncements(String jsonContent) {
    	// Same all or nothing rule as parseJobPositions: invalid text or one bad element gives
    	// null, and [] gives an empty list.
    	JSONArray json = null;
    	
    	/** Try to convert the content JSON to a object */
    	try {
    		json = new JSONArray(jsonContent);
    	}
    	catch (JSONException e){
    		/** Output nothing */
    		return null;
    	}
    	
    	/** Instance a list of announcements */ 
    	ArrayList<Detail> announcements = new ArrayList<Detail>();
    	
    	/** Parse the JSON announcements to a list */
    	for (int i = 0; i < json.length(); i++) {
    		try {
    			JSONObject jsonChildNode = json.getJSONObject(i);
    			Detail a = new Detail();
            	// getInt accepts a number or a numeric string such as "7"; other values throw and
            	// end with null.
            	a.setId(jsonChildNode.getInt("Id"));
            	a.setTitle(jsonChildNode.get("title").toString());
            	a.setContent(jsonChildNode.get("content").toString());
            	a.setImageUrl(jsonChildNode.get("imageUrl").toString());
                // Unlike job positions, this URL is stored as received, without decoding.
                a.setDetailUrl(jsonChildNode.get("detailUrl").toString());
                announcements.add(a);
        	} 
    		catch (JSONException e) {
    			return null;
    		}
    	}
        
    	return announcements;
    }
}
