package com.norneRo.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Appends URL-encoded query parameters to a base URL.
 */
public class UrlBuilder {

    private final StringBuilder url;

    private UrlBuilder(String url) {
        this.url = new StringBuilder(url);
    }

    /**
     * Starts from the given base URL.
     */
    public static UrlBuilder create(String url) {
        return new UrlBuilder(url);
    }

    /**
     * Adds name=value, both encoded as UTF-8; a null value leaves the parameter out.
     */
    public UrlBuilder addQuery(String name, String value) {
        if (value == null) {
            return this;
        }
        url.append(url.indexOf("?") < 0 ? '?' : '&')
                .append(encode(name)).append('=').append(encode(value));
        return this;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
