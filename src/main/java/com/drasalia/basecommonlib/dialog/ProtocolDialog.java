/*
 * Shows a full-width, non-cancelable consent dialog with left and right buttons and a body text
 * built in the constructor from plain text and two clickable, coloured links. Every control
 * reports to a single CommonDialog.OnViewClickListener with a fixed code: 1 for left, 2 for right,
 * 3 for the user-agreement link and 4 for the privacy link. Each call passes null as the dialog.
 * The listener field is read at click time, so setListener may be called after construction.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.R;

/**
 * @description 协议弹窗
 * 显示协议弹窗，可点击  用户协议、隐私协议，可设置回调事件
 */
public class ProtocolDialog extends Dialog {

    CommonDialog.OnViewClickListener listener;

    public ProtocolDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        View view = View.inflate(context, R.layout.dialog_show_protocol, null);
        setContentView(view);

        // The buttons are looked up by id here and not kept as fields.
        findViewById(R.id.tv_left).setOnClickListener(v -> onLeftClick(v));
        findViewById(R.id.tv_right).setOnClickListener(v -> onRightClick(v));

        TextView contentTxt = findViewById(R.id.tv_content);
        // The app name from resources is embedded in the first sentence. The pieces are appended
        // in sequence, so reordering the appends reorders the sentence.
        contentTxt.append("感谢您使用" + context.getString(R.string.app_name) + "，我们非常重视您的隐私和个人信息保护。在您使用本app前，请认真阅读");
        SpannableString userDeal = new SpannableString("《用户协议》");
        // The clickable span covers the whole bracketed title, from 0 to its length, so a tap
        // anywhere on it fires. Link taps do not dismiss the dialog.
        userDeal.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.OnViewClick(null, 3);
                }
            }

        }, 0, userDeal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userDeal.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_B37012)), 0, userDeal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTxt.append(userDeal);
        contentTxt.append("及");
        // The privacy link text is prefixed with AppConfig.sBrandName, read once here, and both
        // spans cover the prefix as well.
        SpannableString priDeal = new SpannableString(AppConfig.sBrandName + "《隐私协议》");
        priDeal.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.OnViewClick(null, 4);
                }
            }

        }, 0, priDeal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        priDeal.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_B37012)), 0, priDeal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTxt.append(priDeal);
        contentTxt.append("。您同意并接受全部条款后方可开始使用。");
        // Required for the ClickableSpan callbacks to receive taps; without it the links are only
        // drawn.
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The buttons dismiss only when a listener is set. With none, taps do nothing, and since the
     * dialog is not cancelable it stays open.
     */
    private void onLeftClick(View v) {
        if (listener != null) {
            dismiss();
            listener.OnViewClick(null, 1);
        }
    }


    private void onRightClick(View v) {
        if (listener != null) {
            dismiss();
            listener.OnViewClick(null, 2);
        }
    }

    public void setListener(CommonDialog.OnViewClickListener listener) {
        this.listener = listener;
    }

}
