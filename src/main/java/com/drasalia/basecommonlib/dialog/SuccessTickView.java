/*
 * Draws a check mark as two rounded rectangles on a canvas rotated 45 degrees: a horizontal short
 * arm and a vertical long arm meeting at a corner. draw reads their lengths from fields on every
 * frame. playTickAnimation resets those lengths to zero and runs a custom Animation that rewrites
 * them and calls invalidate. draw also derives leftStrokeLength from the view width, and the
 * animation uses it as the short arm's peak length.
 */
package com.drasalia.basecommonlib.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SuccessTickView extends View {

    /**
     * -1 means "not read yet". This field must stay declared above the dp fields, because
     * initializers run in textual order and dpToPx would otherwise see the default 0.
     */
    private float density = -1f;
    private Paint paint;

    /**
     * Pixel sizes fixed at construction. For example, at density 2, strokeWidth is 3*2+0.5 = 6.5
     * px, and maxHeight is 50.5 + 13.9 = 64.4 px.
     */
    private final float cornerRadius    = dpToPx(1.2f);
    private final float strokeWidth     = dpToPx(3f);
    private final float fullLength      = dpToPx(15f);
    private final float midY            = dpToPx(25f);
    private final float minLength       = dpToPx(3.3f);
    private final float maxHeight       = midY + dpToPx(6.7f);

    private float currentStrokeLength;
    private float leftStrokeLength;
    private float currentTickLength;
    private boolean inLeftStroke;

    {
        paint = new Paint();
        currentStrokeLength = fullLength;
        currentTickLength = midY;
        inLeftStroke = false;
    }

    public SuccessTickView(Context context) {
        super(context);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Rotating about the centre turns the axis-aligned rectangles below into the slanted arms
        // of the tick.
        canvas.rotate(45f, width / 2, height / 2);
        int offsetX = (int) (width / 1.2);
        int offsetY = (int) (height / 1.4);

        // draw left stroke
        leftStrokeLength = ((fullLength + offsetX) / 2f) + strokeWidth - 1;
        RectF leftStroke = new RectF();
        // While growing, the short arm is anchored at its left end and extends right. Otherwise it
        // is anchored at its right end, where it meets the long arm, so shrinking pulls its left
        // end inward.
        if (inLeftStroke) {
            leftStroke.left = 0;
            leftStroke.right = leftStroke.left + currentStrokeLength;
            leftStroke.top = (offsetY + midY) / 2f;
            leftStroke.bottom = leftStroke.top + strokeWidth;
        } else {
            leftStroke.right = ((fullLength + offsetX) / 2f) + strokeWidth - 1;
            leftStroke.left = leftStroke.right - currentStrokeLength;
            leftStroke.top = (offsetY + midY) / 2f;
            leftStroke.bottom = leftStroke.top + strokeWidth;
        }
        canvas.drawRoundRect(leftStroke, cornerRadius, cornerRadius, paint);

        // draw right stroke
        RectF rightStroke = new RectF();
        // The long arm's bottom lines up with the short arm's bottom, and the arm extends upward
        // by currentTickLength.
        rightStroke.bottom = ((offsetY + midY) / 2f) + strokeWidth - 1;
        rightStroke.left = (offsetX + fullLength) / 2f;
        rightStroke.right = rightStroke.left + strokeWidth;
        rightStroke.top = rightStroke.bottom - currentTickLength;
        canvas.drawRoundRect(rightStroke, cornerRadius, cornerRadius, paint);
    }

    public float dpToPx(float dp) {
        if (density == -1f) {
            density = getResources().getDisplayMetrics().density;
        }
        // Half a pixel is added and the result is left as a float, not truncated.
        return dp * density + 0.5f;
    }

    public void playTickAnimation() {
        currentStrokeLength = 0;
        currentTickLength = 0;
        invalidate();
        Animation mAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, 
                                                        Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                float interpolation;
                // Before 0.54 nothing changes, so the tick stays empty. From 0.54 to 0.7 the short
                // arm grows to leftStrokeLength; at 0.62 it is half, since 0.08/0.16 is 0.5. From
                // 0.65 the long arm starts growing too.
                if (0.54 < interpolatedTime && 0.7 >= interpolatedTime) {
                    inLeftStroke = true;
                    interpolation = (interpolatedTime - 0.54f) / 0.16f;
                    currentStrokeLength = leftStrokeLength * interpolation;
                    if (0.65 < interpolatedTime) {
                        interpolation = (interpolatedTime - 0.65f) / 0.19f;
                        currentTickLength = maxHeight * interpolation;
                    }
                    invalidate();
                } else if (0.7 < interpolatedTime && 0.84 >= interpolatedTime) {
                    inLeftStroke = false;
                    interpolation = (interpolatedTime - 0.7f) / 0.14f;
                    currentStrokeLength = leftStrokeLength * (1 - interpolation);
                    currentStrokeLength = currentStrokeLength < minLength ? minLength : currentStrokeLength;
                    interpolation = (interpolatedTime - 0.65f) / 0.19f;
                    currentTickLength = maxHeight * interpolation;
                    invalidate();
                } else if (0.84 < interpolatedTime && 1f >= interpolatedTime) {
                    inLeftStroke = false;
                    interpolation = (interpolatedTime - 0.84f) / 0.16f;
                    currentStrokeLength = minLength + (fullLength - minLength) * (interpolation);
                    currentTickLength = midY + (maxHeight - midY) * (1 - interpolation);
                    invalidate();
                }
            }
        };
        // The 750 ms run starts after a 100 ms delay.
        mAnimation.setDuration(750);
        mAnimation.setStartOffset(100);
        this.startAnimation(mAnimation);
    }
}
