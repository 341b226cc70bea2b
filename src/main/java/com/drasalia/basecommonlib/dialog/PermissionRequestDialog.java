/*
 * Shows a full-width, untitled permission-request dialog that back presses and outside touches
 * cannot cancel. Its only bound control, tv_middle, reports action 1 to a
 * CommonDialog.OnViewClickListener.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drasalia.basecommonlib.R;

/**
 * @description 权限申请弹窗
 */
public class PermissionRequestDialog extends Dialog {

    CommonDialog.OnViewClickListener listener;

    public PermissionRequestDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        View view = View.inflate(context, R.layout.dialog_permission_request, null);
        setContentView(view);

        findViewById(R.id.tv_middle).setOnClickListener(v -> onMiddleClick(v));

    }

    /**
     * Without a listener the tap does nothing, and because the dialog is not cancelable it then
     * stays open. With a listener, the dialog is dismissed first and null is passed in place of
     * the dialog.
     */
    private void onMiddleClick(View v){
        if(listener != null){
            dismiss();
            listener.OnViewClick(null,1);
        }
    }

    public void setListener(CommonDialog.OnViewClickListener listener) {
        this.listener = listener;
    }

}
