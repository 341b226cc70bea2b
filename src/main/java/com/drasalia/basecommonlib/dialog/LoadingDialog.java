/*
 * Provides a modal loading dialog in two ways. The one-argument constructor sets the loading
 * layout itself and blocks cancelling. LoadingDialogBuilder inflates the same layout, fills or
 * hides the message view and applies a theme plus cancel flags. The themed constructor sets no
 * content, so a dialog made with it has a layout only when build supplies one.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;


public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Stops the loading indicator. */
    public void stopLoading() {
        // Throws NullPointerException if the current content has no view with this id, e.g. on a
        // dialog from the themed constructor before any content is set.
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    public static class LoadingDialogBuilder {
        private Context context;
        private String message;
        /**
         * Defaults are: message shown, not cancelable by back or outside taps, and themeResId 0,
         * which build treats as no theme.
         */
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;
        private int themeResId;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public LoadingDialogBuilder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading, null);

            LoadingDialog dialog;
            // Any value not above 0, including the unset default 0, falls back to
            // R.style.LoadingDialog.
            if (themeResId > 0) {
                dialog = new LoadingDialog(context, themeResId);
            } else {
                dialog = new LoadingDialog(context, R.style.LoadingDialog);
            }

            TextView msgText = (TextView) layout.findViewById(R.id.tipTextView);
            // With showMessage true, a null message still sets the text, leaving the view empty.
            // With false, GONE removes the view from the layout.
            if (showMessage) {
                msgText.setText(this.message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

    }
}
