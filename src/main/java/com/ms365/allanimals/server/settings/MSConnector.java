/*
 * Fetches the text of one URL on AsyncTask's background thread and passes the outcome to a
 * Methods.Response on the main thread. On failure doInBackground stores a message in mError and
 * returns null, and onPostExecute reads that message. The two methods therefore share state
 * through the return value and mError. Each instance serves a single execute call.
 */
package com.ms365.allanimals.server.settings;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one URL off the main thread and hands the body to responseOK, or the reason it failed
 * (no answer, or a status other than 200) to responseFail, on the main thread.
 */
public class MSConnector extends AsyncTask<String, Void, String> {

    private Methods.Response mResponse;
    private String mError;

    public MSConnector(Methods.Response response) {
        mResponse = response;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                // Any status other than 200, other 2xx codes included, ends the request as a
                // failure without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    mError = "Server error " + connection.getResponseCode();
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream in 8 KB chunks until read returns -1 at the end of the stream.
                for (int count; (count = in.read(buffer)) != -1; )
                    body.write(buffer, 0, count);
                // The body is decoded only after all of its bytes are in, so a multibyte UTF-8
                // character split across chunks stays whole.
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            mError = "No answer from the server";
            return null;
        }
    }

    @Override
    protected void onPostExecute(String content) {
        // A null content always comes with mError already set by doInBackground.
        if (content != null)
            mResponse.responseOK(content);
        else
            mResponse.responseFail(mError);
    }
}
