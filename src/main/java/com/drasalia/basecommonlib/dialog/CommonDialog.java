/*
 * Builds a reusable modal dialog from one shared template layout. The template holds a title,
 * content, an optional input field, an optional checkbox and up to three buttons, and an integer
 * type chosen at creation decides which of them show. The static createDialog methods run the
 * private constructor, which inflates the template, binds the views and applies the type's
 * visibility rules. Callers then chain the setters, each returning the same dialog, and call show.
 * Every button click reports a fixed code to the single OnViewClickListener and then dismisses the
 * dialog; the input text and checkbox state stay readable from the dialog passed to that listener.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.DensityUtils;

public class CommonDialog extends Dialog {

    /**
     * Type codes read by initViews. Values 4 to 7 are also handled there as bare numbers, and any
     * other value falls through to the TYPE_DEFAULT layout.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ALERT = 2;
    public static final int TYPE_SINGLE_BUTTON = 3;

    private TextView titleText;
    private TextView contentText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView leftButton;
    private EditText inputEdit;
    private CheckBox noMoreCheckBox;
    private RelativeLayout buttonLayout;

    private Context context;

    private int dialogType = TYPE_DEFAULT;

    /**
     * Only governs taps outside the window. It is fixed after construction because initViews
     * applies it once.
     */
    private boolean cancelableOnTouchOutside;

    /**
     * Package-visible and at most one at a time. A later setOnViewClickListener call replaces it,
     * and null just skips the callback before dismiss.
     */
    OnViewClickListener listener;

    private View rootView;

    private CommonDialog(Context context, int dialogType, boolean cancelableOnTouchOutside) {
        super(context);

        this.context = context;

        this.dialogType = dialogType;

        this.cancelableOnTouchOutside = cancelableOnTouchOutside;

        // Must run before setContentView, because Android rejects window feature requests once
        // content is added. It drops the platform title bar, so the template supplies its own
        // title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = View.inflate(context, R.layout.dialog_common_template, null);

        setContentView(rootView);

        // initViews needs the content view set so findViewById can resolve, and initListeners
        // needs the buttons it binds; hence this order.
        initViews();

        initListeners();
    }

    public int getDialogType() {
        return dialogType;
    }

    /**
     * The three-argument form lets the caller block closing by outside taps; the two-argument form
     * below passes true.
     */
    public static CommonDialog createDialog(Context context, int dialogType, boolean cancelableOnTouchOutside) {
        return new CommonDialog(context, dialogType, cancelableOnTouchOutside);
    }

    public static CommonDialog createDialog(Context context, int dialogType) {
        return new CommonDialog(context, dialogType, true);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        inputEdit = (EditText) findViewById(R.id.et_input);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        leftButton = (TextView) findViewById(R.id.tv_left);
        noMoreCheckBox = (CheckBox) findViewById(R.id.cb_nomore);
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_click);

        setCanceledOnTouchOutside(cancelableOnTouchOutside);

        // Each case hides only the parts the type does not use, and views it does not touch keep
        // their template visibility. For example, TYPE_ALERT leaves the left, cancel and confirm
        // buttons alone, while type 5 hides all three buttons, the input and the checkbox and sets
        // no margin.
        switch (dialogType) {
            case TYPE_ALERT:
                inputEdit.setVisibility(View.GONE);
                noMoreCheckBox.setVisibility(View.GONE);
                setButtonLayoutMargin(14);
                break;
            case TYPE_SINGLE_BUTTON:
                inputEdit.setVisibility(View.GONE);
                noMoreCheckBox.setVisibility(View.GONE);

                leftButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                setButtonLayoutMargin(14);
                break;
            // Type 4 keeps the checkbox and the cancel and confirm buttons. Unlike types 1 to 3,
            // it leaves the button row's margin as the template sets it.
            case 4:
                inputEdit.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                break;
            case 5:
                inputEdit.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                noMoreCheckBox.setVisibility(View.GONE);

                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                break;
            // Type 6 is the only type that leaves the input field visible, together with cancel
            // and confirm.
            case 6:
                leftButton.setVisibility(View.GONE);
                noMoreCheckBox.setVisibility(View.GONE);
                break;
            // Type 7 forces the checkbox visible and leaves confirm as the single button;
            // createCheckboxDialog in the factory relies on it.
            case 7:
                inputEdit.setVisibility(View.GONE);
                noMoreCheckBox.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                break;
            // Unknown type values land here too, giving the two-button cancel and confirm layout.
            case TYPE_DEFAULT:
            default:
                inputEdit.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                noMoreCheckBox.setVisibility(View.GONE);
                setButtonLayoutMargin(14);
                break;
        }
    }

    /**
     * Requires the button row's parent in the template to be a LinearLayout, or the cast throws
     * ClassCastException. Only the top margin changes, converted from dp to pixels by
     * DensityUtils. setLayoutParams is called again so the new margin is applied on the next
     * layout pass.
     */
    private void setButtonLayoutMargin(int dp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        params.setMargins(0, DensityUtils.dp2px(dp), 0, 0);
        buttonLayout.setLayoutParams(params);
    }

    /**
     * Null leaves the current title untouched, so callers can pass an optional title. The same
     * null rule holds for the other String and SpannableStringBuilder setters, while the
     * resource-id variants always set text.
     */
    public CommonDialog setTitleText(String title) {
        if (title == null) return this;

        titleText.setText(title);
        return this;
    }

    public CommonDialog setTitleRes(int stringRes) {
        titleText.setText(stringRes);
        return this;
    }

    public CommonDialog setCancelText(String cancel) {
        if (cancel == null) return this;

        cancelButton.setText(cancel);
        return this;
    }

    public CommonDialog setCancelRichText(SpannableStringBuilder cancel) {
        if (cancel == null) return this;

        cancelButton.setText(cancel);
        return this;
    }

    public CommonDialog setCancelTextRes(int cancelRes) {
        cancelButton.setText(cancelRes);
        return this;
    }

    public CommonDialog setConfirmText(String confirm) {
        if (confirm == null) return this;

        confirmButton.setText(confirm);
        return this;
    }

    public CommonDialog setConfirmRichText(SpannableStringBuilder confirm) {
        if (confirm == null) return this;

        confirmButton.setText(confirm);
        return this;
    }

    public CommonDialog setConfirmTextRes(int confirmRes) {
        confirmButton.setText(confirmRes);
        return this;
    }

    public CommonDialog setContent(CharSequence content) {
        if (content == null) return this;

        contentText.setText(content);
        return this;
    }

    /**
     * String.valueOf flattens any spans to plain text first, then Html.fromHtml turns the markup
     * into styled text; for example, "<b>Hi</b>" shows Hi in bold.
     */
    public CommonDialog setContentHtml(CharSequence content) {
        if (content == null) return this;

        contentText.setText(Html.fromHtml(String.valueOf(content)));
        return this;
    }

    public CommonDialog setContentRichText(SpannableStringBuilder content) {
        if (content == null) return this;

        contentText.setText(content);

        // LinkMovementMethod makes ClickableSpans in the content respond to taps. The transparent
        // highlight stops a colored block appearing behind a tapped span.
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        return this;
    }

    public CommonDialog setContentRes(int contentRes) {
        contentText.setText(contentRes);
        return this;
    }

    public CommonDialog setInputText(String input) {
        if (input == null) return this;

        inputEdit.setText(input);
        // Puts the cursor after the last character, e.g. index 3 for "abc".
        inputEdit.setSelection(input.length());
        return this;
    }

    public String getInputText() {
        // Leading and trailing spaces are trimmed, so "  ab " is returned as "ab" and
        // whitespace-only input as an empty string.
        return inputEdit.getText().toString().trim();
    }

    public boolean isNoMoreChecked() {
        return noMoreCheckBox.isChecked();
    }

    private void initListeners() {
        leftButton.setOnClickListener(this::onLeftClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Listener codes are 1 for the left button, 2 for cancel and 3 for confirm. The callback runs
     * before dismiss, and dismiss happens even with no listener.
     */
    private void onLeftClick(View v) {
        if (listener != null) {
            listener.OnViewClick(this, 1);
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.OnViewClick(this, 2);
        }
        dismiss();
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.OnViewClick(this, 3);
        }
        dismiss();
    }

    public CommonDialog setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    // The back key does not close this dialog
    @Override
    public void onBackPressed() {
    }

    public interface OnViewClickListener {
        void OnViewClick(CommonDialog dialog, int which);
    }

    /** The listener under the name that newer callers use. */
    public interface CommonDialogClickListener extends OnViewClickListener {
    }

    @Override
    public void show() {
        // Requests a fresh measure and layout of the template before showing, so text and
        // visibility set after construction are laid out against the current content.
        rootView.requestLayout();
        super.show();
    }
}
