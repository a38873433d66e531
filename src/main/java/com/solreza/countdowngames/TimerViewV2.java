/*
 * Draws a filled, outlined circle around a center point, plus a much wider ring while pressed is
 * true. Its fields are public and are set from outside: radius is never changed inside this class,
 * and animator is only held here so callers can cancel or pause it. setCenter fixes the center and
 * computes maxRadius, the radius at which the circle reaches the farthest corner of the view.
 * onSizeChanged records each new size and recenters, so maxRadius follows every layout.
 */
package com.solreza.countdowngames;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Versión 2 del timer*/

public final class TimerViewV2 extends View {

    // Info canvas view
    public int viewWidth = this.getWidth();
    /**
     * Read at construction, before any layout, so both start at 0 until onSizeChanged stores the
     * real size.
     */
    public int viewHeight = this.getHeight();

    // Animation info
    public ValueAnimator animator;
    public boolean pressed;
    public Float centerX;
    public Float centerY;
    public float maxRadius;
    public float radius;

    // Paints
    public final Paint fillPaint;
    public final Paint borderPaint;
    public final Paint tapPaint;

    @Override
    public void onDraw( Canvas canvas) {
        super.onDraw(canvas);

        // centerX and centerY are unboxed here, so setCenter must have run before the first draw;
        // onSizeChanged does this.
        float x = centerX;
        float y = centerY;
        canvas.drawCircle(x, y, radius, fillPaint);
        float x1 = centerX;
        float y1 = centerY;
        canvas.drawCircle(x1, y1, radius, borderPaint);
        if(pressed){
            float x2 = centerX;
            float y2 = centerY;
            // The tap ring is drawn at ten times the current radius with a 10-pixel stroke.
            canvas.drawCircle(x2, y2, radius * 10, tapPaint);
        }

    }

    // Creates the paints used to draw the circles
    public TimerViewV2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The three paints are built once and reused on every draw: a solid fill, a 2-pixel
        // outline and a 10-pixel tap ring, each with its own color resource.
        Paint fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(0.0F);
        this.fillPaint = fillPaint;
        Paint borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccentBound));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2.0F);
        this.borderPaint = borderPaint;
        Paint tapPaint = new Paint();
        tapPaint.setColor(ContextCompat.getColor(context, R.color.colorAccentBoundTap));
        tapPaint.setStyle(Paint.Style.STROKE);
        tapPaint.setAntiAlias(true);
        tapPaint.setStrokeWidth(10F);
        this.tapPaint = tapPaint;

    }
    public final void setCenter(Float x, Float y) {
        Float distY;
        // If either coordinate is null, the middle of the view is used; onSizeChanged asks for
        // this case.
        if (x != null && y != null) {
            centerX = x;
            centerY = y;
        }

        else {
            centerX = (float) viewWidth / 2;
            centerY = (float) viewHeight / 2;
        }

        float edge = Math.abs((float) viewHeight - centerY.floatValue());
        float center = centerY.floatValue();

        // Keeps the larger of the distances to the top and bottom edges. With height 200 and
        // centerY 150, the bottom gap of 50 is smaller, so distY is 150.
        if (edge < center) {
            distY = centerY;
        } else {
            edge = (float) viewHeight;
            y = centerY;
            distY = Math.abs(edge - y.floatValue());
        }

        edge = Math.abs((float) viewWidth - centerX.floatValue());
        center = centerX.floatValue();
        Float distX;
        // Makes the same choice across the width. With width 100 and centerX 20, the right-hand
        // gap of 80 wins, so distX is 80.
        if (edge < center) {
            distX = centerX;
        } else {
            edge = (float) viewWidth;
            x = centerX;
            distX = Math.abs(edge - x.floatValue());
        }

        if (distY != null && distX != null) {
            // This is the distance to the farthest corner, so a circle of this radius covers the
            // whole view. With distX 80 and distY 150 it is sqrt(6400 + 22500) = 170.
            maxRadius = (float) Math.sqrt(
                    (float) Math.pow(distY.floatValue(), (double) 2) +
                            (float) Math.pow(distX.floatValue(), (double) 2));
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("This->onAttachedWindow", this.getContext().toString());
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is stored before setCenter because setCenter reads these fields; any center
        // passed in earlier is replaced by the middle of the view.
        viewWidth = w;
        viewHeight = h;
        setCenter(null, null);

        super.onSizeChanged(w, h, oldw, oldh);
    }


}
