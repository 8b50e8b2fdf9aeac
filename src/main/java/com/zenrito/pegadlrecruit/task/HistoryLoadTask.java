/*
 * Fetches the full announcement history with HttpGet and hands the text to the listener's
 * onResult. Unlike the tasks that skip empty results, it passes "" on to the listener too. The
 * listener must be set before execute.
 */
package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.TextHandler;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Fetches all announcements, old ones included; a failed request gives "".
 */
public class HistoryLoadTask extends AsyncTask<Void, Void, String> {

    public TextHandler listener = null;

    @Override
    protected String doInBackground(Void... data) {
        return HttpGet.text(new ApiUrls().announcementHistoryUrl());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.onResult(result);
    }
}
