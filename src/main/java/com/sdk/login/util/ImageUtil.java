/*
 * Loads remote images into views off the main thread and reads file paths from media queries.
 * showImage starts a new thread that calls getBitmap, which serves from a URL-keyed soft-reference
 * cache or downloads through downloadBitmap, and then posts the bitmap to the UI thread through
 * the Activity. getImagePath stands apart: it queries a content Uri for its data column.
 */
package com.sdk.login.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageUtil {

    // Each showImage call reads and fills the cache on its own thread.
    private static Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public static void showImage(final Activity activity, final String url, final ImageView imageView){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // These checks run on the worker thread, so a bad argument still starts a thread
                // but never reaches the UI.
                if(TextUtils.isEmpty(url) || imageView == null){
                    Logger.error("showImage url or img null");
                    return;
                }
                final Bitmap bitmap = getBitmap(url);
                if(bitmap == null){
                    Logger.error("showImage bitmap null");
                    return;
                }
                // An ImageView may only be touched on the UI thread, so the result is handed over
                // through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });

            }
        }).start();
    }

    public static Bitmap getBitmap(String url){
        Bitmap bitmap = null;
        try {
            // A soft reference the collector has cleared returns null here, which triggers a
            // re-download below.
            if (imageCache.containsKey(url)) {
                Log.i("BitmapLoader", "imageCache");
                SoftReference<Bitmap> reference = imageCache.get(url);
                bitmap = reference.get();
            }
            if (bitmap == null) {
                Log.i("BitmapLoader", "loadNetBitmao");
                bitmap = downloadBitmap(url);
                if (null != bitmap) {
                    imageCache.put(url, new SoftReference<Bitmap>(bitmap));
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null on a malformed URL or an I/O error. BitmapFactory also returns null when the
     * stream does not decode to an image.
     */
    public static Bitmap downloadBitmap(String url){
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            //获得连接
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);//设置这个连接是可以输入的
            conn.connect();//连接
            InputStream is = conn.getInputStream();//得到网络返回的输入流
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     * The cursor is closed whenever it is non-null.
     */
    public static String getImagePath(Uri uri, String selection, Activity activity) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
