/*
 * Performs one HTTPS GET. Parameters are URL-encoded into the query string, headers added with
 * addHeader are sent as request properties, and the body is read as UTF-8 into an HttpResponse
 * together with the status code. The stream and connection are released in finally whether the
 * request succeeds or throws.
 */
package app.http;

import androidx.annotation.NonNull;

import app.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class UrlRequest {

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public UrlRequest(@NonNull String url, @NonNull Map<String, String> params) {
        this.url = url;
        // Stored as given, not copied, so changes to the map before execute show up in the query.
        this.params = params;
        this.headers = new HashMap<>();
    }
    public UrlRequest addHeader(@NonNull String key, @NonNull String value) {
        headers.put(key, value);
        return this;
    }

    public HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        try {
            String url = appendQuery(this.url, this.params);
            Logger.getLogger().i("GET Request URL: " + url);
            // The cast means only https URLs work; an http URL yields a connection of another
            // class and a ClassCastException.
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds, given in milliseconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }

            connection.connect();
            int responseCode = connection.getResponseCode();
            // For error status codes HttpURLConnection's getInputStream throws an IOException, so
            // the caller gets that exception rather than an HttpResponse carrying the code.
            inputStream = connection.getInputStream();
            String response = inputStream == null ? null : readBody(inputStream);

            return new HttpResponse(responseCode, response);

        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @NonNull
    private String appendQuery(@NonNull String url, @NonNull Map<String, String> params) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer(url);
        String query = buildQuery(params);
        // Empty params leave the URL untouched. Otherwise the query is joined with & when the URL
        // already has a ?, skipping the & if it already ends with one, or a ? is added first.
        // Example: "a?x=1" with {y: "b c"} gives "a?x=1&y=b+c".
        if (query.isEmpty()) return url;
        else if (url.contains("?")) {
            buffer.append(!url.endsWith("&") ? "&" + query : query);
        } else {
            buffer.append("?").append(query);
        }
        return buffer.toString();
    }

    @NonNull
    private String buildQuery(@NonNull Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> entry;

        entry = iterator.next();
        // Only values are URL-encoded, keys are appended as they are, and a null value gives an
        // empty value such as key=; pairs follow the map's iteration order.
        result.append(entry.getKey()).append("=")
                .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");

        while (iterator.hasNext()) {
            entry = iterator.next();
            result.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        return result.toString();
    }

    @NonNull
    private String readBody(@NonNull InputStream inputStream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder output = new StringBuilder();
        int read;

        // Reads in chunks of up to 8192 chars until end of stream, appending only the chars each
        // read filled.
        while ((read = reader.read(buffer)) != -1) {
            output.append(buffer, 0, read);
        }
        return output.toString();
    }
}
