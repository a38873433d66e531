package com.solreza.countdowngames.view.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.model.Player;

import color.ColorUtils;

/**
 * Draws a bottom bar or a circle behind the timer, chosen by the animation mode string and tinted
 * with the current player's colour.
 */
public final class AnimatedBackgroundView extends View {
    public final Paint barPaint = new Paint();
    public float barHeight;
    /**
     * Null until updateGeometry runs. While it is null, onDraw centres the circle on the view.
     */
    public Float centerY;
    public Float centerX;
    public float radius;
    public float innerRadius;
    public final Paint circlePaint;
    public ValueAnimator expandAnimator;
    /**
     * Length in milliseconds of the expand phase. The hold phase gets animationDuration minus
     * this, e.g. 3000 - 300 = 2700 ms.
     */
    public final long expandDuration = 300L;
    public ValueAnimator holdAnimator;
    public long animationDuration = 3000L;
    public boolean enabled = true;
    public Player player;
    public String animation;

    public static final int DEFAULT_VALUE = 0;

    public AnimatedBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        String animation2 = context.getString(R.string.pref_animation_default);
        this.animation = animation2;
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0f);
        this.circlePaint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Integer num;
        super.onDraw(canvas);
        Player player2 = this.player;
        if (player2 != null) {
            num = Integer.valueOf(ColorUtils.toColorInt(player2.getColor()));
        } else {
            num = null;
        }
        // With no player set, the theme's colorProgressbar attribute supplies the colour.
        if (num == null) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.colorProgressbar, typedValue, true);
            num = Integer.valueOf(typedValue.data);
        }
        if (this.enabled) {
            String str = this.animation;
            // The hash values only pre-filter; the equals check decides the branch, so a mode name
            // must match in both places to be drawn. "NONE" and any unknown mode draw nothing.
            int hashCode = str.hashCode();
            if (hashCode != 65523) {
                if (hashCode == 2402104) {
                    str.equals("NONE");
                } else if (hashCode == 1988079824 && str.equals("CIRCLE")) {
                    Float f = this.centerX;
                    // On a draw before any start there is no stored centre, so use the view
                    // centre.
                    if (f == null) {
                        updateGeometry(f, this.centerY);
                    }
                    this.circlePaint.setColor(num.intValue());
                    Float f2 = this.centerX;
                    float floatValue = f2.floatValue();
                    Float f3 = this.centerY;
                    // The drawn radius is radius minus innerRadius; when that is zero or less
                    // nothing visible is drawn.
                    canvas.drawCircle(floatValue, f3.floatValue(), this.radius - this.innerRadius, this.circlePaint);
                }
            } else if (str.equals("BAR")) {
                this.barPaint.setColor(num.intValue());
                // The bar grows upward from the bottom edge across the full width, barHeight
                // pixels tall.
                canvas.drawRect(0.0f, ((float) getHeight()) - this.barHeight, (float) getWidth(), (float) getHeight(), this.barPaint);
            }
        }
    }

    public final void setAnimation(String str) {
        this.animation = str;
    }

    public final void setEnable(boolean z) {
        this.enabled = z;
    }

    public final void setAnimationDuration(long j) {
        this.animationDuration = j;
    }

    public final void setPlayer(int i) {
    }

    public final void setPlayer(Player player2) {
        this.player = player2;
    }

    // Centres the circle on the given point (or the view centre when a coordinate is missing)
    // and sizes the radius so the circle reaches the farthest corner.
    public final void updateGeometry(Float f, Float f2) {
        Float f3;
        Float f4;
        if (f != null && f2 != null) {
            this.centerX = f;
            this.centerY = f2;
        } else {
            this.centerX = Float.valueOf(((float) getWidth()) / 2.0f);
            this.centerY = Float.valueOf(((float) getHeight()) / 2.0f);
        }
        float height = (float) getHeight();
        Float f5 = this.centerY;
        // Vertical reach is the larger of the distances from the centre to the top and bottom
        // edges; the horizontal reach below works the same way.
        if (Math.abs(height - f5.floatValue()) < this.centerY.floatValue()) {
            f3 = this.centerY;
        } else {
            float height2 = (float) getHeight();
            Float f6 = this.centerY;
            f3 = Float.valueOf(Math.abs(height2 - f6.floatValue()));
        }
        float width = (float) getWidth();
        Float f7 = this.centerX;
        if (Math.abs(width - f7.floatValue()) < this.centerX.floatValue()) {
            f4 = this.centerX;
        } else {
            float width2 = (float) getWidth();
            Float f8 = this.centerX;
            f4 = Float.valueOf(Math.abs(width2 - f8.floatValue()));
        }
        if (f3 != null && f4 != null) {
            // Example: a 1000x600 view touched at (200, 100) has reaches of 800 across and 500
            // down, so radius = sqrt(800² + 500²) ≈ 943.4.
            this.radius = (float) Math.sqrt((double) (((float) Math.pow((double) f3.floatValue(), 2.0d)) + ((float) Math.pow((double) f4.floatValue(), 2.0d))));
        }
    }
}
