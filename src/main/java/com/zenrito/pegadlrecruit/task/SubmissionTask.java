/*
 * Posts a Submission, holding the ID card images and the bank details, as JSON to the real-name
 * auth update URL on a background thread, and reports whether the server replied true.
 * doInBackground serialises it with JsonParser.bankAuthToJson, joins the reply lines and parses
 * them with Boolean.valueOf. onPostExecute hands the result to the FlagObserver through
 * onResponse, so the listener must be set before execute.
 */
package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.FlagObserver;
import com.zenrito.pegadlrecruit.data.ApiUrls;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.entity.Submission;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SubmissionTask extends AsyncTask<Submission, Void, Boolean> {

    public FlagObserver listener = null;

    @Override
    protected Boolean doInBackground(Submission... data) {

        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        // Ten seconds for both connecting and reading. Hitting either limit raises an IOException,
        // which ends as false.
        int TIMEOUT = 10000;

        try {
            URL url = new URL(new ApiUrls().updateRealNameAuthUrl());
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setRequestProperty("Accept", "application/json");

            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches (false);

            OutputStream os = urlConnection.getOutputStream();
            DataOutputStream output = new DataOutputStream(os);

            String json = new JsonParser().bankAuthToJson(data[0]);
            output.write(json.getBytes());

            output.flush();
            output.close();
            os.close();

            // An HTTP error status makes getInputStream throw, so the body stays empty and the
            // result is false.
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String temp;

            while ((temp = reader.readLine()) != null) {
                stringBuilder.append(temp);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // True only for the text true, in any letter case, such as True; a body of ok or an empty
        // body gives false.
        return Boolean.valueOf(stringBuilder.toString());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        listener.onResponse(result);
    }
}
