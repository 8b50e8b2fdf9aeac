package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.TextObserver;
import com.zenrito.pegadlrecruit.data.ApiUrls;

import java.util.ArrayList;

/**
 * Fetches the account matching the account name and password in data[0]; a failed request
 * gives "".
 */
public class LoginTask2 extends AsyncTask<ArrayList<String>, Void, String> {

    /**
     * Must be set before execute(), because onPostExecute calls it without a null check.
     */
    public TextObserver listener = null;

    @Override
    protected String doInBackground(ArrayList<String>... data) {
        // data[0] holds the account name at index 0 and the password at index 1. Fewer than two
        // entries throws IndexOutOfBoundsException.
        return HttpGet.text(new ApiUrls().loginUrl(data[0].get(0), data[0].get(1)));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.onResponse(result);
    }
}
