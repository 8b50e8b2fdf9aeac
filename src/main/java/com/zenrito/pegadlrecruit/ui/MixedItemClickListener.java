/*
 * Handles taps on a list whose rows can be of different types, picking the row by position from
 * the list it was given. A Profile opens JobDetailActivity with its id and detail URL, a Detail
 * opens its page through WebViewLauncher, and a Token whose value equals the localized
 * announcement text opens HistoryItemListActivity. A row of any other type, or a Token with
 * different text, does nothing.
 */
package com.zenrito.pegadlrecruit.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.activity.HistoryItemListActivity;
import com.zenrito.pegadlrecruit.activity.JobDetailActivity;
import com.zenrito.pegadlrecruit.data.WebViewLauncher;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.entity.Profile;
import com.zenrito.pegadlrecruit.entity.Token;

import java.util.ArrayList;

public class MixedItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Holds the most recently tapped item; openJobDetail reads it, so it must be set before that
	 * call.
	 */
	Object selected;
	private Activity activity;
	private ArrayList<Object> items;
	
	public MixedItemClickListener(Activity activity, ArrayList<Object> items) {
		this.activity = activity;
		this.items = items;
	}
	
	private void openJobDetail() {
		Profile p = (Profile) selected;

		/** Open the job detail page */
		Intent intent = new Intent();
		intent.setClass(activity, JobDetailActivity.class);
		intent.putExtra("Id", p.getId());
		intent.putExtra("detailUrl", p.getDetailUrl());
		activity.startActivity(intent);
	}
	
    @Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    	// The position must index the same list in the same order as the adapter, or the wrong
    	// item is opened.
    	selected = items.get(position);
    	
    	// These are separate if statements rather than else-if; each item type matches at most one
    	// of them.
    	if (selected instanceof Profile) openJobDetail();

        if (selected instanceof Detail) {
	        Detail a = (Detail) selected;
	        WebViewLauncher launcher = new WebViewLauncher(activity);
	        launcher.openWebPage(a.getTitle(), a.getDetailUrl());
        }

        if (selected instanceof Token) {
        	Token t = (Token) selected;
    		// The token is matched by comparing it with the localized string, so the result
    		// depends on the current language resources.
    		if (t.getValue().equals(activity.getString(R.string.announcement))) {
        	   	Intent intent = new Intent();
        	   	intent.setClass(activity, HistoryItemListActivity.class);
        		activity.startActivity(intent);
        	}
        }
	}
}
