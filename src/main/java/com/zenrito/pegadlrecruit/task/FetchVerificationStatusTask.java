package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.activity.PersonalActivity;
import com.zenrito.pegadlrecruit.data.ApiUrls;

/**
 * Fetches the real-name validation type of the account with the id in data[0].
 */
public class FetchVerificationStatusTask extends AsyncTask<String, Void, Integer> {

    /**
     * Must be set before execute(); it is called only with a parsed number.
     */
    public PersonalActivity activity = null;

    @Override
    protected Integer doInBackground(String... data) {
        String text = HttpGet.text(new ApiUrls().validationTypeUrl(data[0]));
        // trim() drops the surrounding whitespace, so " 2\n" gives 2. Text that is not a decimal
        // integer throws NumberFormatException.
        return text.isEmpty() ? null : Integer.valueOf(text.trim());
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The status is unboxed by its reader, so nothing is handed on after a failure.
        if (result != null) {
            activity.onResult(result);
        }
    }
}
