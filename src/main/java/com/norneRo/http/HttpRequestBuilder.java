/*
 * Collects a URL, method, headers and an optional body through chained setters, then execute sends
 * them in one request and returns the whole response body as a string. The method stays GET unless
 * doPost is called. Headers are applied in the order they were first set. The request body is
 * written as UTF-8 and the response is decoded as UTF-8. The connection is closed after each
 * execute, whether it succeeds or throws.
 */
package com.norneRo.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds and sends one request over HttpURLConnection; the body is sent and read as UTF-8.
 */
public class HttpRequestBuilder {

    private final String url;

    private String method = "GET";

    /**
     * Insertion order is kept, so headers go out in the order they were first set; setting the
     * same name again replaces its value and keeps its place.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Stays null unless setBody is called, and a null body makes execute skip the output step
     * entirely.
     */
    private String body;

    private HttpRequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Starts a request to the given URL.
     */
    public static HttpRequestBuilder create(String url) {
        return new HttpRequestBuilder(url);
    }

    /**
     * Sends the request as POST.
     */
    public HttpRequestBuilder doPost() {
        this.method = "POST";
        return this;
    }

    public HttpRequestBuilder setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequestBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Sends the request and returns the response body.
     */
    public HttpResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Method and headers must be set before the connection opens, and writing the body or
            // asking for the input stream opens it, so this order is required.
            connection.setRequestMethod(method);
            headers.forEach(connection::setRequestProperty);
            if (body != null) {
                // HttpURLConnection refuses getOutputStream with a ProtocolException unless output
                // was enabled first.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For status codes 400 and above HttpURLConnection throws an IOException here instead
            // of returning a stream, so an error response reaches the caller as an exception
            // rather than as a body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the response headers name.
                return new HttpResponse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            // Runs on every exit path, including a failed write or read, so the connection is
            // released either way.
            connection.disconnect();
        }
    }
}
