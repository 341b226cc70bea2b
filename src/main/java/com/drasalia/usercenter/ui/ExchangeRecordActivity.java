/*
 * Shows the user's exchange records as a paged list inside a SmartRefreshLayout. Pull-to-refresh
 * resets pageNum to 1, and load-more raises it. loadRecords then asks the presenter for that page
 * with 10 items per page. onRecordsLoaded replaces the adapter data on page 1 and appends it on
 * later pages. An empty page turns off further loading and, on page 1, shows the empty hint.
 * Failed loads step pageNum back so the same page is asked for again, and both outcomes stop the
 * refresh and load-more indicators.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.ExchangeRecordAdapter;
import com.drasalia.usercenter.mvp.contract.ExchangeRecordContract;
import com.drasalia.usercenter.mvp.presenter.ExchangeRecordPresenter;

import java.util.List;
import java.util.Map;

@Route(path = "/user/ExchangeRecordActivity")
public class ExchangeRecordActivity extends SyvimexMvpActivity<ExchangeRecordPresenter> implements ExchangeRecordContract.ExchangeRecordView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recordList;
    private ExchangeRecordAdapter adapter;
    private TextView emptyHint;

    /**
     * The 1-based page number of the latest request; onRecordsLoaded reads it to decide between
     * replacing and appending rows.
     */
    private int pageNum = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeRecordActivity.class));
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void initViews() {
        super.initViews();

        BaseActionBar mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(R.drawable.back_black);
        mActionBar.setMiddleTitle("兑换记录", "#000000");
        mActionBar.getBackBtn().setOnClickListener(this::onBackClicked);

        recordList = findViewById(R.id.rv_record);
        adapter = new ExchangeRecordAdapter();
        recordList.setAdapter(adapter);

        emptyHint = findViewById(R.id.tv_not_hint);

        refreshLayout = findViewById(R.id.srl);
        // load-more listener, then refresh listener
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        // The first page is requested as soon as the views exist, with pageNum still at its
        // initial 1.
        loadRecords();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and is stepped back if the request fails.
        pageNum += 1;
        loadRecords();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the result replace the list instead of appending to it.
        pageNum = 1;
        loadRecords();
    }

    private void loadRecords() {
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        params.put("pageNum", pageNum);
        // The page size is fixed at 10 for every request.
        params.put("pageSize", 10);
        mPresenter.getExchangeRecords(params);
    }

    public ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter();
    }

    @Override
    public void onRecordsLoaded(DataObject<List<ExchangeRecordBean>> result) {
        if (1 == result.getStatus()) {
            // Both indicators are finished because either a refresh or a load-more may have
            // started the request.
            finishLoading(true);

            if (result.getContent() != null && result.getContent().size() > 0) {
                // Load-more is turned on again after any non-empty page. Worked example with 13
                // records: page 1 returns 10 rows and page 2 returns 3. Page 3 then comes back
                // empty, which sets no more data.
                refreshLayout.setNoMoreData(false);
                recordList.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.GONE);

                if (pageNum == 1) {
                    adapter.setNewData(result.getContent());
                } else {
                    adapter.addData(result.getContent());
                }
            } else {
                // An empty later page keeps the rows already shown and only stops further loading.
                if (pageNum == 1) {
                    recordList.setVisibility(View.GONE);
                    emptyHint.setVisibility(View.VISIBLE);
                }
                refreshLayout.setNoMoreData(true);
            }
        } else {
            ToastUtils.show(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
            // Worked example: when a load-more for page 3 fails, pageNum goes back to 2, so the
            // next load-more asks for page 3 again. Page 1 is never lowered below 1.
            if (pageNum > 1) {
                pageNum -= 1;
            }
            finishLoading(false);
        }
    }

    /**
     * Passing false marks the refresh or load-more as failed in the SmartRefreshLayout.
     */
    private void finishLoading(boolean success) {
        refreshLayout.finishRefresh(success);
        refreshLayout.finishLoadMore(success);
    }

    @Override
    public void onError(Throwable e) {
        // A network failure shows the generic error and steps back a load-more page.
        ToastUtils.show(getString(R.string.network_err));
        if (pageNum > 1) {
            pageNum -= 1;
        }
        finishLoading(false);
    }
}
