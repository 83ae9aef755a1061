/*
 * Glide transformation that center-crops an image to the requested size and then redraws it with
 * rounded corners. transform crops first, then roundCrop paints the cropped bitmap through a
 * shader into a same-sized ARGB_8888 bitmap, taken from Glide's pool or newly allocated.
 */
package com.zaltatro.baik.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 描述: glide 圆角形状
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, fixed at construction.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels with the system display density, e.g. 4 dp at density 2.0 gives a
        // radius of 8.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public GlideRoundTransform(Context context) {
        // Defaults to a 4 dp radius.
        this(context, 4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners stays
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (null == result) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the rounded rectangle with source pixels at the same positions, since
        // the rectangle matches the source bounds exactly.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //指定圆角大小
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // don't do anything
    }

    public String getId() {
        // The radius is rounded, so 8.4 and 7.6 both produce the class name followed by 8.
        return getClass().getName() + Math.round(radius);
    }
}
