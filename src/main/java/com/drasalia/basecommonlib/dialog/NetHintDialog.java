package com.drasalia.basecommonlib.dialog;

import android.view.View;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

/** Warns that a download would use mobile data; the listener runs when the user goes on. */
public class NetHintDialog extends BaseFragmentDialog {
    private View.OnClickListener listener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_net_hint;
    }

    @Override
    public void initView(View viewHolder) {
        viewHolder.findViewById(R.id.tv_net_cancel).setOnClickListener(this);
        viewHolder.findViewById(R.id.tv_net_continue).setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }
}
