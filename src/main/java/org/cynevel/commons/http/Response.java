/*
 * Status code and body of one HTTP response. HttpClient gives an empty body, not null, when no
 * error stream exists.
 */
package org.cynevel.commons.http;

/**
 * HTTP 响应：状态码及响应体
 */
public class Response {

    private final int statusCode;
    private final String body;

    public Response(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return 响应体文本
     */
    public String getResponseAsString() {
        return body;
    }
}
