package com.drasalia.usercenter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasalia.basecommonlib.bean.VipPayChannelBean;
import com.drasalia.usercenter.R;

/** Pay channels; tapping one reports it to the listener. */
public class PayChannelAdapter extends BaseListAdapter<VipPayChannelBean> {
    private PayChannelSelectListener listener;

    public interface PayChannelSelectListener {
        void onPayChannelSelected(VipPayChannelBean payChannel);
    }

    public PayChannelAdapter() {
        super(R.layout.item_pay_channel);
    }

    public void setListener(PayChannelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(View itemView, VipPayChannelBean item, int position) {
        Glide.with(itemView.getContext()).load(item.getPayButtonIconUrl()).into((ImageView) itemView.findViewById(R.id.iv));
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getPayButtonName());
        ((CheckBox) itemView.findViewById(R.id.cb)).setChecked(item.isChecked());
        itemView.setOnClickListener(v -> {
            for (VipPayChannelBean channel : items) {
                channel.setChecked(channel == item);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPayChannelSelected(item);
            }
        });
    }
}
