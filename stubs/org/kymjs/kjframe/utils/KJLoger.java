// Stands in for KJFrame's KJLoger: writes debug lines through android.util.Log.
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {
    public static final String TAG = "KJLoger";

    public static void a(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
