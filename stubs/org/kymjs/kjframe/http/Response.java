// Stands in for KJFrame's Response: a parsed result, or the error that parsing gave.
package org.kymjs.kjframe.http;

import java.util.Map;

public class Response<T> {
    public final T result;
    public final Map<String, String> headers;
    public final KJHttpException error;

    private Response(T result, Map<String, String> headers, KJHttpException error) {
        this.result = result;
        this.headers = headers;
        this.error = error;
    }

    public static <T> Response<T> a(T result, Map<String, String> headers, long freshUntil) {
        return new Response<T>(result, headers, null);
    }

    public static <T> Response<T> a(KJHttpException error) {
        return new Response<T>(null, null, error);
    }
}
