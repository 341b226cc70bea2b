package com.drasalia.basecommonlib.dialog;

import com.drasalia.basecommonlib.AppConfig;

/** Shown instead of online payment when it is off (AppConfig.sPayEnabled): buy on the official website. */
public class OfficialWebsiteDialog extends CommonHintDialog {
    public OfficialWebsiteDialog() {
        title = "温馨提示";
        content = String.format("请前往%s官网开通会员", AppConfig.sBrandName);
        button = "我知道了";
    }
}
