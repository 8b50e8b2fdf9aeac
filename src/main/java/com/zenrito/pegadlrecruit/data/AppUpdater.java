/*
 * Compares the installed version name with a given version string and offers the user a way to the
 * download page. The caller passes in the Activity, and every method uses it for the package
 * lookup, the dialog and starting the browser intent. A typical flow calls isNewerVersion with a
 * version from elsewhere and, on true, calls showUpdateDialog, whose confirm button leads to
 * openDownloadPage.
 */
package com.zenrito.pegadlrecruit.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrito.pegadlrecruit.R;

public class AppUpdater {
	/** The download page of the app, also shared by ShareHelper */
	public static final String DOWNLOAD_URL = "https://jobs.example/JobPortal/FrontendPage/Download/android";

	private Activity activity;

	public AppUpdater(Activity activity) {
		this.activity = activity;
	}
	
	public Boolean isNewerVersion(String version) {
		// Compared part by part, so 1.10 is newer than 1.9 and 1.0.1 newer than 1.0.
		String[] currentVersion = getVersionName().split("\\.");
		String[] newVersion = version.split("\\.");
		for (int i = 0; i < Math.max(currentVersion.length, newVersion.length); i++) {
			// A missing part counts as 0, so 1.0 and 1.0.0 are equal and the method returns false;
			// every dotted part must parse as an int.
			int current = i < currentVersion.length ? Integer.parseInt(currentVersion[i]) : 0;
			int latest = i < newVersion.length ? Integer.parseInt(newVersion[i]) : 0;
			// The first differing part decides the answer, e.g. current 1.9 against 1.10: part 0
			// is 1 and 1, part 1 is 9 and 10, so it returns true.
			if (latest != current) return (latest > current) ? true : false;
		}
		return false;
	}
	
	public String getVersionName() {
		/** Get version name */
		String versionName = "";
		try {
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the empty string set above is what gets returned.
			e.printStackTrace();
		}
		return versionName;
	}
	
	public void showUpdateDialog() {
		/** Setup the confirm dialog */
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getString(R.string.prompt));
		dialog.setMessage(activity.getString(R.string.new_version));
		// With cancel turned off, back or an outside tap won't close the dialog; the confirm
		// button is the only way out.
		dialog.setCancelable(false);
		dialog.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            	/** Go to the download page */
            	openDownloadPage();
            }
        });
		
		/** Show the confirm dialog */
   		dialog.show();
	}
	
	public void openDownloadPage() {
		// ACTION_VIEW with an https URI lets the system choose a browser or another app that
		// handles the link.
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
		activity.startActivity(viewIntent);
	}
}
