// Stands in for KJFrame's KJHttpException: why a request failed.
package org.kymjs.kjframe.http;

public class KJHttpException extends Exception {

    public KJHttpException(String message) {
        super(message);
    }

    public KJHttpException(NetworkResponse response) {
        super("Cannot parse a response of " + response.b.length + " bytes, status " + response.a);
    }

    public KJHttpException(Throwable cause) {
        super(cause);
    }
}
