package com.zenrito.pegadlrecruit.data;

import android.app.Activity;
import android.content.Intent;

import com.zenrito.pegadlrecruit.R;

public class ShareHelper {
	/** Share the app's name and its download page through a chooser */
	public static void share(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Sends one line: the app name, a space, then the download page, for example "招聘 " +
		// DOWNLOAD_URL.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + AppUpdater.DOWNLOAD_URL);
		// The chooser asks each time instead of using a default app.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}
}
