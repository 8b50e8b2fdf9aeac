/*
 * Fetches the announcements with HttpGet off the main thread, then hands the text to
 * MainActivity.onResponse, passing "" on failure. The activity field must be set before execute,
 * since onPostExecute calls it without a null check.
 */
package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.activity.MainActivity;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Fetches the current announcements for the home list; a failed request gives "".
 */
public class FetchAnnouncementsTask extends AsyncTask<Void, Void, String> {

    public MainActivity activity = null;

    @Override
    protected String doInBackground(Void... data) {
        return HttpGet.text(new ApiUrls().announcementsUrl());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.onResponse(result);
    }
}
