/*
 * Scales a bitmap so its longer side equals maxSize while keeping the aspect ratio. For example,
 * 2000x1000 with maxSize 500 gives ratio 0.25 and 500x250. It also scales up when the bitmap is
 * smaller than maxSize.
 */
package core.sdk.utils;

import android.graphics.Bitmap;

public class BitmapManager {

    public static Bitmap scaleDown(Bitmap bitmap, float maxSize, boolean filter) {
        float ratio = maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
