package com.zenrito.pegadlrecruit.data;

import com.zenrito.pegadlrecruit.entity.Account;

public class PositiveCountChecker {
	/** Check if the returned account has a positive id */
	public Boolean hasPositiveRecords(String urlContent) {
		JsonParser parser = new JsonParser();
		Account account = parser.parseAccount(urlContent);
		// Only an id above zero counts; zero or a negative id gives false.
		return (account.getId() > 0) ? true : false;
	}
}
