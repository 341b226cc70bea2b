package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.VipPayChannelBean;
import com.drasalia.basecommonlib.entity.PayStatus;
import com.drasalia.basecommonlib.entity.response.BuyVipResponse;

import java.util.List;
import com.drasalia.basecommonlib.entity.DataObject;

public interface IntegralPayContract {
    interface IntegralPayView extends BaseView {
        void onPayChannelsLoaded(DataObject<List<VipPayChannelBean>> bean);

        void onIntegralCardsLoaded(DataObject<IntegralCardBean> bean);

        void onBuyVipResult(DataObject<BuyVipResponse> bean);

        void onPayStatusResult(DataObject<PayStatus> bean);
    }
}
