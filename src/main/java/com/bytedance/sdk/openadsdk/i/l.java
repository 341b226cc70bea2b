/*
 * Fetches the bytes for an image URL through the object returned by e() on f.c.a(context), and
 * builds a Drawable from such bytes. The fetch reports through interface a: a() on an error or on
 * empty data, a(bytes) only with non-empty bytes. The Drawable builder tries GIF first and then
 * bitmap, and falls back to a transparent ColorDrawable.
 */
package com.bytedance.sdk.openadsdk.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import pl.droidsonroids.gif.GifDrawable;

public class l {

    /**
     * Caller callback; a(bytes) is never given null or empty data.
     */
    public interface a {
        void a();

        void a(@NonNull byte[] bytes);
    }

    /**
     * size is passed as both the width and the height bound.
     */
    public static void a(Context context, String url, int size, final a callback) {
        com.bytedance.sdk.openadsdk.f.c.a(context).e().a(url, new com.bytedance.sdk.openadsdk.f.a.b.b_2() {
            @Override
            public void a(String dataSource, byte[] imageBytes) {
                // With a null callback the result is dropped; null or empty bytes are reported as
                // a failure.
                if (imageBytes == null || imageBytes.length <= 0 || callback == null) {
                    if (callback != null) {
                        callback.a();
                        return;
                    }
                    return;
                }
                q.b("ImageBytesHelper: ", "图片数据返回成功" + imageBytes.length);
                callback.a(imageBytes);
            }

            @Override
            public void b(com.bytedance.sdk.openadsdk.f.a.b.c error) {
                if (callback != null) {
                    callback.a();
                }
            }

            @Override
            public void a() {
            }

            @Override
            public void a(com.bytedance.sdk.openadsdk.f.a.b.c error) {
            }
        }, size, size);
    }

    /**
     * Empty or null input, or a failure in both decoders, yields ColorDrawable(0), which is fully
     * transparent.
     */
    public static Drawable a(byte[] bytes, int size) {
        if (bytes == null || bytes.length <= 0) {
            return new ColorDrawable(0);
        }
        try {
            // GifDrawable throws on data that is not a GIF, which leads to the plain bitmap
            // decode.
            return new GifDrawable(bytes);
        } catch (Throwable th) {
            try {
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return new BitmapDrawable(bmp);
            } catch (Throwable th2) {
                return new ColorDrawable(0);
            }
        }
    }
}
