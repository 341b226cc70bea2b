/*
 * Runs an exchange of points for membership days. initDatas asks the presenter to load the mall
 * data. onIntegralMallLoaded stores that data in integralMallBean, fills in the balance and the
 * per-day prices, and shows the content. The user picks a tier (isVip switches between the VIP and
 * SVIP price) and types a number of days, and a text watcher keeps the cost line equal to days
 * times the per-day price. Tapping exchange checks the input and opens SelectExchangeDialog; its
 * confirm callback sends the tier id to the presenter, and onExchangeResult reloads, clears the
 * input and shows the outcome. The tier, exchange-all and exchange clicks read integralMallBean,
 * so they rely on an earlier successful load.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.ExchangeVipBean;
import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.dialog.ExchangeVipDialog;
import com.drasalia.basecommonlib.dialog.SelectExchangeDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.IntegralMallContract;
import com.drasalia.usercenter.mvp.presenter.IntegralMallPresenter;

/**
 * 积分商城
 */
@Route(path = "/user/IntegralMallActivity")
public class IntegralMallActivity extends SyvimexMvpActivity implements SelectExchangeDialog.OnExchangeListener, IntegralMallContract.View {
    private TextView balanceView;
    private TextView exchangeRuleText;
    private EditText dayInput;
    private TextView consumeText;
    private LinearLayout contentLayout;
    /**
     * Last successfully loaded mall data. It is null until onIntegralMallLoaded gets a status-1
     * response, and it is replaced on each successful reload, including the one after every
     * exchange.
     */
    private IntegralMallBean integralMallBean;
    private TextView svipRuleText;
    private TextView vipRuleText;
    private LinearLayout svipLayout;
    private LinearLayout vipLayout;
    private TextView exchangeMaxText;
    /**
     * Selected tier: true uses the VIP price and id, false uses the SVIP ones. It starts true,
     * which matches onIntegralMallLoaded showing VIP figures first.
     */
    private boolean isVip = true;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Opens the screen with a plain explicit intent, as an alternative to the router path on the
     * class.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralMallActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("积分商城","#000000");
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        balanceView = findViewById(R.id.tv_integral);
        exchangeRuleText = findViewById(R.id.tv_exchange_rule);
        dayInput = findViewById(R.id.et_day);
        consumeText = findViewById(R.id.tv_consume);
        contentLayout = findViewById(R.id.ll_context);
        svipRuleText = findViewById(R.id.tv_svip_rule);
        vipRuleText = findViewById(R.id.tv_vip_rule);
        findViewById(R.id.tv_jump_promote).setOnClickListener(this);
        findViewById(R.id.fl_integral_detail).setOnClickListener(this);
        findViewById(R.id.fl_exchange_record).setOnClickListener(this);
        vipLayout = findViewById(R.id.ll_vip);
        svipLayout = findViewById(R.id.ll_svip);
        exchangeMaxText = findViewById(R.id.tv_exchange_max);
        svipLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        findViewById(R.id.tv_exchange_all).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        dayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the cost on every edit. With no data loaded or an empty field the
                // line shows 0积分. Example: 10 days at 30 per day shows 300积分.
                if (integralMallBean!=null&&s!=null&&s.length()>0){
                    try {
                        int consumeIntegral=Integer.parseInt(s.toString())*(isVip?integralMallBean.getIntegralMallMap().getVip().getOriginalPrice():integralMallBean.getIntegralMallMap().getSvip().getOriginalPrice());
                        consumeText.setText(consumeIntegral+"积分");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    consumeText.setText("0积分");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    public IntegralMallPresenter createPresenter() {
        return new IntegralMallPresenter();
    }

    @Override
    public void initDatas() {
        ((IntegralMallPresenter) mPresenter).loadIntegralMall(PublicParamsUtil.getPublicParams());

    }

    @Override
    public int layoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_jump_promote) {
            PromoteActivity.start(context);
        } else if (v.getId() == R.id.fl_integral_detail) {
            IntegralActivity.start(context);
        } else if (v.getId() == R.id.fl_exchange_record) {
            ExchangeRecordActivity.start(context);
        } else if (v.getId() == R.id.ll_vip) {
            vipLayout.setBackgroundResource(R.drawable.shape_bg_white_r4);
            svipLayout.setBackgroundColor(0);
            // Clearing the field fires the watcher with empty text, so the cost resets to 0积分
            // whichever tier is then selected.
            dayInput.setText("");
            isVip = true;
            // Refreshes the per-day price and the maximum days for the VIP tier against the
            // current balance.
            showExchangeInfo(integralMallBean.getIntegralMallMap().getVip().getOriginalPrice(),integralMallBean.getIntegralUserVo().getAmount());
        } else if (v.getId() == R.id.ll_svip) {
            isVip = false;
            dayInput.setText("");
            svipLayout.setBackgroundResource(R.drawable.shape_bg_white_r4);
            vipLayout.setBackgroundColor(0);
            showExchangeInfo(integralMallBean.getIntegralMallMap().getSvip().getOriginalPrice(),integralMallBean.getIntegralUserVo().getAmount());
        } else if (v.getId() == R.id.tv_exchange_all) {
            // The most whole days the balance buys, by integer division: a balance of 250 at 30
            // per day gives 8, and the 10 left over is dropped.
            int day=(integralMallBean.getIntegralUserVo().getAmount()/(isVip?integralMallBean.getIntegralMallMap().getVip().getOriginalPrice():integralMallBean.getIntegralMallMap().getSvip().getOriginalPrice()));
            // Only a positive count is written into the field. Writing it fires the watcher, which
            // then shows the matching cost.
            if (day>0){
                dayInput.setText(day+"");
            }else {
                toast("当前暂无可兑换天数");
            }
        } else if (v.getId() == R.id.tv_exchange) {
            if (TextUtils.isEmpty(dayInput.getText().toString())) {
                toast("兑换天数不能为空");
                return;
            }
            // Checks run in order: empty, not a number, more than the balance covers, then fewer
            // than 7 days. Each one shows a toast and stops at the first failure.
            int day = 0;
            try {
                day = Integer.parseInt(dayInput.getText().toString());
            }catch (Exception e){
                e.printStackTrace();
                toast("数据异常，请重新填写日期");
                return;
            }
            // Uses the same floor division as exchange-all, so with a balance of 250 at 30 per
            // day, 9 days is refused and 8 passes.
            if (day>integralMallBean.getIntegralUserVo().getAmount()/(isVip?integralMallBean.getIntegralMallMap().getVip().getOriginalPrice():integralMallBean.getIntegralMallMap().getSvip().getOriginalPrice())){
                toast("兑换天数不能超过最多可兑换天数");
                return;
            }
            // Requires at least 7 days. Together with the check above, a balance worth fewer than
            // 7 days can never get past this point.
            if (day<7) {
                toast("兑换天数必须大于等于7天，请重新输出");
                return;
            }
            // Derives the cost again from the field text. The dialog receives tier, days and cost,
            // and reports back through onExchangeConfirm.
            int consumeIntegral=Integer.parseInt(dayInput.getText().toString())*(isVip?integralMallBean.getIntegralMallMap().getVip().getOriginalPrice():integralMallBean.getIntegralMallMap().getSvip().getOriginalPrice());
            SelectExchangeDialog selectExchangeDialog = SelectExchangeDialog.newInstance(isVip,day,consumeIntegral, this);
            selectExchangeDialog.show(getSupportFragmentManager(), "selectExchange");
        }
    }

    @Override
    public void showLoading() {
        // The progress text is the exchange wording, even though this View's loading callbacks may
        // also be driven by the mall load.
        showProgressDialog("兑换中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onIntegralMallLoaded(DataObject<IntegralMallBean> result) {
        // Only status 1 with non-null content counts as success. Any other result hides the
        // content and shows a network-error toast, and any earlier integralMallBean is kept.
        if (result != null && result.getStatus() == 1 && result.getContent() != null) {
            contentLayout.setVisibility(View.VISIBLE);
            integralMallBean = result.getContent();
            balanceView.setText(result.getContent().getIntegralUserVo().getAmount()+"");
            svipRuleText.setText("("+result.getContent().getIntegralMallMap().getSvip().getOriginalPrice()+"积分/天"+")");
            vipRuleText.setText("("+result.getContent().getIntegralMallMap().getVip().getOriginalPrice()+"积分/天"+")");
            // The rule and maximum-day texts are filled from the VIP price here.
            showExchangeInfo(result.getContent().getIntegralMallMap().getVip().getOriginalPrice(),result.getContent().getIntegralUserVo().getAmount());
        } else {
            contentLayout.setVisibility(View.GONE);
            toast(getString(R.string.network_err));
        }
    }

    @Override
    public void onExchangeResult(DataObject<ExchangeVipBean> result, int day) {
        // Reloads first so the balance and maximum reflect the exchange, then clears the input.
        // Both the watcher and the explicit text leave the cost at 0积分.
        initDatas();
        dayInput.setText("");
        consumeText.setText("0积分");
        if (result != null && result.getStatus() == 1 && result.getContent() != null) {
            ExchangeVipDialog exchangeVipDialog = ExchangeVipDialog.newInstance(day, result.getContent());
            exchangeVipDialog.show(getSupportFragmentManager(), "exchangeVip");
        } else {
            // Shows the server's message when there is one, and otherwise the generic network
            // error.
            toast(result == null || TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }
    /**
     * Writes the per-day price and how many whole days the amount buys, for example 250 and 30
     * give 8 days.
     */
    private void showExchangeInfo(int originalPrice,int amount){
        exchangeRuleText.setText(originalPrice+"积分/天");
        exchangeMaxText.setText("您的积分最多可兑换"+(amount/originalPrice)+"天");
    }

    @Override
    public void onExchangeConfirm(boolean isVip, int day, int consumeIntegral) {
        // Looks up the server id of the chosen tier in the loaded data. The isVip used here is the
        // dialog's parameter, which hides the field of the same name.
        int vipId = isVip ? integralMallBean.getIntegralMallMap().getVip().getId() : integralMallBean.getIntegralMallMap().getSvip().getId();
        ((IntegralMallPresenter) mPresenter).exchangeIntegral(vipId, day, consumeIntegral);
    }
}
