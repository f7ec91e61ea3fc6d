// Stand-in for the pool framework's repackaged OkHttp Request, which no registry serves: what was
// sent, for the error callback.
package com.poolsdk.okhttpp;

public final class Request {
    private final String method;
    private final String url;
    private final String body;

    public Request(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + body;
    }
}
