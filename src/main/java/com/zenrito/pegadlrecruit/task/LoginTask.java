/*
 * Posts a Query of bank details as JSON to the bank-auth update URL on a background thread and
 * reports whether the server said true. The reply body is joined into one string and read with
 * Boolean.valueOf. onPostExecute then passes the result to the FlagHandler listener, which must be
 * set before execute.
 */
package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.FlagHandler;
import com.zenrito.pegadlrecruit.data.ApiUrls;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.entity.Query;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoginTask extends AsyncTask<Query, Void, Boolean> {

    public FlagHandler listener = null;

    @Override
    protected Boolean doInBackground(Query... data) {

        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        int TIMEOUT = 10000;

        try {
            URL url = new URL(new ApiUrls().updateBankAuthUrl());
            urlConnection = (HttpURLConnection) url.openConnection();

            // getBytes below uses the platform default charset, which is UTF-8 on Android and so
            // matches this header.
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

            String json = new JsonParser().bankAccountToJson(data[0]);
            output.write(json.getBytes());

            output.flush();
            output.close();
            os.close();

            // getInputStream throws an IOException on an HTTP error status, so such replies end as
            // an empty body and false.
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

        // Only the text true gives true, in any letter case, so TRUE gives true. A body of 1, yes
        // or nothing at all gives false.
        return Boolean.valueOf(stringBuilder.toString());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the main thread, so the handler can update views directly.
        listener.onResult(result);
    }
}
