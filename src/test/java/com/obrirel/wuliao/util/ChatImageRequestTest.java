/*
 * Tests ChatImageRequest on its own: scaling a decoded body into the size limits, the error for
 * bytes that are no image, the sample-size choice, and handing the bitmap to the callback. png
 * builds a blank RGB PNG of a given size. decode wraps those bytes in a status-200 NetworkResponse
 * and calls the request's parse method directly, so no network or thread is involved.
 */
package com.obrirel.wuliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.NetworkResponse;
import org.kymjs.kjframe.http.Response;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ChatImageRequestTest {

    /**
     * Encodes a black width x height RGB image as PNG bytes; ChatImageDisplayerTest serves these
     * bytes too.
     */
    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static Response<Bitmap> decode(byte[] data, int maxW, int maxH, int minW, int minH) {
        // The URL is never fetched, and there is no callback because only parsing runs.
        ChatImageRequest request = new ChatImageRequest("http://host/a.png", maxW, maxH, minW, minH, null);
        return request.a(new NetworkResponse(200, data, new HashMap<String, String>()));
    }

    private static String size(Response<Bitmap> response) {
        return response.result.getWidth() + "x" + response.result.getHeight();
    }

    @Test
    public void decodesIntoTheSizeLimits() throws Exception {
        // 1000x500 fitted into 400x400 keeps its 2:1 ratio, giving 400x200.
        assertEquals("400x200", size(decode(png(1000, 500), 400, 400, 0, 0)));
        // 1000x125 scaled to width 400 would be 400x50, below minH 100, so the height is raised to
        // 100.
        assertEquals("400x100", size(decode(png(1000, 125), 400, 400, 0, 100)));
        // 450x50 would scale to about 400x44; minH again lifts the height to 100.
        assertEquals("400x100", size(decode(png(450, 50), 400, 400, 0, 100)));
        // A maxH of 0 leaves the height unbounded, so the width alone scales 1000x500 to 400x200.
        assertEquals("400x200", size(decode(png(1000, 500), 400, 0, 0, 0)));
        // With all limits 0 the original size is kept.
        assertEquals("1000x500", size(decode(png(1000, 500), 0, 0, 0, 0)));
        // An image already inside the limits is not enlarged.
        assertEquals("300x200", size(decode(png(300, 200), 400, 400, 0, 0)));
    }

    @Test
    public void bytesThatAreNoImageGiveAnError() {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Response<Bitmap> response = decode("not an image".getBytes(), 400, 400, 0, 0);
        assertNull(response.result);
        // 12 is the byte length of "not an image".
        assertEquals("Cannot parse a response of 12 bytes, status 200", response.error.getMessage());
    }

    @Test
    public void sampleSizeKeepsBothSidesAtOrAboveTheTarget() {
        // Halving 1000x800 gives 500x400, still at or above 300x300; halving again would give
        // 250x200, below the target, so 2 is expected.
        assertEquals(2, ChatImageRequest.computeSampleSize(1000, 800, 300, 300));
    }

    @Test
    public void handsTheBitmapToTheCallback() {
        final Bitmap[] got = new Bitmap[1];
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new ChatImageRequest("u", 0, 0, 0, 0, new HttpCallBack() {
            @Override
            public void a(Bitmap b) {
                got[0] = b;
            }
        }).a(new HashMap<String, String>(), bitmap);
        assertSame(bitmap, got[0]);
        // Delivering a bitmap with a null callback must not throw.
        new ChatImageRequest("u", 0, 0, 0, 0, null).a(new HashMap<String, String>(), bitmap);
    }
}
