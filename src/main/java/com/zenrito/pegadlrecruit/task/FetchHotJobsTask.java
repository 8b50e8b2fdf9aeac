package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.activity.MainActivity;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Fetches the open job positions for the home list; a failed request gives "".
 */
public class FetchHotJobsTask extends AsyncTask<Void, Void, String> {

    /**
     * Must be set before execute(), because onPostExecute calls it without a null check.
     */
    public MainActivity activity = null;

    @Override
    protected String doInBackground(Void... data) {
        return HttpGet.text(new ApiUrls().jobPositionsUrl());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // This runs on the main thread, and "" is handed on too, so the activity must accept an
        // empty reply.
        activity.onResult(result);
    }
}
