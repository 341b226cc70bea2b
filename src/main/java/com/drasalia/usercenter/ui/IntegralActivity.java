/*
 * Shows the user's points balance above a tab strip whose pages come from IntegralPageAdapter. The
 * balance is requested through IntegralPresenter as soon as the views are built. onIntegralResult
 * writes it into balanceView when the status is 1. Other statuses show a toast with the server
 * message, or a generic network error when that message is empty. The screen can be opened by its
 * route path or by the static start helper.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.IntegralPageAdapter;
import com.drasalia.usercenter.mvp.contract.IntegralContract;
import com.drasalia.usercenter.mvp.presenter.IntegralPresenter;

@Route(path = "/user/IntegralDetailActivity")
public class IntegralActivity extends SyvimexMvpActivity implements IntegralContract.IntegralView {

    private TextView balanceView;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Uses the given context as is, with no extra intent flags or extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, IntegralActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("积分明细","#000000");
        actionBar.getBackBtn().setOnClickListener(e -> onBackClick(e));

        balanceView = findViewById(R.id.tv_integral);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_integral);
        // Up to three pages on each side of the current one are kept alive, so switching between
        // tabs in that range does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new IntegralPageAdapter(getSupportFragmentManager()));
        // Linking the tabs to the pager takes the tab titles from the adapter. The balance request
        // fired right after needs mPresenter already set from initPresenter, since it is cast and
        // used during view setup.
        mTabLayout.setupWithViewPager(mViewPager);

        ((IntegralPresenter) mPresenter).loadIntegral(PublicParamsUtil.getPublicParams());
    }

    private void onBackClick(View e) {
        finish();
    }

    public IntegralPresenter createPresenter() {
        IntegralPresenter presenter = new IntegralPresenter();
        return presenter;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public void onIntegralResult(DataObject<IntegralBean> dataObject) {
        if (1 == dataObject.getStatus()){
            // On status 1 the content is read without a null check, so a successful result must
            // carry a body with an amount.
            balanceView.setText("我的积分：" + dataObject.getContent().getAmount());
        } else {
            ToastUtils.show(TextUtils.isEmpty(dataObject.getMsg()) ?
                    getString(R.string.network_err) : dataObject.getMsg());
        }
    }

}
