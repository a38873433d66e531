/*
 * Draws a coloured fill behind the countdown: either a bar rising from the bottom edge or a circle
 * around a centre point, chosen by the animation mode string. Outside code and updateGeometry
 * write the public geometry fields (barHeight, radius, centre). Each onDraw reads those fields and
 * colours the shape with the current player's colour or, when there is no player, the theme's
 * colorProgressbar attribute. The enabled flag and the mode gate all drawing, so a disabled view
 * or an unmatched mode draws nothing beyond the superclass.
 */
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

public final class AnimatedBackgroundView extends View {
    public final Paint barPaint = new Paint();
    public float barHeight;
    public Float centerY;
    public Float centerX;
    public float radius;
    public float innerRadius;
    public final Paint circlePaint;
    public ValueAnimator expandAnimator;
    public final long expandDuration = 300L;
    public ValueAnimator holdAnimator;
    /**
     * Full animation length in milliseconds; the countdown component gives the hold animator this
     * minus expandDuration, so 3000 leaves a 2700 ms hold.
     */
    public long animationDuration = 3000L;
    public boolean enabled = true;
    public Player player;
    /**
     * Compared against "BAR", "CIRCLE" and "NONE" in onDraw; any other value draws nothing.
     */
    public String animation;

    public static final int DEFAULT_VALUE = 0;

    public AnimatedBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        String defaultAnimation = context.getString(R.string.pref_animation_default);
        this.animation = defaultAnimation;
        Paint paint = new Paint();
        // Blue is only a starting value; onDraw sets the paint colour before every circle draw.
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0f);
        this.circlePaint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Integer color;
        super.onDraw(canvas);
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            color = Integer.valueOf(ColorUtils.toColorInt(currentPlayer.getColor()));
        } else {
            color = null;
        }
        // Without a player, the colour is the raw resolved data of the theme attribute.
        if (color == null) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.colorProgressbar, typedValue, true);
            color = Integer.valueOf(typedValue.data);
        }
        if (this.enabled) {
            String mode = this.animation;
            // The hash only narrows the choice; each branch still confirms the exact string with
            // equals.
            int hashCode = mode.hashCode();
            if (hashCode != 65523) {
                if (hashCode == 2402104) {
                    mode.equals("NONE");
                } else if (hashCode == 1988079824 && mode.equals("CIRCLE")) {
                    Float storedCenterX = this.centerX;
                    // With no stored centre, x is passed as null, so the circle centres on the
                    // view and its radius is sized before the first draw.
                    if (storedCenterX == null) {
                        updateGeometry(storedCenterX, this.centerY);
                    }
                    this.circlePaint.setColor(color.intValue());
                    Float centerXValue = this.centerX;
                    float x = centerXValue.floatValue();
                    Float centerYValue = this.centerY;
                    // The drawn radius is radius minus innerRadius; a reset radius of 0 draws
                    // nothing while innerRadius is 0.
                    canvas.drawCircle(x, centerYValue.floatValue(), this.radius - this.innerRadius, this.circlePaint);
                }
            } else if (mode.equals("BAR")) {
                this.barPaint.setColor(color.intValue());
                // The bar spans the full width and grows upward from the bottom edge by barHeight
                // pixels.
                canvas.drawRect(0.0f, ((float) getHeight()) - this.barHeight, (float) getWidth(), (float) getHeight(), this.barPaint);
            }
        }
    }

    public final void setAnimation(String mode) {
        this.animation = mode;
    }

    public final void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public final void setPlayer(int i) {
    }

    public final void setPlayer(Player player) {
        this.player = player;
    }

    // Centres the circle on the given point (or the view centre when a coordinate is missing)
    // and sizes the radius so the circle reaches the farthest corner.
    public final void updateGeometry(Float x, Float y) {
        Float reachY;
        Float reachX;
        if (x != null && y != null) {
            this.centerX = x;
            this.centerY = y;
        } else {
            this.centerX = Float.valueOf(((float) getWidth()) / 2.0f);
            this.centerY = Float.valueOf(((float) getHeight()) / 2.0f);
        }
        float height = (float) getHeight();
        Float centerY = this.centerY;
        // The vertical reach is the larger of the distances to the top and bottom edges; height
        // 300 with centerY 50 gives 250.
        if (Math.abs(height - centerY.floatValue()) < this.centerY.floatValue()) {
            reachY = this.centerY;
        } else {
            float bottom = (float) getHeight();
            Float currentCenterY = this.centerY;
            reachY = Float.valueOf(Math.abs(bottom - currentCenterY.floatValue()));
        }
        float width = (float) getWidth();
        Float centerX = this.centerX;
        if (Math.abs(width - centerX.floatValue()) < this.centerX.floatValue()) {
            reachX = this.centerX;
        } else {
            float right = (float) getWidth();
            Float currentCenterX = this.centerX;
            reachX = Float.valueOf(Math.abs(right - currentCenterX.floatValue()));
        }
        if (reachY != null && reachX != null) {
            // The radius is the diagonal to the farthest corner: a 400×300 view touched at (100,
            // 50) gives reaches 300 and 250, so sqrt(90000 + 62500) ≈ 390.5.
            this.radius = (float) Math.sqrt((double) (((float) Math.pow((double) reachY.floatValue(), 2.0d)) + ((float) Math.pow((double) reachX.floatValue(), 2.0d))));
        }
    }
}
