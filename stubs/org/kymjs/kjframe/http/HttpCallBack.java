// Stands in for KJFrame's HttpCallBack: what a request reports to; empty by default.
package org.kymjs.kjframe.http;

import android.graphics.Bitmap;

public class HttpCallBack {

    public void a(int errorNo, String strMsg) {
    }

    public void a(Bitmap bitmap) {
    }
}
