package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.IntegralCardBean;

/** Points cards to buy; one can be selected. */
public class IntegralCardAdapter extends BaseListAdapter<IntegralCardBean.IntegralCards> {
    private IntegralCardSelectListener listener;
    private int selected = -1;

    public interface IntegralCardSelectListener {
        void onIntegralCardSelected(IntegralCardBean.IntegralCards card);
    }

    public void setListener(IntegralCardSelectListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View itemView, IntegralCardBean.IntegralCards item, int position) {
        setTexts(itemView, item.getIntegral() / 100 + "积分", "", "¥" + item.getDiscountPrice() / 100);
        itemView.setSelected(position == selected);
        itemView.setOnClickListener(v -> {
            selected = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onIntegralCardSelected(item);
            }
        });
    }
}
