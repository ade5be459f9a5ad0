// Stand-in for xUtils 2's request class, of which the app uses only the method names.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    public enum HttpMethod {
        POST
    }

    private HttpRequest() {
    }
}
