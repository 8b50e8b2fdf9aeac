/*
 * Opens WebViewActivity for a given title and URL, passing both as intent extras, from whatever
 * Context it was built with.
 */
package com.zenrito.pegadlrecruit.data;

import android.content.Context;
import android.content.Intent;

import com.zenrito.pegadlrecruit.activity.WebViewActivity;

public class WebViewLauncher {
	private Context context;
	
	public WebViewLauncher(Context context) {
		this.context = context;
	}
	
	public void openWebPage(String name, String url) {
		/** Open the web page for the item */
		Intent intent = new Intent();
		// Starting an activity from a non-Activity context needs this flag on Android, or
		// startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("title",  name);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
