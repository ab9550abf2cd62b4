package com.obrirel.wuliao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;

import org.kymjs.kjframe.bitmap.ImageRequest;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpHeaderParser;
import org.kymjs.kjframe.http.KJHttpException;
import org.kymjs.kjframe.http.NetworkResponse;
import org.kymjs.kjframe.http.Response;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Image request that fits each decoded bitmap within the max limits, enlarges the target to honour
 * the min limits, then crops any overflow back to the max.
 */
public class ChatImageRequest extends ImageRequest {
	 /** Lock shared by all requests so that only one image is decoded at a time. */
    private static final Object LOCK = new Object();
    private int maxWidth;
    private int maxHeight;
    private int minWidth;
    private int minHeight;

    public ChatImageRequest(String url, int maxWidth, int maxHeight,int minWidth, int minHeight, HttpCallBack callBack) {
        super(url, maxWidth, maxHeight , callBack);
        
        this.maxWidth = maxWidth;
    	this.maxHeight = maxHeight;
    	this.minWidth = minWidth;
    	this.minHeight = minHeight;
    }

  
    /**
	  * Returns the largest power-of-two divisor for use in downscaling a bitmap that will not result
	  * in the scaling past the desired dimensions.
	  *
	  * @param actualWidth Actual width of the bitmap
	  * @param actualHeight Actual height of the bitmap
	  * @param desiredWidth Desired width of the bitmap
	  * @param desiredHeight Desired height of the bitmap
	  */
	 static int computeSampleSize(int actualWidth, int actualHeight, int desiredWidth,
	         int desiredHeight) {
	     // Figure out how much to scale down by.
	     double wr = (double) actualWidth / desiredWidth;
	     double hr = (double) actualHeight / desiredHeight;
	     // The smaller ratio keeps both sides at or above the desired size. Example: 1000x800 into
	     // 300x300 gives ratios 3.33 and 2.67, so n stops at 2.
	     double ratio = Math.min(wr, hr);
	     float n = 1.0f;
	     while ((n * 2) <= ratio) {
	         n *= 2;
	     }
	
	     return (int) n;
	 }

	 private Bitmap cropBitmap(Bitmap sourceBitmap, int width, int height){
         return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height);
     }   
	 
	 /**
	 * Decodes the response body, scaling and cropping it into the configured size limits.
	 */
	private Response<Bitmap> decodeResponse(NetworkResponse response) {
		byte[] data = response.b;
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // When both maxima are non-positive, the image is decoded once at natural size, with no
        // bounds pass.
        if (maxWidth <= 0 && maxHeight <= 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            // If we have to resize this image, first get the natural bounds.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;

            // Then compute the dimensions we would ideally like to decode to. A zero max does not
            // bound its side.
            if((maxWidth <= 0 || actualWidth<maxWidth)&&(maxHeight <= 0 || actualHeight < maxHeight)){
            	
            	options.inJustDecodeBounds = false;
            	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            	
            }else{
            	
            // Fits the image inside the max box while keeping its aspect ratio: 1000x500 into
            // 400x400 gives 400x200.
            int desiredWidth = computeTargetSize(maxWidth, maxHeight, actualWidth, actualHeight);
            int desiredHeight = computeTargetSize(maxHeight, maxWidth, actualHeight, actualWidth);
            
            // Only one minimum is enforced. Both sides grow by the same factor, so 400x50 with
            // minHeight 100 becomes 800x100 and is later cropped to the max width.
            if(desiredWidth<this.minWidth){
            	
            	float scale = (float)desiredWidth/this.minWidth;
            	desiredWidth = this.minWidth;
            	desiredHeight = (int)(desiredHeight/scale); 
            	
            }else if(desiredHeight<this.minHeight){
            	
            	float scale=(float)desiredHeight/this.minHeight;
            	desiredHeight = this.minHeight;
            	desiredWidth = (int)(desiredWidth/scale);
            	
            }

            // This must be reset after the bounds pass, or the decode below returns no bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = computeSampleSize(actualWidth, actualHeight, desiredWidth,
                    desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
          
            // A sampled bitmap already at the target size is kept as is; any other is scaled to the
            // target, which may grow it to a minimum, and then cropped.
            if (tempBitmap != null && (tempBitmap.getWidth() != desiredWidth ||tempBitmap.getHeight() != desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                
                tempBitmap.recycle();
                
                // Cropping keeps the top-left region, clamped to maxWidth by maxHeight; a zero max
                // leaves that side uncropped.
                if((maxWidth > 0 && bitmap.getWidth() > maxWidth)||(maxHeight > 0 && bitmap.getHeight() > maxHeight)){
                	
                	Bitmap temp = bitmap;
                	int width = maxWidth > 0 && bitmap.getWidth()>maxWidth?maxWidth:bitmap.getWidth();
                	int height = maxHeight > 0 && bitmap.getHeight()>maxHeight?maxHeight:bitmap.getHeight();
                	bitmap = cropBitmap(bitmap, width, height);
                	temp.recycle();
                }
                	
            } else {
                bitmap = tempBitmap;
            }
            	
            }
        }

        // decodeByteArray returns null for data it cannot decode, and that becomes an error
        // response.
        if (bitmap == null) {
			return Response.a(new KJHttpException(response));
        } else {
            return Response.a(bitmap, response.c, HttpHeaderParser.a(c,response));
        }
	}

	/**
	 * Scales one side of a rectangle to fit aspect ratio.
	 *
	 * @param maxPrimary Maximum size of the primary dimension (i.e. width for max width), or zero to maintain aspect ratio with secondary dimension
	 * @param maxSecondary Maximum size of the secondary dimension, or zero to maintain aspect ratio with primary dimension
	 * @param actualPrimary Actual size of the primary dimension
	 * @param actualSecondary Actual size of the secondary dimension
	 */
	private static int computeTargetSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary){
	    if (maxPrimary == 0 && maxSecondary == 0) {
	        return actualPrimary;
	    }
	    if ( maxPrimary == 0 ) {
	        double ratio = (double)maxSecondary / actualSecondary;
	        return (int)(actualPrimary * ratio);
	    }
	    if ( maxSecondary == 0) {
	        return maxPrimary;
	    }
	    double ratio = (double)actualSecondary / actualPrimary;
	    int resized = maxPrimary;
	    if (resized * ratio > maxSecondary) {
	        resized = (int)(maxSecondary / ratio);
	    }
	    return resized;
	}

	@Override
    public Response<Bitmap> a(NetworkResponse response) {
        // Serialize all decode on a global lock to reduce concurrent heap usage.
		synchronized(LOCK){
	        // An OutOfMemoryError during decoding is reported as a failed request instead of
	        // propagating.
	        try {
	             return decodeResponse(response);
	        } catch (OutOfMemoryError e) {
	            KJLoger.a("Caught OOM for %d byte image, url=%s", response.b.length, i());
	            return Response.a(new KJHttpException(e));
	        }
		}
    }

	// Hands the decoded bitmap to the callback, if one was given.
	@Override
	protected void a(Map<String, String> headers, Bitmap bitmap) {
		if (a != null) {
			a.a(bitmap);
		}
	}
}
