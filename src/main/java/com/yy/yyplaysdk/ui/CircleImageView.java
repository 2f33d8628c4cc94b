/*
 * Clips the image to a centred circle, optionally painting a fill disc under it and a stroked ring
 * around it. Each attribute is read from its own one-entry TypedArray at index 0 and recycled at
 * once; onDraw recomputes the circle from the current size on every pass.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.yyplaysdk.ResourceUtil;

/**
 * ImageView drawn inside a circle, with an optional ring (civ_border_width, civ_border_color),
 * a fill behind the image (civ_fill_color) and civ_border_overlay to draw the ring over the image
 * instead of around it.
 */
public class CircleImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int borderWidth;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = ResourceUtil.getAttrArray(attrs, "civ_border_width");
        borderWidth = a.getDimensionPixelSize(0, 0);
        a.recycle();
        a = ResourceUtil.getAttrArray(attrs, "civ_border_color");
        borderPaint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        a = ResourceUtil.getAttrArray(attrs, "civ_border_overlay");
        borderOverlay = a.getBoolean(0, false);
        a.recycle();
        a = ResourceUtil.getAttrArray(attrs, "civ_fill_color");
        fillPaint.setColor(a.getColor(0, Color.TRANSPARENT));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so onDraw places the ring half a width inside the outer
        // radius.
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side keeps the circle inside the view: a 200x120 view gets centre
        // (100,60) and radius 60.
        float radius = Math.min(cx, cy);
        // With radius 60 and a 4px ring the image circle is 56 and sits inside the ring; with
        // overlay it stays 60 and the ring covers its edge.
        float inner = borderOverlay ? radius : radius - borderWidth;
        if (fillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, inner, fillPaint);
        }
        clip.reset();
        clip.addCircle(cx, cy, inner, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring drawn next is not cut off.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
