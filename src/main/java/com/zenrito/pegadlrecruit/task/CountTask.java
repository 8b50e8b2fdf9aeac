/*
 * Posts an Account as JSON to the create-account URL on a background thread and turns the reply
 * body into an integer. doInBackground does the network work and returns the number, and
 * onPostExecute hands it to the listener, which must be set before execute. Any IOException,
 * including one raised by an HTTP error status, leaves the body empty and so yields 0.
 */
package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.CountCallback;
import com.zenrito.pegadlrecruit.data.ApiUrls;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.entity.Account;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CountTask extends AsyncTask<Account, Void, Integer> {

    public CountCallback listener = null;

    @Override
    protected Integer doInBackground(Account...data) {
        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        // Ten seconds, applied to both connecting and reading. A timeout surfaces as an
        // IOException and ends as 0.
        int TIMEOUT = 10000;

        try {
            URL url = new URL(new ApiUrls().createAccountUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");

            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches (false);

            OutputStream os = urlConnection.getOutputStream();
            DataOutputStream output = new DataOutputStream(os);

            // Only the first Account is sent; any further ones passed to execute are ignored.
            String json = new JsonParser().accountToJson(data[0]);
            output.write(json.getBytes());

            output.flush();
            output.close();
            os.close();

            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String temp;

            // readLine strips line breaks, so a body split over two lines as 12 and 3 is joined
            // into 123 before parsing.
            while ((temp = reader.readLine()) != null) {
                stringBuilder.append(temp);
            }
            reader.close();

        } catch (
                IOException e) { e.printStackTrace();
        } finally {

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // An empty or non-numeric body, including the empty builder left after an IOException,
        // gives 0: no account was created.
        try {
            return Integer.parseInt(stringBuilder.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground, so the callback may touch the UI.
        this.listener.onResult(result);
    }
}
