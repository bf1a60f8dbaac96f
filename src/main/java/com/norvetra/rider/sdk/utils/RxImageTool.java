/*
 * Converts dp to pixels using the display density, and saves a bitmap as a JPEG into MediaStore's
 * external images collection.
 */
package com.norvetra.rider.sdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public final class RxImageTool {

    private RxImageTool() {
    }

    public static int dip2px(int dp) {
        Context c = RxTool.getContext();
        // Falls back to the system display density when RxTool gives no context.
        float density = (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, plus 0.5, which casts to 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dip2px(dp);
    }

    /** Writes the bitmap as a JPEG into the shared image collection. */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps successive saves under different names. Quality 100
        // below is the highest JPEG setting.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            // try-with-resources closes the stream even when compress fails, and any exception
            // from the resolver or the stream yields false.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                return out != null && bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
