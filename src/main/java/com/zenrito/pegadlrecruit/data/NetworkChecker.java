/*
 * Reports whether the device has a connected active network, using the ConnectivityManager fetched
 * once when the object is built.
 */
package com.zenrito.pegadlrecruit.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
	Context context;
	ConnectivityManager connectivityManager;
	
	public NetworkChecker(Context context) {
		this.context = context;
		// The service is looked up once here, and every later check reuses it.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
    public boolean isNetworkAvailable() {
    	/** Get the active network info from the Connectivity Manager */
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        
        // A null network info means there is no active network, which is treated the same as a
        // network that exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
