/*
 * Shows an untitled dialog with a title, body text and cancel and confirm buttons for privacy
 * terms. Callers build it through create plus chained setters. The constructor inflates the
 * layout, then binds the four views, then the two click handlers. Each button reports
 * ACTION_CANCEL or ACTION_CONFIRM to the PrivacyPolicyListener before dismissing. The back key is
 * swallowed, so only a button or, when cancelable, an outside touch closes the dialog.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * @description 隐私条款和用户协议
 */
public class PrivacyPolicyDialog extends Dialog {

    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_CONFIRM = 2;

    private Context context;
    private View rootView;
    PrivacyPolicyListener listener;

    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView contentView;

    private boolean cancelable;

    /**
     * cancelable only feeds setCanceledOnTouchOutside in bindViews; create(Context) defaults it to
     * true.
     */
    public static PrivacyPolicyDialog create(Context context, boolean cancelable) {
        return new PrivacyPolicyDialog(context, cancelable);
    }

    public static PrivacyPolicyDialog create(Context context) {
        return new PrivacyPolicyDialog(context, true);
    }

    private PrivacyPolicyDialog(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(context, R.layout.dialog_privacy_policy, null);
        setContentView(rootView);

        bindViews();
        bindListeners();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(cancelable);
    }

    public PrivacyPolicyDialog setTitle(String text) {
        if (text == null) {
            return this;
        }
        titleView.setText(text);
        return this;
    }

    /**
     * The int overloads take a string resource id, not a number to display, and need no null guard
     * because an int cannot be null.
     */
    public PrivacyPolicyDialog setTitleText(int text) {
        titleView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setCancelText(String text) {
        if (text == null) {
            return this;
        }
        cancelView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setCancelText(SpannableStringBuilder text) {
        if (text == null) {
            return this;
        }
        cancelView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setCancelText(int text) {
        cancelView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setConfirmText(String text) {
        if (text == null) {
            return this;
        }
        confirmView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setConfirmText(SpannableStringBuilder text) {
        if (text == null) {
            return this;
        }
        confirmView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setConfirmText(int text) {
        confirmView.setText(text);
        return this;
    }

    public PrivacyPolicyDialog setContent(CharSequence text) {
        if (text == null) {
            return this;
        }
        contentView.setText(text);
        return this;
    }

    /**
     * Chosen over the CharSequence overload for a SpannableStringBuilder argument.
     * LinkMovementMethod lets clickable spans receive taps, and the transparent highlight hides
     * the tap tint.
     */
    public PrivacyPolicyDialog setContent(SpannableStringBuilder text) {
        if (text == null) {
            return this;
        }
        contentView.setText(text);
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public PrivacyPolicyDialog setContent(int text) {
        contentView.setText(text);
        return this;
    }

    private void bindListeners() {
        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * The listener is called before dismiss, so the callback sees the dialog still showing;
     * without a listener the button only closes it.
     */
    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onAction(this, ACTION_CANCEL);
        }
        dismiss();
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onAction(this, ACTION_CONFIRM);
        }
        dismiss();
    }

    public PrivacyPolicyDialog setListener(PrivacyPolicyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // Requests a new layout of the inflated content each time the dialog is shown, after any
        // changes made by the setters.
        rootView.requestLayout();
        super.show();
    }

    /**
     * Empty body: the back key neither cancels nor dismisses, whatever cancelable is set to.
     */
    @Override
    public void onBackPressed() {
    }

    public interface PrivacyPolicyListener {
        void onAction(PrivacyPolicyDialog dialog, int action);
    }

}
