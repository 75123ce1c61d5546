/*
 * Holds the body text of an HTTP response; the no-argument constructor leaves it null.
 */
package com.norneRo.http;

public class HttpResponse {


    private String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public HttpResponse() {
    }

    public String getBody() {
        return this.body;
    }

}
