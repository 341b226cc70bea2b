/*
 * A screen for buying integral (points) with money. The user either picks a preset integral card
 * or types a custom amount in yuan, and tapping a pay channel builds a signed order request
 * through the presenter. initViews wires the card list, the channel list and the amount field,
 * then asks the presenter for cards and channels; results come back through the view callbacks. A
 * created order's pay URL opens in a web view, in a browser or in a QR-code dialog. Afterwards a
 * polling run queries the order status at most three times, two seconds apart. pollCount,
 * buyResponse and selectedChannel are shared between the order, polling and status callbacks.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.VipPayChannelBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.DialogHelper;
import com.drasalia.basecommonlib.dialog.PayCodeDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.PayStatus;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.entity.response.BuyVipResponse;
import com.drasalia.basecommonlib.event.IntegralPayEvent;
import com.drasalia.basecommonlib.ui.PayWebViewActivity;
import com.drasalia.basecommonlib.utils.MapUtils;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.basecommonlib.dialog.LoadingDialog;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.IntegralCardAdapter;
import com.drasalia.usercenter.adapter.PayChannelAdapter;
import com.drasalia.usercenter.mvp.contract.IntegralPayContract;
import com.drasalia.usercenter.mvp.presenter.IntegralPayPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/IntegralPayActivity")
public class IntegralPayActivity extends SyvimexMvpActivity implements IntegralCardAdapter.IntegralCardSelectListener, PayChannelAdapter.PayChannelSelectListener, IntegralPayContract.IntegralPayView {

    private IntegralCardAdapter integralCardAdapter;
    private EditText moneyInput;
    private TextView integralHintView;
    private PayChannelAdapter payChannelAdapter;

    private CheckBox qrCodeCheckBox;

    private BuyVipResponse buyResponse;//保存生成的订单
    /**
     * Last channel passed to onPayChannelSelected; queryOrderStatus needs its identification and
     * does nothing while it is null.
     */
    private VipPayChannelBean selectedChannel;
    /**
     * Null means custom-amount mode. onIntegralCardSelected sets it, and a user edit of the amount
     * field clears it.
     */
    private IntegralCardBean.IntegralCards selectedCard;
    /**
     * Set true just before a programmatic setText, so the watcher keeps the card selection; the
     * watcher resets it after that one change.
     */
    private boolean skipTextWatch = false;
    private TimerTask pollTask;
    /**
     * Set when a pay URL is opened outside this screen; onResume consumes it once to ask the user
     * about the payment.
     */
    private boolean awaitingPayReturn;
    private LoadingDialog loadingDialog;
    private PayCodeDialog payCodeDialog;

    private Disposable pollSubscription;

    /**
     * Counts status queries in a polling run. onPayStatusResult treats 3 as the final attempt and
     * resets it to 0; setting it to 3 directly makes the next single query final.
     */
    private int pollCount = 0;
    /**
     * Minimum custom amount in yuan. It stays 100 until the cards load, then becomes the server's
     * value in cents divided by 100.
     */
    private int minAmount = 100;
    private int inputAmount = 0;
    /**
     * Integral given per yuan; while it is 0 the hint always shows 0.
     */
    private int integralRate = 0;
    private Timer pollTimer = new Timer(true);
    /** 游戏包名 */
    private String gamePackage;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntegralPayActivity.class));
    }

    public IntegralPayPresenter createPresenter() {
        return new IntegralPayPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_integral_pay;
    }

    @Override
    public void initViews() {
        super.initViews();
        gamePackage = getIntent().getStringExtra("gamePackage");
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> onBackClicked(v));
        actionBar.setMiddleTitle(R.string.integral_recharge, "");

        moneyInput = findViewById(R.id.et_money);
        integralHintView = findViewById(R.id.tv_money_to_integral);
        integralCardAdapter = new IntegralCardAdapter();
        integralCardAdapter.setListener(this);
        RecyclerView integralCardRecyclerView = findViewById(R.id.rv_integral);
        qrCodeCheckBox = findViewById(R.id.cb_qrcode);
        // The QR checkbox is shown only when QR payment is enabled; its default checked state
        // comes from AppConfig too.
        qrCodeCheckBox.setVisibility(AppConfig.qrCodePayEnabled ? View.VISIBLE : View.GONE);
        if (AppConfig.qrCodePayDefault) {
            qrCodeCheckBox.setChecked(true);
        }
        integralCardRecyclerView.setAdapter(integralCardAdapter);
        ((SimpleItemAnimator) integralCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        payChannelAdapter = new PayChannelAdapter();
        payChannelAdapter.setListener(this);
        ((RecyclerView) findViewById(R.id.rv_pay_channel)).setAdapter(payChannelAdapter);

        ((IntegralPayPresenter) mPresenter).getIntegralCards(MapUtils.createParams());
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A user edit drops the preset card, so the next order is built from the typed
                // amount; the edit made by onIntegralCardSelected skips this.
                if (!skipTextWatch) {
                    integralCardAdapter.clearSelection();
                    selectedCard = null;
                }
                skipTextWatch = false;
                try {
                    String moneyInputStr = s.toString();
                    // Example: input "150" with rate 10 and minimum 100 gives a hint of 1500.
                    // Input "50" is below the minimum and falls through to 0. Non-digits or an int
                    // overflow make parseInt throw and land in the catch.
                    if (moneyInputStr.length() > 0 && integralRate > 0) {
                        inputAmount = Integer.parseInt(moneyInputStr);

                        if (inputAmount >= minAmount) {
                            integralHintView.setText(Html.fromHtml("可获得提现积分：" + "<font color='#ff6010'>" + inputAmount * integralRate + "积分</font>"));
                            return;
                        }
                    }
                    integralHintView.setText(Html.fromHtml("可获得提现积分：" + "<font color='#ff6010'>" + "0" + "积分</font>"));
                } catch (Exception e) {
                    toast("请输入正确的金额");
                    integralHintView.setText(Html.fromHtml("可获得提现积分：" + "<font color='#ff6010'>" + "0" + "积分</font>"));
                }

            }
        });

        // Parameters for the pay-channel query; the result arrives in onPayChannelsLoaded.
        Map<String, Object> map = MapUtils.createParams();
        map.put("appId", "");
        map.put("type", "");
        ((IntegralPayPresenter) mPresenter).getPayChannels(map);
    }

    /**
     * Back 点击事件
     *
     * @param v View
     */
    private void onBackClicked(View v) {
        cleanupPay();
        finish();
    }

    @Override
    public void onPayChannelsLoaded(DataObject<List<VipPayChannelBean>> bean) {
        // Status 1 means success; otherwise the server message is shown, or the network-error
        // string when the message is empty.
        if (bean.getStatus() == 1) {
            //拉取支付方式
            payChannelAdapter.setData(bean.getContent());
        } else {
            toast(TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.network_err) : bean.getMsg());
        }
    }

    /**
     * 积分卡拉取成功
     */
    @Override
    public void onIntegralCardsLoaded(DataObject<IntegralCardBean> bean) {
        if (bean.getStatus() == 1 && bean.getContent() != null) {
            List<IntegralCardBean.IntegralCards> cards = bean.getContent().getIntegralCards();
            // The server gives the minimum in cents. Example: 10000 becomes 100 yuan.
            minAmount = bean.getContent().getMixAmount() / 100;
            integralRate = bean.getContent().getMoneyChang();
            integralCardAdapter.setData(cards);
            // Preselecting the first card puts the screen into card mode as soon as cards load.
            if (cards.size() > 0) {
                onIntegralCardSelected(cards.get(0));
            }
        } else {
            toast(TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.network_err) : bean.getMsg());
        }
    }

    @Override
    public void onBuyVipResult(DataObject<BuyVipResponse> bean) {
        if (bean.getStatus() == 1) {
            if (bean == null) {
                ALog.i("bean == null");
                return;
            }

            // Kept so that queryOrderStatus can send its order number later.
            buyResponse = bean.getContent();
            if (bean.getStatus() == 1) {
                String payUrl = bean.getContent().getPayUrl();
                if (TextUtils.isEmpty(payUrl)) {
                    toast("");
                    return;
                }
                // Without QR payment the URL opens outside this screen. Above API 23 it opens in
                // PayWebViewActivity, otherwise through AppApi.openUrl. Both paths set
                // awaitingPayReturn so onResume asks about the result.
                if (!AppConfig.qrCodePayEnabled || !qrCodeCheckBox.isChecked()) {
                    if (Build.VERSION.SDK_INT > 23) {
                        PayWebViewActivity.start(activity, payUrl, "");
                        awaitingPayReturn = true;
                        return;
                    }
                    awaitingPayReturn = true;
                    AppApi.openUrl(IntegralPayActivity.this, payUrl);
                } else {
                    // If the QR dialog is already showing, only its URL is replaced instead of
                    // stacking a second dialog.
                    if (payCodeDialog != null && payCodeDialog.getDialog() != null && payCodeDialog.getDialog().isShowing()) {
                        payCodeDialog.setPayUrl(payUrl);
                    } else {
                        payCodeDialog = new PayCodeDialog();
                        payCodeDialog.setPayUrl(payUrl);
                        payCodeDialog.setListener(new PayCodeDialog.PayCodeListener() {
                            @Override
                            public void onPaid() {
                                // A payment the user reports as done starts the full three-query
                                // polling run.
                                startPayPolling();
                                if (pollTask != null) {
                                    pollTask.cancel();
                                }
                            }

                            @Override
                            public void onUnpaid() {
                                // A payment reported as not done gets a single query, made final
                                // by setting pollCount to 3.
                                pollCount = 3;
                                queryOrderStatus();
                                if (pollTask != null) {
                                    pollTask.cancel();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                if (pollTask != null) {
                                    pollTask.cancel();
                                }
                            }
                        });
                        payCodeDialog.show(getSupportFragmentManager(), "payCodeDialog");
                    }
                    afterPayCodeShown();
                }
            } else {
                ToastUtils.showToast(bean.getMsg());
            }
        } else {
            toast(TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.network_err) : bean.getMsg());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the dialog is shown, so the dialog appears only once per opened pay URL.
        if (awaitingPayReturn) {
            awaitingPayReturn = false;
            showPayConfirmDialog();
        }
    }

    private void showPayConfirmDialog() {
        CommonDialog pay21GoldDialog = DialogHelper.createDialog(IntegralPayActivity.this, "", "", "", "", new CommonDialog.CommonDialogClickListener() {
            @Override
            public void OnViewClick(CommonDialog dialog, int viewId) {
                // The button reported as 3 starts the full polling run; any other button makes one
                // final query.
                if (3 == viewId) {
                    startPayPolling();
                } else {
                    pollCount = 3;
                    queryOrderStatus();
                }
            }
        });
        // Not cancelable, so the user has to choose one of the buttons.
        pay21GoldDialog.setCancelable(false);
        pay21GoldDialog.show();
    }

    private void startPayPolling() {
        loadingDialog = new LoadingDialog(IntegralPayActivity.this);
        loadingDialog.show();
        // intervalRange emits 0, 1 and 2 at 0 s, 2 s and 4 s, delivered on the main thread. The
        // loading dialog stays until stopPayPolling.
        pollSubscription = Flowable
                .intervalRange(0, 3, 0, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onPollTick)
                .doOnComplete(IntegralPayActivity::onPollComplete)
                .subscribe();
    }

    private void onPollTick(Long i) throws Exception {
        ALog.i("" + i + " == " + pollCount);
        // Incremented before the query, so the response to the third tick sees pollCount 3 and
        // ends the run.
        pollCount++;
        queryOrderStatus();
    }

    private void queryOrderStatus() {
        if (buyResponse == null || selectedChannel == null) {
            return;
        }
        Map<String, Object> map = MapUtils.createParams();
        map.put("orderNo", buyResponse.getOrderNo());
        map.put("identification", selectedChannel.getIdentification());
        ((IntegralPayPresenter) mPresenter).getPayStatus(map);
    }

    /**
     * Builds a task that, on the UI thread, re-runs onPayChannelSelected with the current channel,
     * which builds and sends a new order request.
     */
    private TimerTask createPollTask() {
        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> pollChannel());
            }

            private void pollChannel() {
                onPayChannelSelected(selectedChannel);
            }
        };
    }

    @Override
    public void onPayStatusResult(DataObject<PayStatus> bean) {
        if (1 == bean.getStatus() && bean.getContent() != null) {
            // A paid order stops polling, posts IntegralPayEvent and closes the screen. An unpaid
            // result is ignored until pollCount reaches 3; then polling stops, the count resets
            // and a sticky UpdateInfo(true) is posted.
            if (bean.getContent().getPayStatus() == 1) {
                stopPayPolling();
                toast("");
                EventBus.getDefault().post(new IntegralPayEvent());
                finish();
            } else if (pollCount == 3) {
                stopPayPolling();
                pollCount = 0;
                toast("");
                EventBus.getDefault().postSticky(new UpdateInfo(true));
            }
        } else {
            toast(getString(R.string.network_err));
            // A failed query also ends the run only on the final attempt, so earlier failures
            // leave the remaining ticks running.
            if (pollCount == 3) {
                stopPayPolling();
                pollCount = 0;
            }
        }
    }

    /**
     * Safe to call repeatedly: dismissing the dialog and disposing the subscription are both
     * guarded against null.
     */
    private void stopPayPolling() {
        if (loadingDialog != null) {
            loadingDialog.stopLoading();
            loadingDialog.dismiss();
        }
        if (pollSubscription != null) {
            pollSubscription.dispose();
        }
    }

    @Override
    public void onPayChannelSelected(VipPayChannelBean payChannel) {
        // Sets selectedChannel before any amount check, so a later status query uses this channel
        // even if the order is not sent.
        if (payChannel == null) {
            toast("");
            return;
        }
        selectedChannel = payChannel;

        int totalAmount, integral, integralCardId;
        String productName;
        if (selectedCard == null) {
            //金额自定义充值
            if (TextUtils.isEmpty(moneyInput.getText().toString())) {
                toast("充值金额不能为空");
                return;
            }
            try {
                // Example custom amount: input "150" with rate 10 gives integral 1500, totalAmount
                // 15000 cents, productName "150" and card id 0.
                int editMoney = Integer.parseInt(moneyInput.getText().toString());
                if (editMoney < minAmount) {
                    toast("自定义金额必须大于" + minAmount + "");
                    return;
                }
                productName = String.valueOf(editMoney);
                integral = editMoney * integralRate;
                totalAmount = editMoney * 100;
                integralCardId = 0;
            } catch (Exception e) {
                toast("请输入正确的金额");
                return;
            }
        } else {
            //积分卡支付
            integral = selectedCard.getIntegral() / 100;
            productName = String.valueOf(selectedCard.getDiscountPrice() / 100);
            totalAmount = selectedCard.getDiscountPrice();
            integralCardId = selectedCard.getId();
        }
        String key = AppConfig.testMode ? "" : "";
        // The fields are joined in a fixed order and signed by MapUtils.sign, then uppercased. The
        // same values are sent in the map, so changing one without the other changes what is
        // signed.
        StringBuffer signature = new StringBuffer();
        signature.append("platformId=").append(6).append("&appId=")
                .append("").append("&identification=")
                .append(payChannel.getIdentification()).append("&totalAmount=").append(totalAmount)
                .append("&packageName=").append("com.lanberix.assistant").append("&productName=").append(productName + "").append("&key=").append(key);

        Map<String, Object> map = MapUtils.createParams();
        map.put("key", key);
        map.put("totalAmount", totalAmount);
        map.put("channelId", payChannel.getId());
        map.put("packageName", "com.lanberix.assistant");
        map.put("productName", productName + "");
        map.put("integral", integral);
        map.put("integralCardId", integralCardId);
        map.put("appId", "");
        map.put("identification", payChannel.getIdentification());
        map.put("signature", MapUtils.sign(signature.toString()).toUpperCase());
        ((IntegralPayPresenter) mPresenter).createOrder(map);
    }

    @Override
    public void onIntegralCardSelected(IntegralCardBean.IntegralCards cardBean) {
        // Set before setText because setText fires afterTextChanged synchronously, which would
        // otherwise clear selectedCard.
        skipTextWatch = true;
        selectedCard = cardBean;
        // Example: discountPrice 9900 shows "99" in the amount field.
        moneyInput.setText(cardBean.getDiscountPrice() / 100 + "");
        integralHintView.setText(Html.fromHtml("可获得提现积分：" + "<font color='#ff6010'>" + (cardBean.getIntegral() / 100) + ""));
    }

    @Override
    public void onBackPressed() {
        // Runs cleanupPay before the default back handling finishes the activity.
        cleanupPay();
        super.onBackPressed();
    }

    private void cleanupPay() {
    }


    /** 二维码显示后调用 */
    private void afterPayCodeShown() {
    }

    private static void onPollComplete() throws Exception {
    }

}
