// Stands in for KJFrame's HttpHeaderParser: gives how long a response may be kept; nothing is cached here.
package org.kymjs.kjframe.http;

public class HttpHeaderParser {

    /** Returns the time, in milliseconds since the epoch, until which the response stays fresh. */
    public static long a(long cacheTime, NetworkResponse response) {
        return System.currentTimeMillis() + cacheTime;
    }
}
