/*
 * Shows an untitled dialog in the BMDialog style with a title, content text and three buttons: two
 * verification options and a cancel. The constructor calls initView, which inflates the layout,
 * binds the views and wires each button. A press reports ACTION_WECHAT, ACTION_CARD_ID or
 * ACTION_CANCEL to the RealAuthenticationListener and then dismisses.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * @description 认证弹窗
 */
public class RealAuthenticationDialog extends Dialog {

    public static final int ACTION_WECHAT = 1;
    public static final int ACTION_CARD_ID = 2;
    public static final int ACTION_CANCEL = 3;

    private Context context;
    RealAuthenticationListener listener;

    private TextView titleView;
    private TextView contentView;
    private Button wechatButton;
    private Button cardIdButton;
    private Button cancelButton;

    public static RealAuthenticationDialog create(Context context) {
        return new RealAuthenticationDialog(context);
    }

    public RealAuthenticationDialog(@NonNull Context context) {
        super(context, R.style.BMDialog);
        this.context = context;
        initView();
    }

    /**
     * This method is public, but it requests a window feature and then sets content. Calling it a
     * second time would throw, because requestWindowFeature must run before any content is set.
     */
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_real_authentication, null);
        setContentView(view);
        titleView = findViewById(R.id.tv_real_title);
        contentView = findViewById(R.id.tv_real_content);
        wechatButton = findViewById(R.id.btu_real_weChat);
        cardIdButton = findViewById(R.id.btn_real_cardId);
        cancelButton = findViewById(R.id.btn_cancel);
        bindListeners();
    }

    /**
     * There is no null guard here, unlike the other dialogs' setters; the value goes straight to
     * the TextView.
     */
    public RealAuthenticationDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public RealAuthenticationDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    private void bindListeners() {
        wechatButton.setOnClickListener(v -> onWeChatClick(v));
        cardIdButton.setOnClickListener(v -> onCardIdClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * The listener is notified before dismiss; with no listener, each button still closes the
     * dialog.
     */
    private void onWeChatClick(View v) {
        if (listener != null) {
            listener.onAction(this, ACTION_WECHAT);
        }
        dismiss();
    }

    private void onCardIdClick(View v) {
        if (listener != null) {
            listener.onAction(this, ACTION_CARD_ID);
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onAction(this, ACTION_CANCEL);
        }
        dismiss();
    }

    public RealAuthenticationDialog setListener(RealAuthenticationListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RealAuthenticationListener {
        void onAction(RealAuthenticationDialog dialog, int action);
    }

}
