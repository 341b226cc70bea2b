package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.usercenter.R;

/** The days of the sign-in week: date, points, signed or not. */
public class SignDateAdapter extends BaseListAdapter<SignInRecordBean.UserSignRecordVo> {

    public SignDateAdapter() {
        super(R.layout.item_sign_date);
    }

    @Override
    protected void bind(View itemView, SignInRecordBean.UserSignRecordVo item, int position) {
        setTexts(itemView, item.getDate(), item.getSignStatus() == 1 ? "已签" : "未签", "+" + item.getIntegral());
        itemView.setSelected(item.getSignStatus() == 1);
    }
}
