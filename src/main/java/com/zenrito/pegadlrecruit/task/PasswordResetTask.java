package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.TextListener;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Asks the server to send the password of the account named in data[0]; hands on its
 * message, or "" when the request fails.
 */
public class PasswordResetTask extends AsyncTask<String, Void, String> {

    /**
     * Must be set before execute(), because onPostExecute calls it without a null check.
     */
    public TextListener listener = null;

    @Override
    protected String doInBackground(String... data) {
        return HttpGet.text(new ApiUrls().sendPasswordUrl(data[0]));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The server's message is handed on unchanged, and "" means the request failed.
        listener.onResult(result);
    }
}
