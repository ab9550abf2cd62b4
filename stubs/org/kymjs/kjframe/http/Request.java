// Stands in for KJFrame's Request: a URL to fetch, how to parse the answer and whom to hand it.
package org.kymjs.kjframe.http;

import java.util.Map;

public abstract class Request<T> {
    /** Callback, or null. */
    protected final HttpCallBack a;
    /** How long a response may be kept, in milliseconds. */
    protected long c;
    private final String url;

    public Request(String url, HttpCallBack callBack) {
        this.url = url;
        a = callBack;
    }

    public String i() {
        return url;
    }

    /** Parses the server's answer. */
    public abstract Response<T> a(NetworkResponse response);

    /** Hands a parsed result on, on the main thread. */
    protected abstract void a(Map<String, String> headers, T result);
}
