package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.activity.MainActivity;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Fetches the latest version number of the app for the update check.
 */
public class VerifyLoginTask extends AsyncTask<Void, Void, String> {

    /**
     * Must be set before execute(); it is called only with a non-empty reply.
     */
    public MainActivity activity = null;

    @Override
    protected String doInBackground(Void... data) {
        // Failures and non-200 replies both give "", which onPostExecute drops.
        return HttpGet.text(new ApiUrls().appVersionUrl());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The update check parses the text as a number, so nothing is handed on after a failure.
        if (!result.isEmpty()) {
            activity.onNotify(result);
        }
    }
}
