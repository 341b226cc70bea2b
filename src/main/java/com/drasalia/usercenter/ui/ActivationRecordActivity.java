/*
 * A paged list of activation records with pull-to-refresh and load-more. currentPage drives both
 * the request and how a reply is applied: page 1 replaces the list, and later pages append. The
 * presenter answers with onRecordsLoaded or onError, and both paths call hideLoading so any
 * running refresh or load-more animation ends.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.bean.ActivationRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.ActivationRecordAdapter;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;
import com.drasalia.usercenter.mvp.presenter.ActivationRecordPresenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 激活记录页面
 */
public class ActivationRecordActivity extends SyvimexMvpActivity implements ActivationRecordContract.ActivationRecordView {
    private BaseActionBar actionBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recordList;
    private TextView hintView;
    private ActivationRecordAdapter recordAdapter;

    /**
     * The page number starts at 1. Each request sends it together with the fixed pageSize of 10.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    public static void start(Context from) {
        Intent intent = new Intent(from, ActivationRecordActivity.class);
        from.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_activation_record;
    }

    /**
     * The base class stores this presenter, and loadPage casts it to ActivationRecordPresenter, so
     * createPresenter must keep returning that type.
     */
    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }
    public ActivationRecordPresenter createPresenter() {
        return new ActivationRecordPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = findViewById(R.id.srl);
        actionBar = findViewById(R.id.action_bar);
        recordList = findViewById(R.id.rv_record);
        hintView = findViewById(R.id.tv_hint);
    }

    @Override
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        actionBar.setMiddleTitle(R.string.activation_record, "#000000");
        // Load-more advances to the next page. Pull-to-refresh goes back to page 1.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) (RefreshLayout refreshLayout) -> {
            onLoadMore(refreshLayout);
        });

//下拉刷新回调
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            onRefresh(refreshLayout);
        });
        // The adapter is attached before the first request so a reply always has somewhere to go.
        recordAdapter = new ActivationRecordAdapter();
        recordList.setAdapter(recordAdapter);
        loadPage(currentPage);

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request. An empty reply leaves it advanced; an error
        // steps it back.
        currentPage++;
        loadPage(currentPage);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next reply replace the list instead of appending to it.
        currentPage = 1;
        loadPage(currentPage);
    }

    private void loadPage(int page) {
        // Common params plus paging. For example, the third page sends pageNum 3 and pageSize 10.
        Map<String, Object> params = PublicParamsUtil.getCommonParams();
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        ((ActivationRecordPresenter) mPresenter).loadRecords(params);
    }

    @Override
    public void onRecordsLoaded(DataObject<ArrayList<ActivationRecordBean>> data) {
        // The loading UI ends first on every reply, whatever its content.
        hideLoading();
        // A null list only stops further loading and leaves the views as they are.
        if (data.getContent() == null) {
            refreshLayout.setNoMoreData(true);
        }
        else if (data.getContent().size() == 0) {
            // An empty first page shows the hint in place of the list. An empty later page keeps
            // the loaded rows and only stops load-more.
            if (currentPage == 1) {
                recordList.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            }
            refreshLayout.setNoMoreData(true);
        }

        else {
            recordList.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            // Page 1 replaces the adapter's rows. Later pages append to them.
            if (currentPage == 1) {
                recordAdapter.setRecords(data.getContent());
            }
            else {
                recordAdapter.addRecords(data.getContent());
            }
        }
    }


    @Override
    public void showLoading() {
        showLoadingDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        finishRefresh();
    }

    /**
     * Both animations are ended because either a refresh or a load-more may be running.
     */
    public void finishRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable != null) {
            ALog.i(throwable.getMessage());
        }
        // Steps back so the next load-more asks for the failed page again. For example, a failed
        // page 3 leaves the counter at 2, and the next load-more requests 3. Page 1 is never
        // decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        hideLoading();
        toast(getString(R.string.network_err));

    }
}
