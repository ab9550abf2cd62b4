// Stands in for KJFrame's ImageRequest: a request for a bitmap; subclasses decode and deliver it.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.Request;

public abstract class ImageRequest extends Request<Bitmap> {

    public ImageRequest(String url, int maxWidth, int maxHeight, HttpCallBack callBack) {
        super(url, callBack);
    }
}
