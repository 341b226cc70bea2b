package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame drawn around the screen while the big window is open: a border of the given thickness;
 * mGuideIndex is the step of its running highlight.
 */
public class FloatingGuide extends View {
    public static int mGuideIndex = 0;
    private final Paint mPaint = new Paint();
    private final int mThickness;
    private final int mSpeed;

    public FloatingGuide(Context context, int width, int height, int start, int thickness, int speed) {
        super(context);
        mThickness = thickness;
        mSpeed = speed;
        mGuideIndex = start;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(thickness);
        mPaint.setColor(Color.rgb(0, 162, 232));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mThickness / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
        mGuideIndex += mSpeed;
    }
}
