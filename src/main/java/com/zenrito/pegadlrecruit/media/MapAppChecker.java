package com.zenrito.pegadlrecruit.media;

import android.content.Context;
import android.content.pm.PackageManager;

public class MapAppChecker {
	/** Package of the AMap app, which opens the "androidamap" links */
	private static final String AMAP_PACKAGE = "com.autonavi.minimap";

	public boolean isInstalled(Context context) {
		try {
			// Flags 0 ask for no extra details. The call throws NameNotFoundException when the
			// package is absent.
			context.getPackageManager().getPackageInfo(AMAP_PACKAGE, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
