// Stands in for KJFrame's ImageDisplayer: shows a URL's image in an ImageView, with no cache.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.KJHttp;
import org.kymjs.kjframe.http.KJHttpException;
import org.kymjs.kjframe.http.Request;
import org.kymjs.kjframe.utils.KJLoger;

public abstract class ImageDisplayer {
    private final KJHttp http;
    private final Map<String, ImageView> waitingViews = new HashMap<>();

    public ImageDisplayer(KJHttp http, BitmapConfig config) {
        this.http = http;
    }

    /** Fetches the image at url and shows it in imageView once it is decoded. */
    public void display(ImageView imageView, String url) {
        waitingViews.put(url, imageView);
        http.add(a(url, imageView.getWidth(), imageView.getHeight()));
    }

    /** Builds the request that fetches and decodes the image at url. */
    protected abstract Request<Bitmap> a(String url, int maxWidth, int maxHeight);

    protected void a(String url, Bitmap bitmap) {
        ImageView imageView = waitingViews.remove(url);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    protected void a(String url, KJHttpException e) {
        KJLoger.a("Failed to show %s: %s", url, e.getMessage());
        waitingViews.remove(url);
    }
}
