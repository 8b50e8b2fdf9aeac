package com.zenrito.pegadlrecruit.data;

import android.net.Uri;

/**
 * Builds the server addresses. Uri.Builder percent-encodes each appended value, so callers pass
 * raw text; already encoded text would be encoded twice.
 */
public class ApiUrls {
	
	/** Return the url for all job positions */
	public String jobPositionsUrl() {
    	String url = "https://jobs.example/JobPortal/api/JobPosition/getAll";
    	// With no parameters appended, this round trip leaves the address unchanged.
    	url = Uri.parse(url).buildUpon().toString();
    	return url;
    }

	/** Return the url for account existence */
	public String accountExistsUrl(String account) {
		// Example: accountExistsUrl("a b") gives ...isAccountExists?accountName=a%20b.
		String url = "https://jobs.example/JobPortal/api/Account/isAccountExists";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountName", account)
				.toString();
		return url;
	}
	
	/** Return the URL for getting the account by account name and password */
	public String loginUrl(String account, String pw) {
		// Parameters go in this order, and the query names must keep these exact spellings.
		String url = "https://jobs.example/JobPortal/api/Account/getByAccountNameAndPassword";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountName", account)
				.appendQueryParameter("password", pw)
				.toString();
		return url;
	}
	
	/** Return the URL of the recommended job application */
	public String recommendedUrl(String accountId, String type, String jobPositionId) {
		String url = "https://jobs.example/JobPortal/FrontendPage/Recommended/Index";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountId", accountId)
				.appendQueryParameter("recommendType", type)
				.appendQueryParameter("jobPositionId", jobPositionId)
				.toString();
		return url;
	}
	
	/** Return the URL for account creation */
	public String createAccountUrl() {
		String url = "https://jobs.example/JobPortal/api/Account/create";
		url = Uri.parse(url)
				.buildUpon()
				.toString();
		return url;
	}
	
	/** Return the URL for loading account from server */
	public String accountByIdUrl(String accountId) {
		String url = "https://jobs.example/JobPortal/api/Account/getById";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountId", accountId)
				.toString();
		return url;
	}
	
	/** Return the URL for validating the sms verifying code */
	public String validateSmsUrl(String phoneNumber, String authSMSCode) {
		// Both values are encoded, so a leading + in the phone number becomes %2B.
		String url = "https://jobs.example/JobPortal/api/MobilePhoneAuth/validate";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("phoneNumber", phoneNumber)
				.appendQueryParameter("authSMSCode", authSMSCode)
				.toString();
		return url;
	}
	
	/** Return the URL for requesting the login log saving */
	public String loginLogUrl(String account, String version, String device) {
		// Device text with spaces is encoded, for example "Model X" becomes Model%20X.
		String url = "https://jobs.example/JobPortal/api/LoginLog/insertLoginLog";
		url = Uri.parse(url).buildUpon()
				.appendQueryParameter("account", account)
				.appendQueryParameter("osVersion", version)
				.appendQueryParameter("deviceInfo", device)
				.toString();
		return url;
	}
	
    /** Return the url for the announcement list */
	public String announcementsUrl() {
		String url = "https://jobs.example/JobPortal/api/Announcement/GetAll";
    	url = Uri.parse(url).buildUpon().toString();
    	return url;
    }

	/** Return the URL for requesting the sms verifying code */
	public String requestSmsUrl(String phoneNumber) {
		String url = "https://jobs.example/JobPortal/api/MobilePhoneAuth/requestSMSAuth";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("phoneNumber", phoneNumber)
				.toString();
		return url;
	}
	
	/** Return the URL for getting all announcements */
	public String announcementHistoryUrl() {
		String url = "https://jobs.example/JobPortal/api/Announcement/GetAllHistory";
    	url = Uri.parse(url).buildUpon().toString();
    	return url;
	}
	
	/** Return the URL of the personal information */
	public String personalInfoUrl(String accountId) {
		String url = "https://jobs.example/JobPortal/FrontendPage/PersonalInfo/Index";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountId", accountId)
				.toString();
		return url;
	}
	
	/** Return the URL for updating the bank authentication data */
	public String updateBankAuthUrl() {
		String url = "https://jobs.example/JobPortal/api/Account/updateBankAuthentication";
		url = Uri.parse(url).buildUpon().toString();
		return url;
	}
	
	/** Return the URL of the self recommendation */
	public String selfRecommendUrl(String id) {
		String url = "https://jobs.example/JobPortal/FrontendPage/Recommended/SelfRecommend";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountId", id)
				.toString();
		return url;
	}
	
	/** Return the URL for updating the real name authentication data */
	public String updateRealNameAuthUrl() {
		String url = "https://jobs.example/JobPortal/api/Account/updateRealNameAuthentication";
		url = Uri.parse(url).buildUpon().toString();
		return url;
	}
	
	/** Return the URL of the external recommendation */
	public String externalRecommendUrl(String id) {
		String url = "https://jobs.example/JobPortal/FrontendPage/Recommended/ExternalRecommend";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountId", id)
				.toString();
		return url;
	}

	/** Return the URL for getting the application version data */
	public String appVersionUrl() {
		String url = "http://apps.example/AppCenter/api/AndroidAppVersion/JobPortal";
		url = Uri.parse(url).buildUpon().toString();
    	return url;
	}
	
	/** Return the URL for getting the account validation type */
	public String validationTypeUrl(String accountId) {
		String url = "https://jobs.example/JobPortal/api/Account/getValidationTypeByAccountId";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountId", accountId)
				.toString();
		return url;
	}
	
	/** Return the URL for getting the id card number existence */
	public String idCardExistsUrl(String identityCardNumber) {
		String url = "https://jobs.example/JobPortal/api/Account/isIdCardExists";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("identityCardNumber", identityCardNumber)
				.toString();
		return url;
	}
	
	/** Return the URL for sending the password */
	public String sendPasswordUrl(String accountName) {
		String url = "https://jobs.example/JobPortal/api/Account/sendPassword";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("accountName", accountName)
				.toString();
		return url;
	}
	
	/** Return the URL for getting the mobile phone number existence */
	public String mobilePhoneExistsUrl(String mobilePhoneNumber) {
		String url = "https://jobs.example/JobPortal/api/Account/isMobilePhoneNumberExist";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("mobilePhoneNumber", mobilePhoneNumber)
				.toString();
		return url;
	}
	
	/** Return the URL for getting the email address existence */
	public String emailExistsUrl(String emailAddress) {
		String url = "https://jobs.example/JobPortal/api/Account/isEmailAddressExist";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("emailAddress", emailAddress)
				.toString();
		return url;
	}
	
	/** Return the URL for getting the user name validation */
	public String userNameValidUrl(String userName) {
		String url = "https://jobs.example/JobPortal/api/Account/isUserNameValid";
		url = Uri.parse(url)
				.buildUpon()
				.appendQueryParameter("userName", userName)
				.toString();
		return url;
	}
}
