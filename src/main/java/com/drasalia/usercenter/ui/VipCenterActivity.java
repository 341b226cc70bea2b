/*
 * Runs the VIP/SVIP membership purchase screen: a two-tab header picks the tier, the presenter
 * loads payment channels and membership info, and the results fill either a horizontal list of
 * cards or an upgrade-quantity panel. The shared fields totalAmount, selectedVipCard,
 * selectedPayChannel, otherTaoCanMode and currentTab/tabPosition record what the user picked, and
 * submitPay reads them to build a signed order request. onBuyVipResult opens the payment web page.
 * When a started activity finishes with RESULT_OK, onResume asks the user to confirm payment and
 * then polls the order status up to three times, two seconds apart, through queryPayStatus and
 * onPayStatusResult.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.arouter.log.ALog;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.VipPayChannelBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.dialog.CommonHintDialog;
import com.drasalia.basecommonlib.dialog.OfficialWebsiteDialog;
import com.drasalia.basecommonlib.dialog.VipUpgradeDescDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.PayStatus;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.entity.response.BuyVipResponse;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.drasalia.basecommonlib.event.ExchangeEvent;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.ui.PayWebViewActivity;
import com.drasalia.basecommonlib.utils.DensityUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.StatusBarUtil;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.dialog.LoadingDialog;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.VipCenterContract;
import com.drasalia.usercenter.mvp.presenter.VipCenterPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * vip中心
 */
@Route(path = "/user/VipCenterActivity")
public class VipCenterActivity extends SyvimexMvpActivity implements VipCenterContract.VipCenterView {

    /**
     * Intent extra key holding the tab to open first (0 VIP, 1 SVIP); launch writes it and
     * initViews reads it.
     */
    private static final String EXTRA_TAB = "tab";

    TextView mUserNameTv;
    TextView mVipInfoTv;
    TextView mTitleRightTv;
    TextView mOtherTaocanTv;
    TextView mAgreementTv;
    TextView mMoneyTv;
    TabLayout mTabLayout;
    RecyclerView mVipCardsRecyclerView;
    RecyclerView mPayChannelsRecyclerView;
    CheckBox mAgreeCb;
    Button mPayBtn;
    /**
     * Views of the upgrade panel, where unit price, original price, upgradeable amount and
     * computed total are shown.
     */
    TextView mPriceTv,
            mNoUpgradeTv,
            mPriceUnitTv,
            mDiscountPriceStrTv,
            mCanUpgradeStrTv,
            mUpgradeTimeUnitTv,//天/个月
            mUpgradeTotalTv;//总计
    TextView mDaysTv;
    EditText mUpgradeTimeEt;
    /**
     * Animated counter for the invitation gift days; it is set up as a digit-rolling view in
     * initViews.
     */
    RollingTextView mGiftDateTv;
    LinearLayout mGiftDateLl;
    ImageView mVipStatusIv,//VIP图标
            mSvipStatusIv,//SVIP图标
            mUserIconIv;
    TextView mBonusTv;
    /**
     * Same list instance given to payChannelAdapter, so it is refilled in place with clear/addAll
     * followed by a notify, never replaced.
     */
    private List<VipPayChannelBean> payChannels = new ArrayList<>();
    private BaseQuickAdapter payChannelAdapter;
    /**
     * Backing list of vipCardAdapter, refilled in place by bindVipInfo; each entry's checked flag
     * drives the card highlight.
     */
    private List<VipCenterResponse.VipCardInfoEntity.VipCardsEntity> vipCards = new ArrayList<>();
    private BaseQuickAdapter vipCardAdapter;
    /**
     * True while the upgrade panel (or the no-upgrade text) is shown instead of the cards; on the
     * SVIP tab this makes submitPay send an upgrade order (payType 3) with vipCardId 0.
     */
    private boolean otherTaoCanMode = true;
    /**
     * Last successfully bound membership response; null until the first bindVipInfo, and
     * dereferenced by the card adapter, click handlers and submitPay.
     */
    private VipCenterResponse vipInfo;
    /**
     * 选定的VIP/SVIP商品
     */
    private VipCenterResponse.VipCardInfoEntity.VipCardsEntity selectedVipCard;
    /**
     * Chosen payment channel, set either by the first row's automatic selection in the channel
     * adapter or by a row click; submitPay refuses to continue while it is null.
     */
    private VipPayChannelBean selectedPayChannel;
    /**
     * Sent both as the appId request parameter and inside the signed string, for channel loading
     * and ordering.
     */
    private String appId = "YOUR_APP_ID";
    /**
     * payType is set in submitPay: 3 for an SVIP upgrade by quantity, 2 when the tab's current
     * membership state is above 0, otherwise 1.
     */
    private int payType,//本次支付类型
            currentTab,//当前标签位置（0-VIP 1-SVIP）
            vipState,//当前会员状态
            tabPosition;//页面选中状态
    private TextWatcher upgradeDaysWatcher;
    /**
     * Order amount in hundredths of the displayed currency unit; the display divides by 100.0, so
     * 2990 shows as "¥29.9".
     */
    private long totalAmount;//支付总金额
    /**
     * Kept from the last successful order so the status queries can send its order number.
     */
    private BuyVipResponse buyVipResponse;
    private String productName;
    /**
     * Handle of the status-polling stream, disposed by dismissPayDialogs.
     */
    private Disposable payStatusSubscription;
    private LoadingDialog payLoadingDialog;
    /**
     * Counts status queries in the current round; a value of 3 marks the final attempt, after
     * which dialogs close and the count returns to 0.
     */
    private int payPollCount = 0;//订单查询次数
    /**
     * Sent as packageName in the order parameters and in the signed string.
     */
    private String packageName = "com.lanberix.assistant";
    /**
     * Container of the upgrade panel, switched against the card list.
     */
    private View upgradeLayout;//升级页面布局
    private boolean unusedFlag = false;
    /**
     * Set when a returning activity reports RESULT_OK and consumed once in onResume to show the
     * payment confirmation.
     */
    private boolean returnedFromPay;
    /**
     * Set just before the tab is reverted in code, so the tab listener skips its reload for that
     * one selection.
     */
    private boolean tabSwitchSilently;

    @Override
    public int layoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter returned here is cast to VipCenterPresenter wherever a request is made.
        return createPresenter();
    }

    /**
     * Opens this screen on the given tab index, which later feeds getTabAt and loadVipCenter.
     */
    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    public static void start(Context context, int tab) {
        // Same as launch.
        launch(context, tab);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Falls back to the VIP tab (0) when the intent carries no tab extra.
        currentTab = getIntent().getIntExtra(EXTRA_TAB, 0);
        // On API 23 and above the status bar gets color 0 with dark icons; on API 19 to 22 only a
        // translucent status bar is requested.
        if (Build.VERSION.SDK_INT > 22) {
            StatusBarUtil.setColor(this, 0, 0);
            StatusBarUtil.setLightMode(this, true);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        upgradeLayout = findViewById(R.id.ll_upgrad);
        mUserNameTv = (TextView) findViewById(R.id.tv_user_name);
        mVipInfoTv = (TextView) findViewById(R.id.tv_vip_info);
        mTitleRightTv = (TextView) findViewById(R.id.tv_title_right);
        mOtherTaocanTv = (TextView) findViewById(R.id.tv_other_taocan);
        mAgreementTv = (TextView) findViewById(R.id.tv_xieyi);
        // Builds the agreement link text from the configured brand name.
        mAgreementTv.setText(String.format("%s会员服务协议", AppConfig.sBrandName));
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mVipCardsRecyclerView = (RecyclerView) findViewById(R.id.rv_vip_cards);
        mPayChannelsRecyclerView = (RecyclerView) findViewById(R.id.rv_vip_pay_channel);
        mAgreeCb = (CheckBox) findViewById(R.id.cb_agree);
        mPayBtn = (Button) findViewById(R.id.btn_pay);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mNoUpgradeTv = (TextView) findViewById(R.id.tv_no_upgrade);
        mPriceUnitTv = (TextView) findViewById(R.id.tv_price_unit);
        mDiscountPriceStrTv = (TextView) findViewById(R.id.tv_discount_price_str);
        // Strike-through marks the original, non-discounted price.
        mDiscountPriceStrTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDaysTv = (TextView) findViewById(R.id.tv_day);
        mCanUpgradeStrTv = (TextView) findViewById(R.id.tv_can_upgrade_str);
        mUpgradeTimeUnitTv = (TextView) findViewById(R.id.tv_upgrade_time_unit);
        mUpgradeTotalTv = (TextView) findViewById(R.id.tv_upgrade_total);
        mUpgradeTimeEt = (EditText) findViewById(R.id.et_upgrade_time);
        mGiftDateTv = (RollingTextView) findViewById(R.id.tv_gift_date);
        mGiftDateLl = (LinearLayout) findViewById(R.id.ll_gift_date);
        // The gift-day number rolls over one second, digit by digit, scrolling downward with a
        // carry animation.
        mGiftDateTv.setAnimationDuration(1000L);
        mGiftDateTv.addCharOrder("0123456789");
        mGiftDateTv.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_DOWN));
        mVipStatusIv = (ImageView) findViewById(R.id.iv_vip_status);
        mSvipStatusIv = (ImageView) findViewById(R.id.iv_svip_status);
        mUserIconIv = (ImageView) findViewById(R.id.iv_user_icon);
        mBonusTv = (TextView) findViewById(R.id.tv_bonus);
        // The tab tags "0" and "1" are what the listener compares to choose the tier to load.
        mTabLayout.addTab(mTabLayout.newTab().setTag("0").setText("VIP会员"));
        mTabLayout.addTab(mTabLayout.newTab().setTag("1").setText("SVIP会员"));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A user-driven selection shows the loading dialog and reloads the chosen tier,
                // storing it in tabPosition; a selection made by a failure revert only clears the
                // silent flag. Both paths reset the amount and button text.
                if (!tabSwitchSilently) {
                    showLoading();
                    if ("0".equals(tab.getTag())) {
                        loadVipCenter(tabPosition = 0);
                    } else {
                        loadVipCenter(tabPosition = 1);
                    }
                } else {
                    tabSwitchSilently = false;
                }
                // Clears the previous tier's amount so a stale price cannot be submitted before
                // new data binds.
                totalAmount = 0;
                mPayBtn.setText("立即开通");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPayChannelsRecyclerView.setLayoutManager(layoutManager);
        payChannelAdapter = new BaseQuickAdapter<VipPayChannelBean, BaseViewHolder>(R.layout.item_pay_channel, payChannels) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, VipPayChannelBean itemData) {
                // While the current selection is not one of the listed beans (null at start, or a
                // bean from before a reload), binding row 0 checks and selects the first channel.
                if (helper.getAdapterPosition() == 0 && !payChannels.contains(selectedPayChannel)) {
                    payChannels.get(helper.getAdapterPosition()).setChecked(true);
                    selectedPayChannel = payChannels.get(0);
                }
                ImageView iv = (ImageView) helper.itemView.findViewById(R.id.iv);
                TextView tvName = (TextView) helper.itemView.findViewById(R.id.tv_name);
                CheckBox cb = (CheckBox) helper.itemView.findViewById(R.id.cb);
                // Loads each channel icon from its URL into the row.
                Glide.with(activity).load(itemData.getPayButtonIconUrl()).into(iv);
                cb.setChecked(itemData.isChecked());
                tvName.setText(itemData.getPayButtonName());
            }
        };
        payChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single checked channel: only the clicked index is checked and becomes
                // selectedPayChannel. The full refresh redraws every checkbox.
                for (int i = 0; i < payChannels.size(); i++) {
                    if (position == i) {
                        payChannels.get(i).setChecked(true);
                        selectedPayChannel = payChannels.get(i);
                    } else {
                        payChannels.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        mPayChannelsRecyclerView.setAdapter(payChannelAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVipCardsRecyclerView.setLayoutManager(linearLayoutManager);
        vipCardAdapter = new BaseQuickAdapter<VipCenterResponse.VipCardInfoEntity.VipCardsEntity, BaseViewHolder>(R.layout.item_vip_pay_card, vipCards) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, VipCenterResponse.VipCardInfoEntity.VipCardsEntity item) {
                // Card width is (screen width − 36dp) / 3.5, so about three and a half cards fit
                // across; for example 1080px wide at 3x density gives (1080 − 108) / 3.5 ≈ 277px.
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int width = windowManager.getDefaultDisplay().getWidth() - DensityUtils.dp2px(36.0F);
                double widths = width;
                ViewGroup.LayoutParams param = helper.itemView.getLayoutParams();
                param.width = (int) (widths / 3.5);

                helper.itemView.setLayoutParams(param);
                VipCenterResponse.VipCardInfoEntity.VipCardsEntity itemData = item;
                TextView tvName = (TextView) helper.itemView.findViewById(R.id.tv_name);
                CheckBox cb = (CheckBox) helper.itemView.findViewById(R.id.cb);
                View rechargeView = helper.itemView.findViewById(R.id.iv_recharge);
                // The recharge badge shows only when the user came through an invitation
                // (isInvitation 1) and has not yet bought this card (isBuy 0).
                rechargeView.setVisibility(vipInfo.getIsInvitation() == 1 && itemData.getIsBuy() == 0 ? View.VISIBLE : View.GONE);
                TextView discount_price = (TextView) helper.itemView.findViewById(R.id.tv_discount_price);
                TextView total_price = (TextView) helper.itemView.findViewById(R.id.tv_total_price);
                tvName.setText(itemData.getName());
                discount_price.setText(itemData.getDiscountPriceStr());
                total_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                total_price.setText("¥" + itemData.getTotalPriceStr());
                // Checked and unchecked cards get different background drawables, and the checkbox
                // mirrors the same flag.
                if (itemData.isChecked()) {
                    cb.setChecked(true);
                    helper.itemView.findViewById(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.shape_vip_pay_card_bg));

                } else {
                    cb.setChecked(false);
                    helper.itemView.findViewById(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.shape_vip_pay_card_bg1));

                }
                ALog.i("convert" + item.toString());
            }
        };
        // A card click checks only the tapped card, stores it as selectedVipCard and sets the
        // amount from its discount price, while the shown price uses the card's preformatted
        // string.
        vipCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < vipCards.size(); i++) {
                if (position == i) {
                    vipCards.get(i).setChecked(true);
                    selectedVipCard = vipCards.get(i);
                } else {
                    vipCards.get(i).setChecked(false);
                }
                ALog.i("TAG", "onItemClick: position = " + position + ";I =" + i);
            }

            // The invitation bonus line is refreshed for the tapped card only when the user was
            // invited.
            if (vipInfo.getIsInvitation() == 1) {
                showInviteBonus(vipCards.get(position));
            }
            totalAmount = vipCards.get(position).getDiscountPrice();
            mMoneyTv.setText("¥" + vipCards.get(position).getDiscountPriceStr());
            adapter.notifyDataSetChanged();
        });
        mVipCardsRecyclerView.setAdapter(vipCardAdapter);
    }

    /**
     * 更新会员/超级会员状态图标
     */
    private void updateVipIcons() {
        // The SVIP icon is hidden when SVIP state is 0, the SVIP end time is empty, or VIP state
        // is 2 while SVIP state is 1. The VIP icon is then chosen by VIP state: 1 shows
        // vipcenter_vip_old, 2 shows vip_icon, other states or no end time hide it.
        if (vipInfo.getSvipState() == 0 || StringUtils2.isEmpty(vipInfo.getSvipEndTime()) || (vipInfo.getVipState() == 2 && vipInfo.getSvipState() == 1)) {
            mSvipStatusIv.setVisibility(View.GONE);
            if (StringUtils2.isEmpty(vipInfo.getVipEndTime())) {
                mVipStatusIv.setVisibility(View.GONE);
            } else {
                if (vipInfo.getVipState() == 1) {
                    mVipStatusIv.setImageDrawable(getResources().getDrawable(R.mipmap.vipcenter_vip_old));
                    mVipStatusIv.setVisibility(View.VISIBLE);
                } else if (vipInfo.getVipState() == 2) {
                    mVipStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon));
                    mVipStatusIv.setVisibility(View.VISIBLE);
                } else {
                    mVipStatusIv.setVisibility(View.GONE);
                }
            }
        } else {
            // SVIP states 1 and 2 show their own icon and hide the VIP icon; any other SVIP state
            // here leaves both icons unchanged.
            if (vipInfo.getSvipState() == 1) {
                mSvipStatusIv.setImageDrawable(getResources().getDrawable(R.mipmap.vipcenter_svip_old));
                mSvipStatusIv.setVisibility(View.VISIBLE);
                mVipStatusIv.setVisibility(View.GONE);
            } else if (vipInfo.getSvipState() == 2) {
                mSvipStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.svip));
                mSvipStatusIv.setVisibility(View.VISIBLE);
                mVipStatusIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the button text from the tab (kind) and the session's VIP status: on the SVIP tab,
     * status 1 gets the upgrade text. A status outside 0 to 3 leaves the button blank.
     */
    private void updateSubmitButton(int kind) {
        String text = "";
        switch (kind) {
            case 0:
                switch (AppSessionHelper.getVipStatus2()) {
                    case 0:
                        text = "立即开通";
                        break;
                    case 1:
                    case 2:
                    case 3:
                        text = "立即续费";
                        break;
                }
                break;
            case 1:
                switch (AppSessionHelper.getVipStatus2()) {
                    case 0:
                        text = "立即开通";
                        break;
                    case 1:
                        text = "升级开通";
                        break;
                    case 2:
                    case 3:
                        text = "立即续费";
                        break;
                }
                break;
        }
        mPayBtn.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipExchange(ExchangeEvent event) {
        initDatas();
    }

    @Override
    public void initDatas() {
        // Requests the pay channels for this appId with type "wap" before loading the membership
        // info.
        Map<String, Object> map = PublicParamsUtil.getPublicParams();
        map.put("appId",appId);
        map.put("type", "wap");
        ((VipCenterPresenter) mPresenter).loadPayChannels(map);
        // Selecting the start tab makes the listener record tabPosition for a non-default tab, so
        // onVipInfoLoaded applies the right tier. The first tab is already selected after addTab,
        // so tab 0 does not fire the listener and relies on the direct load below.
        mTabLayout.getTabAt(currentTab).select();
        loadVipCenter(currentTab);
    }

    /**
     * 加载会员中心信息
     *
     * @param kind 0-VIP 1-SVIP
     */
    private void loadVipCenter(int kind) {
        // Maps kind 0 to "ordinary_vip" and 1 to "super_vip"; any other value keeps
        // "ordinary_vip".
        Map<String, Object> map = PublicParamsUtil.getPublicParams();
        String identityType = "ordinary_vip";
        switch (kind) {
            case 0:
                identityType = "ordinary_vip";
                break;
            case 1:
                identityType = "super_vip";
                break;
        }
        map.put("identityType", identityType);
        String option = "2";
        // The option is "1" only when the session VIP status is 1 and the SVIP tier is requested,
        // for example a status-1 user on the SVIP tab; every other case sends "2".
        switch (AppSessionHelper.getVipStatus2()) {
            case 0:
                option = "2";
                break;
            case 1:
                option = map.get("identityType").equals("ordinary_vip") ? "2" : "1";
                break;
            case 2:
            case 3:
                option = "2";
                break;
        }
        map.put("option", option);
        ((VipCenterPresenter) mPresenter).loadVipCenterInfo(map);
    }

    @Override
    public void setEvents() {
        // All listed views route their clicks to onClick, which dispatches by view id.
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_other_taocan).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_upgradle_rule).setOnClickListener(this);
        findViewById(R.id.iv_upgrade_explanation).setOnClickListener(this);
        findViewById(R.id.iv_recording).setOnClickListener(this);
        findViewById(R.id.tv_recording).setOnClickListener(this);

    }


    public VipCenterPresenter createPresenter() {
        return new VipCenterPresenter();
    }

    /**
     * 支付通道列表
     */
    @Override
    public void onPayChannelsLoaded(DataObject<List<VipPayChannelBean>> dataObject) {
        // On status 1 the channel list is replaced with the response content; any other status
        // only shows the server message, and a null response is ignored.
        if (null != dataObject) {
            if (dataObject.getStatus() == 1) {
                payChannels.clear();
                payChannels.addAll(dataObject.getContent());
                payChannelAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showMessage(dataObject.getMsg());
            }
        }
    }

    @Override
    public void onVipInfoLoaded(DataObject<VipCenterResponse> dataObject) {
        // On success the tab that triggered the load (tabPosition) becomes currentTab, and the
        // button and link visibility are set before the content binds.
        if (dataObject.getStatus() == 1) {
            switch (tabPosition) {
                case 0:
                    updateSubmitButton(0);
                    mNoUpgradeTv.setVisibility(View.GONE);
                    mOtherTaocanTv.setVisibility(View.INVISIBLE);
                    currentTab = 0;
                    break;
                case 1:
                    updateSubmitButton(1);
                    mOtherTaocanTv.setVisibility(View.VISIBLE);
                    currentTab = 1;
                    break;
            }
            bindVipInfo(dataObject.getContent());
        } else {
            ToastUtils.showMessage(dataObject.getMsg());
            // On failure the tab goes back to the last good currentTab. The silent flag is set
            // only when the tabs differ, because reselecting the already-selected tab never calls
            // onTabSelected, and a leftover flag would swallow the next real switch.
            tabSwitchSilently = mTabLayout.getSelectedTabPosition() != currentTab;
            mTabLayout.getTabAt(currentTab).select();
        }
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        // Same revert as a failed status: message, then a silent tab restore when needed.
        ToastUtils.showError(throwable.getMessage());
        tabSwitchSilently = mTabLayout.getSelectedTabPosition() != currentTab;
        mTabLayout.getTabAt(currentTab).select();
    }

    @Override
    public void onBuyVipResult(DataObject<BuyVipResponse> dataObject) {
        if (dataObject == null) {
            ALog.i("bean == null");
            return;
        }
        if (dataObject.getStatus() == 1) {
            buyVipResponse = dataObject.getContent();
            String url = dataObject.getContent().getPayUrl();
            // An empty payment URL stops here with a retry message, so no web page opens.
            if (TextUtils.isEmpty(url)) {
                toast("订单获取异常，请重试");
                return;
            }
            PayWebViewActivity.start(activity, url, "支付");
        } else {
            ToastUtils.showMessage(dataObject.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only that result arms the confirmation dialog that onResume
        // shows next.
        if (resultCode == -1) {
            returnedFromPay = true;
        }
    }

    /**
     * 填充会员信息
     */
    private void bindVipInfo(final VipCenterResponse vipInfo) {
        // A null content shows an error message and leaves the previous vipInfo and views
        // untouched.
        if (vipInfo == null) {
            ToastUtils.showMessage("获取会员信息异常");
            return;
        }
        this.vipInfo = vipInfo;
        // vipState comes from the overall state field and later picks the upgrade mode (3 by days,
        // 4 by months), the explanation dialog mode and the product name.
        this.vipState = this.vipInfo.getState();
        updateVipIcons();
        // Zero gift days hides the gift row; otherwise the counter rolls to the new value.
        if (vipInfo.getGainInvitedDay() == 0) {
            mGiftDateLl.setVisibility(View.GONE);
        } else {
            mGiftDateLl.setVisibility(View.VISIBLE);
            mGiftDateTv.setText(String.valueOf(vipInfo.getGainInvitedDay()));
        }
        ALog.i(vipInfo.toString());
        ImageLoader.loadImage(this, vipInfo.getAvatar(), mUserIconIv,
                R.drawable.weidenglu_touxiang);
        mUserNameTv.setText(vipInfo.getNickname());
        // Shows the nickname, falling back to the username when the nickname is empty.
        mUserNameTv.setText(StringUtils2.isEmpty(vipInfo.getNickname()) ? vipInfo.getUsername() : vipInfo.getNickname());
        mVipCardsRecyclerView.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        // The pay type is reset here; submitPay sets it again for each order.
        payType = 0;
        mVipInfoTv.setText(buildVipExpireText());
        updateSubmitButton(currentTab);
        {
            // The cards are replaced, and the default selection is index min(1, size − 1): with
            // three cards the second one, with one card the first. That card sets totalAmount, the
            // shown price and the bonus line.
            if (vipInfo.getVipCardInfo() != null && vipInfo.getVipCardInfo().getVipCards() != null) {
                vipCards.clear();
                vipCards.addAll(vipInfo.getVipCardInfo().getVipCards());
                if (vipCards != null && vipCards.size() > 0) {
                    VipCenterResponse.VipCardInfoEntity.VipCardsEntity entity = vipCards.get(Math.min(1, vipCards.size() - 1));
                    entity.setChecked(true);
                    selectedVipCard = entity;
                    totalAmount = entity.getDiscountPrice();
                    mMoneyTv.setText("¥" + entity.getDiscountPriceStr());
                    showInviteBonus(entity);
                }
                vipCardAdapter.notifyDataSetChanged();
            } else {
                ALog.i("暂无数据");
            }
        }
        // The VIP tab, or a response without upgrade (upgrade 0), always shows the card list. On
        // the SVIP tab vipState decides: 3 is a fixed day-based upgrade, 4 an editable month-based
        // upgrade, and anything else falls back to the cards.
        if (currentTab == 0 || vipInfo.getUpgrade() == 0) {
            otherTaoCanMode = false;
            mNoUpgradeTv.setVisibility(View.GONE);
            mVipCardsRecyclerView.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
            mOtherTaocanTv.setVisibility(View.GONE);
        } else {
            //会员状态
            switch (vipState) {
                // For state 3 the upgrade amount is fixed to upgradeNum days. The editor is hidden
                // and disabled, and its watcher is removed before setText so the month logic
                // cannot recompute the total.
                case 3:
                    mVipCardsRecyclerView.setVisibility(View.GONE);
                    upgradeLayout.setVisibility(View.VISIBLE);
                    mPriceTv.setText(vipInfo.getVipCardInfo().getUnitPriceStr());
                    mUpgradeTimeEt.setEnabled(false);
                    mUpgradeTimeEt.setVisibility(View.GONE);
                    mPriceUnitTv.setText("元/天");
                    mDaysTv.setText(String.valueOf(vipInfo.getVipCardInfo().getUpgradeNum()));
                    mDiscountPriceStrTv.setText("(原" + vipInfo.getVipCardInfo().getOriginalPriceStr() +
                            "元/天)");
                    mCanUpgradeStrTv.setText("您可升级" + vipInfo.getVipCardInfo().getUpgradeNum() + "天");
                    mUpgradeTimeEt.removeTextChangedListener(upgradeDaysWatcher);
                    mUpgradeTimeEt.setText(String.valueOf(vipInfo.getVipCardInfo().getUpgradeNum()));
                    mUpgradeTimeEt.setBackground(null);
                    mUpgradeTimeUnitTv.setText("天");
                    // The long cast makes the multiplication 64-bit; for example a unit price of
                    // 50 and 20 days gives 1000, shown as "¥10.0".
                    totalAmount = (long) vipInfo.getVipCardInfo().getUnitPrice() * vipInfo.getVipCardInfo().getUpgradeNum();
                    mMoneyTv.setText("¥" + totalAmount / 100.0);
                    mUpgradeTotalTv.setText("¥" + totalAmount / 100.0);
                    mPayBtn.setText("升级开通");
                    // The "other plans" link appears only if the mode was already on; the mode is
                    // then forced on because the upgrade panel is now showing.
                    if(otherTaoCanMode) {
                        mOtherTaocanTv.setVisibility(View.VISIBLE);
                        mOtherTaocanTv.setText("选择其他套餐");
                    }
                    otherTaoCanMode = true;
                    break;
                case 4:
                    mPayBtn.setText("升级开通");
                    mVipCardsRecyclerView.setVisibility(View.GONE);
                    upgradeLayout.setVisibility(View.VISIBLE);
                    mPriceTv.setText(vipInfo.getVipCardInfo().getUnitPriceStr());
                    mPriceUnitTv.setText("元/月");
                    mDiscountPriceStrTv.setText("(原" + vipInfo.getVipCardInfo().getOriginalPriceStr() +
                            "元/月)");
                    mCanUpgradeStrTv.setText("您可升级" + vipInfo.getVipCardInfo().getUpgradeNum() + "个月");
                    mUpgradeTimeEt.setVisibility(View.VISIBLE);
                    mDaysTv.setText("");
                    mUpgradeTimeEt.setEnabled(true);
                    mUpgradeTimeEt.removeTextChangedListener(upgradeDaysWatcher);
                    // Any earlier watcher is removed first, so only one month watcher is attached
                    // after repeated binds.
                    mUpgradeTimeEt.addTextChangedListener(upgradeDaysWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // A non-empty entry longer than 9 digits, or above upgradeNum, is
                            // reset to upgradeNum with a message. That setText re-enters this
                            // method and recomputes the total for the maximum; for example with
                            // upgradeNum 6, typing 8 yields 6 months.
                            if (!mUpgradeTimeEt.getText().toString().isEmpty() && (mUpgradeTimeEt.length() > 9 || Integer.parseInt(mUpgradeTimeEt.getText().toString()) > vipInfo.getVipCardInfo().getUpgradeNum())) {
                                ToastUtils.showMessage("您最多可升级" + vipInfo.getVipCardInfo().getUpgradeNum() + "个月");
                                mUpgradeTimeEt.setText(String.valueOf(vipInfo.getVipCardInfo().getUpgradeNum()));
                            }
                            // An empty entry sets the amount to 0 and shows "¥0", which submitPay
                            // rejects for state 4 in upgrade mode.
                            if (TextUtils.isEmpty(mUpgradeTimeEt.getText().toString())) {
                                totalAmount = 0;
                                String text = "¥" + totalAmount;
                                mUpgradeTotalTv.setText(text);
                                mMoneyTv.setText(text);
                            } else {
                                // Total is months × unit price in hundredths; 3 months at 1500
                                // gives 4500, shown as "¥45.0".
                                totalAmount = Integer.parseInt(mUpgradeTimeEt.getText().toString()) * vipInfo.getVipCardInfo().getUnitPrice();
                                String text = "¥" + totalAmount / 100.0;
                                mUpgradeTotalTv.setText(text);
                                mMoneyTv.setText(text);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Context.getDrawable(int) exists from API 21, so older devices keep the
                    // default editor background.
                    if (Build.VERSION.SDK_INT >= 21) {
                        mUpgradeTimeEt.setBackground(this.getDrawable(R.drawable.shape_common_edittext1));
                    }
                    mUpgradeTimeUnitTv.setText("个月");
                    // Setting the text fires the new watcher at once, which fills totalAmount and
                    // both price texts for the maximum months.
                    mUpgradeTimeEt.setText(String.valueOf(vipInfo.getVipCardInfo().getUpgradeNum()));
                    if(otherTaoCanMode) {
                        mOtherTaocanTv.setVisibility(View.VISIBLE);
                        mOtherTaocanTv.setText("选择其他套餐");
                    }
                    otherTaoCanMode = true;
                    break;
                default:
                    otherTaoCanMode = false;
                    mNoUpgradeTv.setVisibility(View.GONE);
                    mVipCardsRecyclerView.setVisibility(View.VISIBLE);
                    upgradeLayout.setVisibility(View.GONE);
                    mOtherTaocanTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void showInviteBonus(VipCenterResponse.VipCardInfoEntity.VipCardsEntity card) {
        // The bonus line shows only for an invited user and an unbought card. The span colors from
        // index 9, the length of the fixed prefix, to the end, so only the gift part ending in the
        // day count is tinted with the opaque ARGB color.
        boolean isShowBonus = vipInfo.getIsInvitation() == 1 && card.getIsBuy() == 0;
        if (isShowBonus) {
            mBonusTv.setVisibility(View.VISIBLE);
            int color = 0xFFB37012;
            SpannableString spannable = new SpannableString("可享首次购买奖励：加赠" + card.getBeInvitedDay() + "天");
            spannable.setSpan(new ForegroundColorSpan(color), 9,
                    spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBonusTv.setText(spannable);
        } else {
            mBonusTv.setVisibility(View.GONE);
        }
    }

    /**
     * 构建会员状态显示信息
     */
    private String buildVipExpireText() {
        // When both end times are empty only the open-VIP text is returned. Otherwise a VIP line
        // ("expired on" for state 1, else "valid until") ends with a newline, followed by the SVIP
        // line or the open-SVIP text.
        StringBuffer sb = new StringBuffer();
        String vipExpire = vipInfo.getVipEndTime();
        String svipExpire = vipInfo.getSvipEndTime();
        int vipState = vipInfo.getVipState();
        int svipState = vipInfo.getSvipState();
        if (StringUtils2.isEmpty(vipExpire) && StringUtils2.isEmpty(svipExpire)) {
            sb.append(resources.getString(R.string.open_vip_desc));
            return sb.toString();
        }
        if (!StringUtils2.isEmpty(vipExpire)) {
            if (vipState == 1) {
                sb.append("VIP已于");
                sb.append(vipInfo.getVipEndTime());
                sb.append("过期");
                sb.append("\n");
            } else {
                sb.append("VIP会员有效期：");
                sb.append(vipInfo.getVipEndTime());
                sb.append("\n");
            }
        }
        if (StringUtils2.isEmpty(svipExpire)) {
            sb.append(resources.getString(R.string.open_svip_desc));
        } else {
            if (svipState == 1) {
                sb.append("SVIP已于");
                sb.append(vipInfo.getSvipEndTime());
                sb.append("过期");
            } else {
                sb.append("SVIP会员有效期：");
                sb.append(vipInfo.getSvipEndTime());
            }
        }
        return sb.toString();
    }


    @Override
    public void showLoading() {
        // Shows the shared loading dialog with the "please wait" text.
        showLoadingDialog(getResources().getString(R.string.wait_please));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showError(throwable.getMessage());
        if (payPollCount == 3) {
            dismissPayDialogs();
            payPollCount = 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; each branch opens a page, a dialog or a payment step.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.ll_service) {
            CommonWebViewActivity.start(context, AppConfig.sCustomerServiceUrl, "客服中心");
        } else if (v.getId() == R.id.tv_xieyi) {
            CommonWebViewActivity.start(context, AppConfig.sVipAgreementUrl, "会员服务协议");
        } else if (v.getId() == R.id.iv_upgrade_explanation) {
            VipUpgradeDescDialog vipUpgradeDescDialog = new VipUpgradeDescDialog();
            vipUpgradeDescDialog.setVipCenter(vipInfo);
            // The explanation dialog gets the current info and is told whether the upgrade is
            // counted in days (state 3).
            vipUpgradeDescDialog.setUseDays(vipState == 3);
            vipUpgradeDescDialog.show(getSupportFragmentManager(), VipUpgradeDescDialog.class.getSimpleName());
        } else if (v.getId() == R.id.tv_upgradle_rule) {
            CommonHintDialog.newInstance("1、当前是VIP用户，且剩余VIP会员有效期时长大于1个月(31天)，则可通过补差价的方式升级到SVIP，具体可升级月数由剩余时长决定。\n\n2、如果VIP会员剩余有效期不足1个月（31天），则可将剩余时长按天升级为SVIP。", "VIP升级SVIP规则", "我知道了")
                    .show(getSupportFragmentManager(), CommonHintDialog.class.getSimpleName());
        } else if (v.getId() == R.id.tv_recording || v.getId() == R.id.iv_recording) {
            ActivationRecordActivity.start(activity);
        } else if (v.getId() == R.id.tv_title_right) {
            startActivity(new Intent(this, ExchangeActivity.class));
        } else if (v.getId() == R.id.btn_pay) {
            submitPay();
        } else if (v.getId() == R.id.tv_other_taocan) {
            // Turning the mode on shows the upgrade panel, or the no-upgrade text when upgrade is
            // 0, and sets the amount to unitPrice × upgradeNum. Writing the editor text also fires
            // the month watcher if one is attached.
            otherTaoCanMode = !otherTaoCanMode;
           if(otherTaoCanMode){
               if (vipInfo!=null&&vipInfo.getUpgrade()==0) {//判断是否有可升级套餐
                   mNoUpgradeTv.setVisibility(View.VISIBLE);
                   mVipCardsRecyclerView.setVisibility(View.GONE);
                   upgradeLayout.setVisibility(View.GONE);
               } else {
                   mVipCardsRecyclerView.setVisibility(View.GONE);
                   mNoUpgradeTv.setVisibility(View.GONE);
                   upgradeLayout.setVisibility(View.VISIBLE);
               }
               mOtherTaocanTv.setText("选择其它套餐");
               mPayBtn.setText("升级开通");
               if (vipCardAdapter != null) {
                   vipCardAdapter.notifyDataSetChanged();
               }
               if (vipInfo != null && vipInfo.getVipCardInfo() != null) {
                   totalAmount = (long) vipInfo.getVipCardInfo().getUnitPrice() * vipInfo.getVipCardInfo().getUpgradeNum();
                   mUpgradeTimeEt.setText(String.valueOf(vipInfo.getVipCardInfo().getUpgradeNum()));
                   mMoneyTv.setText("¥" + totalAmount / 100.0);
               }
               return;
           }
            // Turning the mode off restores the cards with the same default index as bindVipInfo,
            // min(1, size − 1), and takes the amount from that card.
            mOtherTaocanTv.setText("选择升级开通");
            if (vipCards != null && !vipCards.isEmpty()) {
                int checked = Math.min(1, vipCards.size() - 1);
                for (int i = 0; i < vipCards.size(); i++) {
                    vipCards.get(i).setChecked(i == checked);
                }
                selectedVipCard = vipCards.get(checked);
                totalAmount = selectedVipCard.getDiscountPrice();
                mMoneyTv.setText("¥" + selectedVipCard.getDiscountPriceStr());
            }
            mVipCardsRecyclerView.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
            mNoUpgradeTv.setVisibility(View.GONE);
            mPayBtn.setText("立即开通");
        }
    }

    private void submitPay() {
        // The checks run in order: payments disabled, no membership info, empty month input in
        // upgrade state 4, no price shown, no channel, agreement unchecked. Each one stops here
        // with a message or dialog before anything is sent.
        if (!AppConfig.sPayEnabled) {
            new OfficialWebsiteDialog().show(getSupportFragmentManager(), "OfficialWebsiteDialog");
            return;
        }
        if (vipInfo == null) {
            toast("数据异常，请重新打开该页面");
            return;
        }
        if (otherTaoCanMode && totalAmount == 0 && vipInfo.getState() == 4) {
            ToastUtils.showMessage("请填写升级月份");
            return;
        }
        if (mMoneyTv.getText().toString().isEmpty()) {
            ToastUtils.showMessage("请选择商品");
            return;
        }
        if (selectedPayChannel == null) {
            // With no channels at all, a two-button dialog appears; a callback position of 3 opens
            // the customer service page.
            if (payChannels == null || payChannels.size() == 0) {
                CommonDialogFactory.createWarningDialogWithTwoTexts(this, "温馨提示", "当前暂不支持线上支付方式，可联系客服购买", "取消", "客服中心", new CommonDialog.OnViewClickListener() {
                    @Override
                    public void OnViewClick(CommonDialog dialog, int position) {
                        if (3 == position) {
                            CommonWebViewActivity.start(context, AppConfig.sCustomerServiceUrl, "客服中心");
                        }
                    }
                }).show();
                return;
            }
            ToastUtils.showMessage("请选择支付渠道");
            return;
        }
        if (!mAgreeCb.isChecked()) {
            ToastUtils.showMessage("请先同意" + AppConfig.sBrandName + "会员服务协议");
            return;
        }
        Map<String, Object> map = PublicParamsUtil.getPublicParams();
        // The configuration flag picks which key goes into both the parameters and the signed
        // string.
        String key = AppConfig.sUseMainPayKey ? "YOUR_PAY_KEY_1"
                : "YOUR_PAY_KEY_2";
        map.put("key", key);
        map.put("appId", appId);
        map.put("channelId", selectedPayChannel.getId());
        // An SVIP upgrade by quantity sends vipCardId 0 and type 3. Otherwise a card is required,
        // and the type is 2 when the tab's tier state is above 0, else 1.
        if (currentTab == 1 && otherTaoCanMode) {//超级会员其它套餐模式
            payType = 3;
            map.put("vipCardId", 0);
        } else {
            if (selectedVipCard == null) {
                ToastUtils.showMessage("请选择商品");
                return;
            }
            map.put("vipCardId", selectedVipCard.getId());
            if ((vipInfo.getVipState() > 0 && currentTab == 0)
                    ||
                    (vipInfo.getSvipState() > 0 && currentTab == 1)) {
                payType = 2;
            } else {
                payType = 1;
            }
        }
        map.put("totalAmount", totalAmount);
        map.put("packageName", packageName);
        // subType is 1 for the VIP tab and 2 for the SVIP tab.
        map.put("subType", currentTab == 0 ? 1 : 2);
        map.put("type", payType);

        // For upgrades the quantity is read from the editor; in the day-based state it is hidden
        // but still holds upgradeNum from bindVipInfo.
        if (payType == 3) {
            String inputNum = mUpgradeTimeEt.getText().toString();
            if (inputNum.isEmpty()) {
                ToastUtils.showMessage("请输入升级数量");
                return;
            }
            map.put("upgradeNum", (long) Integer.parseInt(inputNum));
        }
        // The product name depends on tab and vipState: state 0 means buy, states 1 to 4 mean
        // renew for VIP and upgrade for SVIP. Other states keep the previous name.
        switch (currentTab) {
            case 0://VIP
                switch (vipState) {
                    case 0:
                        productName = "购买" + AppConfig.sBrandName + "Vip";
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        productName = "续费" + AppConfig.sBrandName + "Vip";
                        break;
                }
                break;
            case 1://SVIP
                switch (vipState) {
                    case 0:
                        productName = "购买" + AppConfig.sBrandName + "SVIP";
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        productName = "升级" + AppConfig.sBrandName + "SVIP";
                        break;
                }
                break;
        }
        map.put("productName", productName);
        map.put("identification", selectedPayChannel.getIdentification());
        // The signature covers platformId 6 plus appId, identification, totalAmount, packageName,
        // productName and key in this fixed order. It is hashed by PublicParamsUtil.getSign and
        // uppercased, so these values must match what goes into the map.
        StringBuffer b = new StringBuffer();
        b.append("platformId=").append(6).append("&appId=").append(appId)
                .append("&identification=").append(selectedPayChannel.getIdentification())
                .append("&totalAmount=").append(totalAmount)
                .append("&packageName=").append(packageName)
                .append("&productName=").append(productName)
                .append("&key=").append(key);
        String sign = PublicParamsUtil.getSign(b.toString());
        sign = sign.toUpperCase();
        map.put("signature", sign);
        ((VipCenterPresenter) mPresenter).buyVip(map);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before showing the dialog so a later resume does not ask again.
        if (returnedFromPay) {
            returnedFromPay = false;
            showPayConfirmDialog();
        }
    }

    private void showPayConfirmDialog() {
        CommonDialogFactory.createWarningDialogWithTwoTexts(this, "温馨提示", "请确认本次交易支付状态！ ", "我没有支付", "已支付", new CommonDialog.OnViewClickListener() {
            @Override
            public void OnViewClick(CommonDialog dialog, int position) {
                // Position 3 ("paid") starts polling. intervalRange emits 0, 1, 2 at 0s, 2s and 4s
                // on the main thread, and each tick raises the count before querying, so the third
                // query runs with a count of 3. The other button sets the count to 3 and queries
                // once, making that single result final.
                if (3 == position) {
                    payPollCount = 0;
                    payLoadingDialog = new LoadingDialog(VipCenterActivity.this);
                    payLoadingDialog.show();
                    payStatusSubscription = Flowable.intervalRange(0, 3, 0, 2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong -> {
                                ALog.i("测试延迟任务：" + aLong + " == " + payPollCount);
                                payPollCount++;
                                queryPayStatus();
                            })
                            .doOnComplete(() -> {

                            })
                            .subscribe();
                } else {
                    //按最后一次查询处理，未支付时直接提示失败
                    payPollCount = 3;
                    queryPayStatus();
                }
            }
        }).show();
    }

    private void queryPayStatus() {
        // Nothing is queried without a stored order or a selected channel, so the dialogs stay as
        // they are.
        if (buyVipResponse == null || selectedPayChannel == null) {
            return;
        }
        Map<String, Object> map = PublicParamsUtil.getPublicParams();
        map.put("orderNo", buyVipResponse.getOrderNo());
        map.put("identification", selectedPayChannel.getIdentification());
        ((VipCenterPresenter) mPresenter).queryPayStatus(map);
    }

    @Override
    public void onPayStatusResult(DataObject<PayStatus> dataObject) {
        // Paid (payStatus 1) closes the dialogs, which stops further ticks, reloads the current
        // tier and posts a sticky UpdateInfo. Unpaid on the final attempt reports failure; earlier
        // unpaid results wait for the next tick. A failed response shows a network error and
        // closes on the final attempt.
        if (1 == dataObject.getStatus() && dataObject.getContent() != null) {
            if (dataObject.getContent().getPayStatus() == 1) {
                dismissPayDialogs();
                toast("支付成功");
                loadVipCenter(tabPosition);
                EventBus.getDefault().postSticky(new UpdateInfo(true));
            } else if (payPollCount == 3) {
                dismissPayDialogs();
                payPollCount = 0;
                toast("支付失败");
                EventBus.getDefault().postSticky(new UpdateInfo(true));
            }
        } else {
            toast(getString(R.string.network_err));
            if (payPollCount == 3) {
                dismissPayDialogs();
                payPollCount = 0;
            }
        }
    }

    private void dismissPayDialogs() {
        // Safe to call repeatedly: a missing dialog or subscription is skipped.
        if (payLoadingDialog != null) {
            payLoadingDialog.stopLoading();
            payLoadingDialog.dismiss();
        }
        if (payStatusSubscription != null) {
            payStatusSubscription.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling and closes the loading dialog so no query callback reaches a destroyed
        // screen.
        dismissPayDialogs();
        super.onDestroy();
    }

    @Override
    public boolean initEventBus() {
        // Returning true registers this screen for the exchange event handled by vipExchange.
        return true;
    }
}
