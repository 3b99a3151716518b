/*
 * Loads images by URL and keeps them in an in-memory cache of soft references, so the collector
 * can reclaim bitmaps, which are then fetched again. loadBitmap checks the cache first, falls back
 * to fetchNetBitmap, and caches only successful decodes.
 */
package com.sdk.login.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class BitmapLoader {
    private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public static Bitmap loadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        // A cached entry can still yield null once its reference has been cleared, and that falls
        // through to a fresh download.
        if (cache.containsKey(imageUrl)) {
            Log.i("BitmapLoader", "imageCache");
            SoftReference<Bitmap> reference = cache.get(imageUrl);
            bitmap = reference.get();
        }
        if (bitmap == null) {
            Log.i("BitmapLoader", "loadNetBitmao");
            bitmap = fetchNetBitmap(imageUrl);
            if (null != bitmap) {
                cache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
            }
        }
        return bitmap;
    }

    /**
     * Any failure, such as a malformed URL or a network error, returns null, so a failed image is
     * never cached and is retried on the next call. Try-with-resources closes the stream.
     */
    private static Bitmap fetchNetBitmap(String urlpath) {
        try {
            URL url = new URL(urlpath);
            try (InputStream inputStream = (InputStream) url.openConnection().getContent()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
