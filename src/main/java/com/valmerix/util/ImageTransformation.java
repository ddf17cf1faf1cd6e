/*
 * A Picasso transformation that paints the source through a clamped bitmap shader into a new
 * ARGB_8888 bitmap of the same size. Only a rounded rectangle is drawn, so every pixel outside it
 * stays transparent.
 */
package com.valmerix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Rounds an image's corners by radius pixels; a radius of 0 crops it to a circle. */
public class ImageTransformation implements Transformation {
    private final int radius;

    public ImageTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With radius 0, the rectangle is the centred square and the corner is half its side. A
        // 200x100 image gives side 100, rect (50,0,150,100) and corner 50, which is a circle 100
        // across.
        float corner = radius == 0 ? Math.min(source.getWidth(), source.getHeight()) / 2f : radius;
        float side = Math.min(source.getWidth(), source.getHeight());
        RectF rect = radius == 0
                ? new RectF((source.getWidth() - side) / 2f, (source.getHeight() - side) / 2f,
                        (source.getWidth() + side) / 2f, (source.getHeight() + side) / 2f)
                : new RectF(0, 0, source.getWidth(), source.getHeight());
        new Canvas(output).drawRoundRect(rect, corner, corner, paint);
        // Picasso expects the input to be recycled when a different bitmap is returned.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // This is Picasso's cache key. It includes the radius, so each radius is cached
        // separately; circles use "rounded0".
        return "rounded" + radius;
    }
}
