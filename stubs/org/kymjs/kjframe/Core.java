// Stands in for KJFrame's Core: only the member that the app calls.
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.KJHttp;

public class Core {
    private static final KJHttp HTTP = new KJHttp();

    /** The one HTTP client shared by the app. */
    public static KJHttp a() {
        return HTTP;
    }
}
