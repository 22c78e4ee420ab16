/*
 * Builds a rectangle drawable filled with a top-to-bottom gradient of one color, whose alpha rises
 * from zero along a cubic curve. It caches the drawable under a fixed key, so every call after the
 * first returns the same instance.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class ShadowDrawableFactory {
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getShadowDrawable() {
        Drawable drawable = drawableCache.get(gradientHashCode);
        if (drawable == null) {
            // Evaluates to 12 color stops.
            int steps = Math.max(12, 2);
            PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());
            final int[] gradientColors = new int[steps];
            int red = Color.red(gradientStartColor);
            int green = Color.green(gradientStartColor);
            int blue = Color.blue(gradientStartColor);
            int alpha = Color.alpha(gradientStartColor);

            for (int i = 0; i < steps; i++) {
                float f = i * 1.0f / (steps - 1);
                // Cubing keeps the top nearly clear: with 12 stops, stop 6 has f = 6/11 ≈ 0.545
                // and f³ ≈ 0.162, so a start alpha of 200 would give 32.
                float ff = (float) Math.pow(f, 3);
                ff = Math.max(0, Math.min(1, ff));
                gradientColors[i] = Color.argb((int) (alpha * ff), red, green, blue);
            }

            // The shader is rebuilt for each new size and runs from (0, 0) to (0, height), so the
            // gradient is vertical and fills the bounds.
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public final Shader resize(int width, int height) {
                    // resize the paint for the new width, height
                    return new LinearGradient(startX * width, startY * height,
                            endX * width, endY * height, gradientColors,
                            null, Shader.TileMode.CLAMP);
                }

                private final float startX = 0.0f;
                private final float startY = 0.0f;
                private final float endX = 0.0f;
                private final float endY = 1.0f;
            });

            // This is a shared instance, so bounds or state changed by one user apply to all
            // users.
            drawableCache.put(gradientHashCode, paintDrawable);
            drawable = paintDrawable;
        }

        return drawable;
    }

    private static final int gradientHashCode = -1526726204;
    private static final int gradientStartColor = -452984832;
}
