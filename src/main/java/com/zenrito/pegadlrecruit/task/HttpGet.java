/*
 * Opens an HttpURLConnection with ten-second connect and read timeouts and reads a 200 reply as
 * UTF-8 text; the connection is released in the finally block.
 */
package com.zenrito.pegadlrecruit.task;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The GET request the fetch tasks share. Gives the body of a 200 reply with its lines joined, or
 * "" when the request fails.
 */
class HttpGet {

    static String text(String address) {
        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        int TIMEOUT = 10000;

        try {
            urlConnection = (HttpURLConnection) new URL(address).openConnection();
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);

            // Any other status leaves the builder empty, so a 404 or 500 also gives "", and its
            // body is not read.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String temp;

                while ((temp = reader.readLine()) != null) {
                    // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
                    stringBuilder.append(temp);
                }
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Drops text read before the failure, so a read that breaks halfway gives "" rather
            // than a cut-off body.
            stringBuilder.setLength(0);
        } finally {
            // Still null when the URL could not be built or opened; MalformedURLException is an
            // IOException and lands in the catch above.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return stringBuilder.toString();
    }
}
