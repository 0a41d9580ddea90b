// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reads local files (a path, or file://) and http(s) uris; an HTTP status outside 2xx is an error. */
public final class DefaultDataSource implements DataSource {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    DefaultDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    @Override
    public InputStream openStream(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // Only files and network uris are read here; ExoPlayer's DefaultDataSource also serves
        // asset, content and raw resource uris.
        if (scheme == null || scheme.equals("file")) return new FileInputStream(uri.getPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            connection.disconnect();
            throw new HttpDataSource.InvalidResponseCodeException(responseCode, "Response code: " + responseCode);
        }
        return connection.getInputStream();
    }
}
