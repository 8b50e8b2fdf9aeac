/*
 * Builds a UrlParams record that holds an account name, the OS release and the device model. It
 * also loads the stored account and starts a PingTask with its name, but only when a name is
 * stored.
 */
package com.zenrito.pegadlrecruit.data;

import android.content.Context;

import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.entity.UrlParams;
import com.zenrito.pegadlrecruit.store.AccountStore;
import com.zenrito.pegadlrecruit.task.PingTask;

public class DeviceInfoProvider {
	public UrlParams createDeviceInfo(String account) {
		UrlParams log = new UrlParams();
		log.setAccount(account);
		log.setOsVersion(android.os.Build.VERSION.RELEASE);
		log.setDeviceInfo(android.os.Build.MODEL);
		return log;
	}

	/** Run the task with the stored account name, if there is one */
	public void syncAccount(Context context) {
		AccountStore accountStore = new AccountStore(context);
		Account account = accountStore.load();
		// A null account name means no account is stored, so no task is started.
		if (account.getAccountName() != null)
			new PingTask().execute(account.getAccountName());
	}
}
