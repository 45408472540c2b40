package com.caltelix.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells whether a server can be reached. It blocks, so callers run it off the main thread.
 */
public class CheckConnectivity {

    private static final int TIMEOUT_MS = 5000;

    /**
     * True when the url's server answers an HTTP request, whatever its status code; false when
     * no connection or answer comes within the timeout.
     */
    public static boolean RouterIsConnected(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.getResponseCode();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
