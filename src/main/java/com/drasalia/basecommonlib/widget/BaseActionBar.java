package com.drasalia.basecommonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * Title bar of the screens: back button on the left, title in the middle, a text or an image button
 * on the right. The right-hand views stay hidden until a setter gives them content.
 */
public class BaseActionBar extends RelativeLayout {
    private ImageView backBtn;
    private TextView middleTitle;
    private TextView rightTitle;
    private ImageView rightBtn;

    public BaseActionBar(Context context) {
        this(context, null);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_action_bar, this, true);
        backBtn = findViewById(R.id.id_ib_view_actionBar_back);
        middleTitle = findViewById(R.id.tv_action_bar_title);
        rightTitle = findViewById(R.id.id_tv_view_actionBar_rightTitle);
        rightBtn = findViewById(R.id.iv_action_bar_right);
    }

    /** "#rrggbb"; an empty colour leaves the bar transparent. */
    public void setActionBarBackgroundColor(String color) {
        setBackgroundColor(TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color));
    }

    public void setBackBtnResource(int resId) {
        backBtn.setImageResource(resId);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public ImageView getBackView() {
        return backBtn;
    }

    public void setMiddleTitle(int resId, String color) {
        setMiddleTitle(getContext().getString(resId), color);
    }

    public void setMiddleTitle(String title, String color) {
        middleTitle.setText(title);
        if (!TextUtils.isEmpty(color)) {
            middleTitle.setTextColor(Color.parseColor(color));
        }
    }

    public void setRightTitle(int resId, String color) {
        setRightTitle(getContext().getString(resId), color);
    }

    public void setRightTitle(String title, String color) {
        rightTitle.setText(title);
        rightTitle.setTextColor(Color.parseColor(color));
        rightTitle.setVisibility(View.VISIBLE);
    }

    public void setRightTitle(String title, int colorRes) {
        rightTitle.setText(title);
        rightTitle.setTextColor(getResources().getColor(colorRes));
        rightTitle.setVisibility(View.VISIBLE);
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public TextView getRightTitleView() {
        return rightTitle;
    }

    /** The right-hand text as a clickable view that the caller fills. */
    public TextView getRightClickText() {
        rightTitle.setVisibility(View.VISIBLE);
        return rightTitle;
    }

    public void setRightBtnResource(int resId) {
        rightBtn.setImageResource(resId);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public ImageView getRightBtn() {
        return rightBtn;
    }
}
