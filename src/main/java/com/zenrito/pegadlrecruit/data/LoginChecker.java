/*
 * Decides whether a user counts as logged in by loading the account from AccountStore each time it
 * is asked, so it always reflects what is stored at that moment.
 */
package com.zenrito.pegadlrecruit.data;

import android.content.Context;

import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.store.AccountStore;

public class LoginChecker {
	Context context;
	
	public LoginChecker(Context context) {
		this.context = context;
	}

	public Boolean isLoggedIn() {
		/** Get the account data from store */
		AccountStore accountStore = new AccountStore(context);
		Account account = accountStore.load();
		// An id of -1 or a null account name both count as logged out; both conditions must pass.
		return (account.getId() == -1 || account.getAccountName() == null) ? false : true;
	}
}
