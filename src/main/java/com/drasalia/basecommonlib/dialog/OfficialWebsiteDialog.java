package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.R;

/** Shown instead of online payment when it is off (AppConfig.sPayEnabled): buy on the official website. */
public class OfficialWebsiteDialog extends CommonHintDialog {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("温馨提示");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(String.format("请前往%s官网开通会员", AppConfig.sToken));
        ((TextView) rootView.findViewById(R.id.tv_confirm)).setText("我知道了");
        return rootView;
    }
}
