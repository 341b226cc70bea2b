/*
 * Turns a downloaded image into a Drawable for a request that runs at LOW priority with caching
 * switched off. The override a(l) runs b under a lock shared by every instance and turns an
 * OutOfMemoryError into an error result. b tries the bytes as a GIF first, then as a bitmap
 * bounded by the maximum width, maximum height and scale type. It hands each drawable and its
 * bytes, under cacheKey, to the object returned by f.a.a.a(), and posts the bytes to the listener
 * through b_3. cancel clears the listener under c_4, and the delivery override a(o) reads it under
 * the same lock.
 */
package com.bytedance.sdk.openadsdk.f.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.GuardedBy;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.g;
import com.bytedance.sdk.adnet.core.l;
import com.bytedance.sdk.adnet.core.o;
import com.bytedance.sdk.adnet.core.p;
import com.bytedance.sdk.adnet.err.e;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class c extends Request<Drawable> {
    /**
     * Static, so decodes from all these requests run one at a time, which limits how much decode
     * memory is held at once.
     */
    private static final Object i = new Object();
    /**
     * Guards d: cancel writes it and a(o) reads it while holding this lock.
     */
    private final Object c_4 = new Object();
    @GuardedBy("mLock")
    @Nullable
    private a d;
    private final Bitmap.Config e_4;
    /**
     * Maximum width; 0 leaves this side unbounded, and 0 for both sides means a full-size decode.
     */
    private final int f;
    private final int g;
    /**
     * Decides how a and the two bounds shape the decoded size.
     */
    private final ImageView.ScaleType h;

    /**
     * The superclass also receives the listener, while d keeps the typed listener used for the
     * byte callback.
     */
    public c(String url, a listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, listener);
        setRetryPolicy(new g(1000, 2, 2.0f));
        this.d = listener;
        this.e_4 = decodeConfig;
        this.f = maxWidth;
        this.g = maxHeight;
        this.h = scaleType;
        setShouldCache(false);
    }

    @Override
    public Request.b getPriority() {
        return Request.b.LOW;
    }

    /**
     * Gives one side of the target size and is called twice with the axes swapped. For bounds
     * 100x100 and an actual 400x200 image, CENTER_CROP gives 200x100, which covers the box. Other
     * non-FIT_XY types give 100x50, which fits inside it.
     */
    private static int a(int rdstW, int rdstH, int actW, int actH, ImageView.ScaleType type) {
        // With no bounds at all, the actual size is kept.
        if (rdstW == 0 && rdstH == 0) {
            return actW;
        }
        // FIT_XY stretches to the bounds, and a zero bound keeps the actual size on that side.
        if (type == ImageView.ScaleType.FIT_XY) {
            if (rdstW == 0) {
                return actW;
            }
            return rdstW;
        } else if (rdstW == 0) {
            // Only the other side is bounded, so this side is scaled by the same factor. Bounds
            // 0x200 with an actual 800x400 image give 800*(200/800)=200 for width.
            return (int) (actW * ((rdstH * 1.0d) / actH));
        } else {
            // This side alone is bounded; the other call then derives its side from it through the
            // branch above.
            if (rdstH == 0) {
                return rdstW;
            }
            double rate = (actH * 1.0d) / actW;
            if (type == ImageView.ScaleType.CENTER_CROP) {
                if (rdstW * rate < rdstH) {
                    rdstW = (int) (rdstH / rate);
                }
                return rdstW;
            }
            return rdstW * rate > ((double) rdstH) ? (int) (rdstH / rate) : rdstW;
        }
    }

    @Override
    protected o<Drawable> a(l response) {
        // The whole decode holds the class-wide lock, so an OutOfMemoryError during one decode is
        // logged with the byte count and URL and returned as an error result.
        synchronized (i) {
            try {
                return b(response);
            } catch (OutOfMemoryError e) {
                p.c("Caught OOM for %d byte image, url=%s", response.b.length, getUrl());
                return o.a(new e(e));
            }
        }
    }

    private o<Drawable> b(l response) {
        Bitmap bitmap;
        final byte[] bytes = response.b;
        // The same key is used for both the GIF and the bitmap branch.
        String cacheKey = com.bytedance.sdk.openadsdk.f.a.a.a().a(getUrl(), this.f, this.g, this.h);
        // "GIF" header
        if (bytes.length >= 3 && bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70) {
            try {
                // If GifDrawable throws IOException, control goes on to the bitmap decoding below.
                GifDrawable gifDrawable = new GifDrawable(bytes);
                // For a GIF, the original downloaded bytes are stored and reported.
                com.bytedance.sdk.openadsdk.f.a.a.a().a(cacheKey, gifDrawable, bytes);
                if (this.d != null) {
                    // The runnable checks d again because cancel can clear it after posting.
                    b_3.post(new Runnable() {
                        @Override
                        public void run() {
                            if (c.this.d != null) {
                                c.this.d.a(c.this.getUrl(), bytes);
                            }
                        }
                    });
                }
                return o.a(gifDrawable, com.bytedance.sdk.adnet.b.b.a(response));
            } catch (IOException e) {
                // fall back to bitmap decoding
            }
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Only the unbounded case applies the configured Bitmap.Config.
        if (this.f == 0 && this.g == 0) {
            decodeOptions.inPreferredConfig = this.e_4;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
        } else {
            // The first pass reads only the dimensions, so no pixels are allocated to learn the
            // size.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;
            int desiredWidth = a(this.f, this.g, actualWidth, actualHeight, this.h);
            int desiredHeight = a(this.g, this.f, actualHeight, actualWidth, this.h);
            decodeOptions.inJustDecodeBounds = false;
            // The sample size is a power of two, so the decoded bitmap can still be larger than
            // desired. For an actual 800x400 image and a desired 300x150, it gives 2, which
            // decodes 400x200.
            decodeOptions.inSampleSize = a(actualWidth, actualHeight, desiredWidth, desiredHeight);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
            // Continuing the example, the 400x200 bitmap is scaled to exactly 300x150, and the
            // larger one is recycled to free its pixels at once.
            if (bitmap != null && (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight)) {
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                bitmap.recycle();
                bitmap = bitmap2;
            }
        }
        // Either decode can return null for data it cannot read; that becomes an error result.
        if (bitmap == null) {
            return o.a(new e(response));
        }
        final BitmapDrawable bd = new BitmapDrawable(bitmap);
        // Unlike the GIF branch, the bytes stored and reported here come from the decoded bitmap,
        // not from the download.
        final byte[] finalBitmapBytes = com.bytedance.sdk.openadsdk.i.e.b(bitmap);
        com.bytedance.sdk.openadsdk.f.a.a.a().a(cacheKey, bd, finalBitmapBytes);
        if (this.d != null) {
            b_3.post(new Runnable() {
                @Override
                public void run() {
                    if (c.this.d != null) {
                        c.this.d.a(c.this.getUrl(), finalBitmapBytes);
                    }
                }
            });
        }
        return o.a(bd, com.bytedance.sdk.adnet.b.b.a(response));
    }

    @Override
    public void cancel() {
        super.cancel();
        // Once d is cleared, a(o) and the posted runnables no longer reach the listener.
        synchronized (this.c_4) {
            this.d = null;
        }
    }

    @Override
    protected void a(o<Drawable> response) {
        o.a listener;
        synchronized (this.c_4) {
            // The listener is copied under the lock and called outside it, so the listener's code
            // never runs while c_4 is held.
            listener = this.d;
        }
        if (listener != null) {
            listener.a(response);
        }
    }

    @VisibleForTesting
    static int a(int width, int height, int reqWidth, int reqHeight) {
        float heightRatio = 1.0f;
        double wr = (double) width / reqWidth;
        double hr = (double) height / reqHeight;
        double ratio = Math.min(wr, hr);
        // largest power of two not above the smaller ratio
        while (true) {
            float n = heightRatio * 2.0f;
            if (n <= ratio) {
                heightRatio = n;
            } else {
                return (int) heightRatio;
            }
        }
    }

    /**
     * Adds a byte callback; b posts it through b_3 after handing the result on under cacheKey.
     */
    public interface a extends o.a<Drawable> {
        void a(String url, byte[] bytes);
    }
}
