/*
 * Custom EditText that, after the normal text drawing, paints one of two border styles with the
 * shared stroke paint paint_rect, chosen by mStyle. In each onDraw, drawText first works out a
 * vertical offset from the gravity and translates the canvas by it. Then drawStyle1 or drawStyle2
 * translates the canvas back before drawing, so the border stays tied to the visible area.
 * mLayoutTop carries that offset between the two calls, so drawText must run before either
 * drawStyle method.
 */
package com.zaldetec.kaifaban.guagua.UI.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.EditText;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;

public class myEditView  extends EditText {
    /**
     * Stroke paint for every border line: 2dp wide, anti-aliased, beveled joins, default colour
     * rgb(127,127,227). Both colour setters below change this same paint, so the last call wins
     * for either style.
     */
    private Paint paint_rect=new Paint();
    // drawText 平移画布的纵向偏移，绘制边框前还原
    private int mLayoutTop=-1;
    /**
     * Border style selector, compared with viewStyle.edit_style1 and edit_style2 in onDraw; the
     * default 0 draws no border unless one of those constants is 0.
     */
    private int mStyle=0;
    public myEditView(Context context) {super(context);
        paint_rect.setAntiAlias(true);
        paint_rect.setStrokeWidth(Util.dp2px(getContext(), 2));
        paint_rect.setStyle(Paint.Style.STROKE);
        paint_rect.setStrokeJoin(Paint.Join.BEVEL);
        paint_rect.setColor(Color.rgb(127,127,227));
    }
    public void setStyle(int i){
        mStyle=i;
    }
    public void setBottomColor(int Color){
        paint_rect.setColor(Color);
    }
    public void setRectColor(int Color){
        paint_rect.setColor(Color);
    }
    void drawStyle1(Canvas canvas){
        // Reverses drawText's translate(5, top) once; resetting to -1 stops a second call in the
        // same frame from shifting the canvas again.
        if(mLayoutTop>=0){
            canvas.translate(-5,-1*mLayoutTop);
            mLayoutTop=-1;
        }
        int border_width=Util.dp2px(getContext(),1);
        int vt=5;
        int vpd=Util.dp2px(getContext(), vt);
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // When Ones.emulator is set, the view's own size replaces the canvas size for the border
        // geometry.
        if(Ones.emulator){
            height = this.getHeight();
            width = this.getWidth();
        }
        // Adding getScrollY puts the bottom edge in scrolled content coordinates, so the line
        // stays at the visible bottom; e.g. height 100 and scrollY 30 draw it at y=130.
        height = getScrollY() + height;
        // Short 5dp ticks rise from the bottom line at the left and right edges.
        canvas.drawLine(0, height -vpd, 0, height, paint_rect);
        canvas.drawLine(width, height-vpd, width, height, paint_rect);
        canvas.drawLine(0, height, width, height, paint_rect);
        if (isFocused()) {
            canvas.drawLine(0, height-border_width, width, height-border_width, paint_rect);
        }
    }
    void drawStyle2(Canvas canvas){
        if(mLayoutTop>=0){
            canvas.translate(-5,-1*mLayoutTop);
            mLayoutTop=-1;
        }
        int vt=5;
        int vpd=Util.dp2px(getContext(), vt);
        int dl=Util.dp2px(getContext(), 1);
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        if(Ones.emulator){
            height = this.getHeight();
            width = this.getWidth();
        }
        // Rectangle spans the visible area from scrollY to scrollY+height, with 5dp corner radii.
        RectF rectangle = new RectF(0, getScrollY(), width, getScrollY()+height);
        canvas.drawRoundRect(rectangle, vpd, vpd, paint_rect);
        if (isFocused()) {
            // Focus adds a second rounded rectangle inset 1dp on every side, doubling the border.
            RectF rectangle1 = new RectF(dl+0, getScrollY()+dl, width-dl, getScrollY()+height-dl);
            canvas.drawRoundRect(rectangle1, vpd, vpd, paint_rect);
        }
    }
    private void drawText(Canvas canvas) {
        TextPaint tp = new TextPaint();
        tp.setColor(getCurrentTextColor());
        tp.setStyle(Paint.Style.FILL);
        tp.setTextSize(getTextSize());
        int g= super.getGravity();
        Layout.Alignment la = Layout.Alignment.ALIGN_NORMAL;
        // Only exact gravity values match: CENTER, TOP|CENTER_HORIZONTAL or
        // BOTTOM|CENTER_HORIZONTAL centre the text, the right-side values below use the opposite
        // alignment, and any other combination keeps ALIGN_NORMAL.
        if (g == Gravity.CENTER || g == (Gravity.TOP | Gravity.CENTER_HORIZONTAL) ||
                g == Gravity.CENTER || g == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
            la = Layout.Alignment.ALIGN_CENTER;
        }
        if (g == Gravity.RIGHT || g == (Gravity.TOP | Gravity.RIGHT) ||
                g == (Gravity.CENTER_VERTICAL | Gravity.RIGHT) || g == (Gravity.BOTTOM | Gravity.RIGHT)) {
            la = Layout.Alignment.ALIGN_OPPOSITE;
        }
        // The layout is used here only for its height at the canvas width.
        StaticLayout layout = new StaticLayout(getText(), tp,
                canvas.getWidth(),
                la, 1.0F, 0.0F, false);
        int top = 0;
        if ((g == Gravity.CENTER) || (g == (Gravity.CENTER_VERTICAL | Gravity.LEFT)) ||
                (g == Gravity.CENTER) || (g == (Gravity.CENTER_VERTICAL | Gravity.RIGHT))) {
            // Vertical centre, e.g. canvas 120 and layout 40 give top 40; text taller than the
            // canvas clamps to 0.
            top = (canvas.getHeight() - layout.getHeight()) / 2;
            if (top < 0) {
                top = 0;
            }
        }
        if ((g == Gravity.BOTTOM) || (g == (Gravity.BOTTOM | Gravity.LEFT)) ||
                (g == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) || (g == (Gravity.BOTTOM | Gravity.RIGHT))) {
            // Bottom gravity: the same numbers give top 80, also clamped at 0.
            top = canvas.getHeight() - layout.getHeight();
            if (top < 0) {
                top = 0;
            }
        }
        mLayoutTop= top;
        int xp=5;
        // Leaves the canvas shifted by 5 and top; the drawStyle methods reverse it using
        // mLayoutTop.
        canvas.translate(xp, top);//将位置移动画
    }
    @Override
    protected void onDraw(Canvas canvas){
        // The standard EditText pass draws the text first and the border is painted over it; any
        // other mStyle value leaves only the standard drawing.
        super.onDraw(canvas);
        if(mStyle==viewStyle.edit_style1){
            drawText(canvas);
            drawStyle1(canvas);
        }
        else if(mStyle==viewStyle.edit_style2){
            drawText(canvas);
            drawStyle2(canvas);
        }
    }
    @Override
    protected void onFocusChanged (boolean focused, int direction, Rect previouslyFocusedRect){
        super.onFocusChanged(focused,direction,previouslyFocusedRect);
    }
}
