/*
 * Builds each image load as a ChatImageRequest that carries the size limits stored here, and hands
 * every decoded bitmap or error back to this displayer under its url. Call setSizeLimits before
 * loading, because until then all four limits are zero.
 */
package com.obrirel.wuliao.util;

import android.graphics.Bitmap;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.bitmap.ImageDisplayer;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.KJHttpException;
import org.kymjs.kjframe.http.Request;

public class ChatImageDisplayer extends ImageDisplayer{
	
    /**
     * All four limits stay zero until setSizeLimits runs; ChatImageRequest treats a zero max as
     * leaving that side unbounded.
     */
    private int maxWidth;
    private int maxHeight;
    private int minWidth;
    private int minHeight;
	
	public ChatImageDisplayer(BitmapConfig config) {
		super(Core.a(), config);
	}

    @Override
    protected Request<Bitmap> a(final String url, int maxWidth, int maxHeight) {
    	
		// The maxWidth and maxHeight arguments are ignored; the stored limits are used instead.
		return new ChatImageRequest(url,this.maxWidth,this.maxHeight,this.minWidth,this.minHeight,
				new HttpCallBack() {
            @Override
            public void a(int errorNo, String strMsg) {
                super.a(errorNo, strMsg);
                ChatImageDisplayer.this.a(url, new KJHttpException(strMsg));
            }

            @Override
            public void a(Bitmap bitmap) {
                super.a(bitmap);
                ChatImageDisplayer.this.a(url, bitmap);
            }
        });

    }

	
	/**
     * Sets the maximum and minimum sizes used when decoding chat images.
     */
    public void setSizeLimits(int maxWidth, int maxHeight, int minWidth, int minHeight) {
    	
    	// Each new request reads these values, so a change affects only loads started afterwards.
    	this.maxWidth = maxWidth;
    	this.maxHeight = maxHeight;
    	this.minWidth = minWidth;
    	this.minHeight = minHeight;
    }
}
