package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.callback.FlagListener;
import com.zenrito.pegadlrecruit.data.ApiUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends identityCardNumber in the idCardExistsUrl GET and reads a boolean reply. listener must be
 * set before execute().
 */
public class CheckTask extends AsyncTask<String, Void, Boolean> {

    public FlagListener listener = null;

    @Override
    protected Boolean doInBackground(String... data) {

        String identityCardNumber = data[0];

        try {
            URL url = new URL(new ApiUrls().idCardExistsUrl(identityCardNumber));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();


            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(in));
                // Only the first line of the body is read; "true", in any case, gives true, and an
                // empty body false.
                String line = bufferedReader.readLine();
                bufferedReader.close();
                urlConnection.disconnect();
                return Boolean.valueOf(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // A status other than 200 or an IOException both give false.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        listener.onResult(result);
    }
}
