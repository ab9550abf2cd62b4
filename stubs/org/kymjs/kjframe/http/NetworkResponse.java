// Stands in for KJFrame's NetworkResponse: what a server answered.
package org.kymjs.kjframe.http;

import java.util.Map;

public class NetworkResponse {
    /** Status code. */
    public final int a;
    /** Body. */
    public final byte[] b;
    /** Headers. */
    public final Map<String, String> c;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        a = statusCode;
        b = data;
        c = headers;
    }
}
