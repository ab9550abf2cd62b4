/*
 * Displays one URL's image through ChatImageDisplayer in a Robolectric ImageView and returns the
 * bitmap's size, or else the first line logged under KJLoger's tag. The show test runs it with the
 * url and limits system properties, and ChatImageDisplayerTest calls the static method directly.
 * Delivery is asynchronous, so the method polls the main looper until a drawable appears, a
 * failure is logged or about 30 s pass.
 */
package com.obrirel.wuliao.util;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.utils.KJLoger;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

/** Shows the image at -Durl within -Dlimits=maxW,maxH,minW,minH and prints its size; see the README. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageExample {

    @Test
    public void show() throws Exception {
        System.out.println(show(System.getProperty("url"), System.getProperty("limits", "0,0,0,0")));
    }

    /** Returns "shown WxH", or the failure. */
    static String show(String url, String limitList) throws Exception {
        // The list must hold four integers in the order maxW,maxH,minW,minH. With fewer, the
        // indexing below throws ArrayIndexOutOfBoundsException; a non-number throws
        // NumberFormatException.
        String[] limits = limitList.split(",");
        // With this false, Robolectric fails to decode bytes that are no image instead of
        // returning a placeholder bitmap, so a bad body reaches the error path.
        ShadowBitmapFactory.setAllowInvalidImageData(false);

        ChatImageDisplayer displayer = new ChatImageDisplayer(new BitmapConfig());
        displayer.setSizeLimits(Integer.parseInt(limits[0]), Integer.parseInt(limits[1]),
                Integer.parseInt(limits[2]), Integer.parseInt(limits[3]));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        displayer.display(view, url);

        List<ShadowLog.LogItem> failures = ShadowLog.getLogsForTag(KJLoger.TAG);
        // The loop runs at most 600 rounds of 50 ms, about 30 s. Each round idles the main looper
        // so that posted results and failures get to run.
        for (int i = 0; i < 600 && view.getDrawable() == null && failures.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            failures = ShadowLog.getLogsForTag(KJLoger.TAG);
        }
        if (view.getDrawable() == null) {
            return failures.isEmpty() ? "failed: no answer within 30 s" : failures.get(0).msg;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return "shown " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
