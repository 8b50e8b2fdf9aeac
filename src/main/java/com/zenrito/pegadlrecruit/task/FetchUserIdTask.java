package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.activity.PersonalActivity;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Fetches the account with the id in data[0] as JSON.
 */
public class FetchUserIdTask extends AsyncTask<String, Void, String> {

    /**
     * Must be set before execute(); it is called only when the reply is not empty.
     */
    public PersonalActivity activity = null;

    @Override
    protected String doInBackground(String... data) {
        // Only the first argument is read, and any further ones are ignored.
        return HttpGet.text(new ApiUrls().accountByIdUrl(data[0]));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The profile is parsed and saved, so nothing is handed on after a failure.
        if (!result.isEmpty()) {
            activity.onResult(result);
        }
    }
}
