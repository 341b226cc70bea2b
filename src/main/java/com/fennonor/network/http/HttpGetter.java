/*
 * Performs a blocking HTTP GET with timestamp and authorization headers and returns the response
 * body as one string. On any exception it returns an error message from ErrorMessages instead.
 * Callers therefore always get a String and cannot tell a body from an error by its type.
 */
package com.fennonor.network.http;

import android.util.Log;

import com.drasalia.basecommonlib.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetter {

    public String request(String path, String token) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();

            // The timestamp is in whole seconds; for example, 1700000000123 ms becomes
            // "1700000000".
            connection.addRequestProperty("Access-Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // A null token is sent as an empty Authorization header rather than left out.
            connection.addRequestProperty("Authorization", token == null ? "" : token);

            connection.setRequestMethod("GET");
            // Both timeouts are 2 seconds. A timeout lands in the catch and becomes the timeout
            // message.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);

            Log.i("运行",connection.getResponseCode()+"code");
            // Any status other than 200 returns an empty string, with no error text.
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                // readLine strips line breaks, so the lines of a multi-line body are joined with
                // no separator.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                System.out.println(builder);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return ErrorMessages.describeError(e);
        } finally {
            // The reader and the connection are released on success and on failure alike.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return builder.toString();
    }
}
