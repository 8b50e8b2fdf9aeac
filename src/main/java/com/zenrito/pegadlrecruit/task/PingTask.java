/*
 * Reports a login to the server and forgets it: it builds the account, OS version and device info,
 * sends a GET to the login-log URL and discards the reply. Nothing is returned and there is no
 * callback, so callers cannot learn whether the request worked.
 */
package com.zenrito.pegadlrecruit.task;

import android.os.AsyncTask;

import com.zenrito.pegadlrecruit.data.ApiUrls;
import com.zenrito.pegadlrecruit.data.DeviceInfoProvider;
import com.zenrito.pegadlrecruit.entity.UrlParams;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PingTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... data) {

        HttpURLConnection urlConnection = null;

        // Every exception in this block, runtime ones included, is caught below and dropped with
        // no log.
        try {
            // data[0] is required; DeviceInfoProvider builds the account, OS version and device for
            // loginLogUrl.
            UrlParams params = new DeviceInfoProvider().createDeviceInfo(data[0]);
            URL url = new URL(new ApiUrls().loginLogUrl(params.account, params.osVersion, params.deviceInfo));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(in));
                // Only the first line of the reply is read, and its value is not used.
                bufferedReader.readLine();
                bufferedReader.close();
            }
            urlConnection.disconnect();
        } catch (Exception e){

        }

        return null;
    }
}
