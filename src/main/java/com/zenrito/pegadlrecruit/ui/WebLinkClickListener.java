/*
 * Opens the tapped announcement's detail URL in WebViewActivity through WebViewLauncher, using the
 * announcement title as the page title. The row is looked up by position in the list given to the
 * constructor.
 */
package com.zenrito.pegadlrecruit.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegadlrecruit.data.WebViewLauncher;
import com.zenrito.pegadlrecruit.entity.Detail;

import java.util.ArrayList;

public class WebLinkClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;
	private ArrayList<Detail> items;
	
	public WebLinkClickListener(Activity activity, ArrayList<Detail> items) {
		this.activity = activity;
		this.items = items;
	}
	
    @Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    	// The position must line up with the adapter's order over this list, or a different
    	// announcement opens.
    	Detail announcement = items.get(position);
		// A new launcher is made for each tap, using the activity as its context.
		WebViewLauncher launcher = new WebViewLauncher(activity);
		launcher.openWebPage(announcement.getTitle(), announcement.getDetailUrl());
	}
}
