package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.VipPayChannelBean;
import com.drasalia.basecommonlib.entity.PayStatus;
import com.drasalia.basecommonlib.entity.response.BuyVipResponse;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;

import java.util.List;
import com.drasalia.basecommonlib.entity.DataObject;

public interface VipCenterContract {
    interface VipCenterView extends BaseView {
        void onPayChannelsLoaded(DataObject<List<VipPayChannelBean>> dataObject);

        void onVipInfoLoaded(DataObject<VipCenterResponse> dataObject);

        void onLoadFailed(Throwable throwable);

        void onBuyVipResult(DataObject<BuyVipResponse> dataObject);

        void onPayStatusResult(DataObject<PayStatus> dataObject);
    }
}
