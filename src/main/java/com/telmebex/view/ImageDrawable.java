/*
 * Instances come only from the Builder: withBorder sets the border thickness and buildRound
 * supplies the fill colour. The constructor chooses the border colour once, from the fill's
 * brightness. draw then paints the filled circle and, when the thickness is above 0, an inset ring
 * over it. Alpha and colour filters are applied to both paints together.
 */
package com.telmebex.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round swatch filled with one colour. A border wider than 0 pixels is drawn in black on a light
 * fill and in white on a dark one, so that it stands apart from the fill.
 */
public class ImageDrawable extends Drawable {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels. A value of 0 or below draws no border.
     */
    private final int borderThickness;

    private ImageDrawable(int color, int borderThickness) {
        this.borderThickness = borderThickness;
        fill.setColor(color);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderThickness);
        // Perceived brightness, 0 to 255.
        int brightness = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        // Only values above 128 count as light, so a brightness of exactly 128 still gets white.
        // The fill's alpha plays no part in the choice.
        border.setColor(brightness > 128 ? Color.BLACK : Color.WHITE);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius of the largest circle that fits inside the bounds.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fill);
        if (borderThickness > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the thickness
            // keeps the ring inside the fill. With radius 50 and thickness 4, the ring is drawn at
            // 48 and covers 46 to 50.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - borderThickness / 2f, border);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        border.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        border.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle are left transparent, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Only withBorder stores anything; beginConfig and endConfig return the builder unchanged. A
     * reused builder keeps its thickness from one build to the next.
     */
    public static class Builder {

        private int borderThickness;

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /**
         * If withBorder was never called, the thickness stays 0 and no border is drawn.
         */
        public ImageDrawable buildRound(int color) {
            return new ImageDrawable(color, borderThickness);
        }
    }
}
