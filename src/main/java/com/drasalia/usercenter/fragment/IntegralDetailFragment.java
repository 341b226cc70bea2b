/*
 * Shows a paged list of points transactions, filtered by a type chosen through setTransFlag. The
 * type is saved in the fragment arguments and read back in initViews, which binds the views, wires
 * pull-to-refresh and load-more, and loads the first page. Every request sends pageNum, a fixed
 * page size of 10 and the type, and the presenter answers through onIntegralDetailLoaded or
 * onError. pageNum is the shared state: refresh resets it, load-more raises it before the request,
 * and finishLoading(false) lowers it again, so each failure path that goes through it undoes the
 * increment.
 */
package com.drasalia.usercenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.drasalia.basecommonlib.base.SyvimexMvpFragment;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.IntegralDetailAdapter;
import com.drasalia.usercenter.mvp.contract.IntegralDetailContract;
import com.drasalia.usercenter.mvp.presenter.IntegralDetailPresenter;

import java.util.List;
import java.util.Map;

public class IntegralDetailFragment extends SyvimexMvpFragment
    implements IntegralDetailContract.IntegralDetailView {

  /**
   * These are the values expected by setTransFlag; only allType is rewritten before sending, the
   * other two go to the request as they are.
   */
  public final static String allType = "all";
  public final static String incomeType = "income";
  public final static String expenditureType = "expenditure";

  private String transFlag;//流水类型：income 收入，expenditure 支出，查看全部时不传值
  private RecyclerView recyclerView;
  private TextView emptyHintView;
  private SmartRefreshLayout refreshLayout;
  private IntegralDetailAdapter adapter;
  /**
   * One-based page index; read when a result arrives to decide whether to replace or append rows.
   */
  private int pageNum = 1;

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  /**
   * Keeping the type in the arguments lets initViews restore it when the system recreates the
   * fragment, where the field alone would be lost.
   */
  public void setTransFlag(String transFlag) {
    this.transFlag = transFlag;
    Bundle args = new Bundle();
    args.putString("transFlag", transFlag);
    setArguments(args);
  }

  @Override
  public void initViews() {
    super.initViews();
    if (getArguments() != null) {
      // The field value is the fallback when the arguments have no type.
      transFlag = getArguments().getString("transFlag", transFlag);
    }
    refreshLayout = rootView.findViewById(R.id.srl);
    recyclerView = rootView.findViewById(R.id.rv_record);
    emptyHintView = rootView.findViewById(R.id.tv_not_hint);
    adapter = new IntegralDetailAdapter();
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
    refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(layout));
    loadData();
  }

  private void onRefresh(RefreshLayout re) {
    pageNum = 1;
    loadData();
  }

  private void onLoadMore(RefreshLayout re) {
    // Raised before the request; finishLoading(false) undoes it if the request fails.
    pageNum ++;
    loadData();
  }

  private void loadData() {
    Map<String, Object> map = PublicParamsUtil.getPublicParams();
    map.put("pageNum",pageNum);
    map.put("pageSize",10);
    // Example: all becomes an empty string, income stays income, and null passes through as null.
    map.put("transFlag",allType.equals(transFlag) ? "" : transFlag);
    // Logs the whole parameter map, common parameters included, on each request.
    ALog.i("data:" + map);
    ((IntegralDetailPresenter) presenter).getIntegralDetail(map);
  }

  public IntegralDetailPresenter newPresenter() {
    return new IntegralDetailPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_record;
  }

  /**
   * Keeping the rollback here means both onError and a non-success status undo a load-more; for
   * example a failed move from page 1 to 2 returns pageNum to 1, while a success leaves it
   * unchanged.
   */
  private void finishLoading(boolean success) {
    if (!success && pageNum > 1) {
      pageNum--;
    }
    refreshLayout.finishRefresh(success);
    refreshLayout.finishLoadMore(success);
  }

  @Override
  public void onIntegralDetailLoaded(DataObject<List<IntegralDetailBean>> result) {
    // Status 1 counts as success; any other value shows the server message, or the network error
    // text when the message is empty.
    if (1 == result.getStatus()) {
      finishLoading(true);
      // A non-empty page clears the no-more-data flag, so load-more works again after a refresh
      // has found new rows.
      if (result.getContent() != null && result.getContent().size() > 0) {
        refreshLayout.setNoMoreData(false);
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        if (pageNum == 1) {
          adapter.setData(result.getContent());
        } else {
          adapter.addData(result.getContent());
        }
      } else {
        // The empty hint replaces the list only on the first page; an empty later page keeps
        // existing rows and just stops load-more.
        if (pageNum == 1) {
          recyclerView.setVisibility(View.GONE);
          emptyHintView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setNoMoreData(true);
      }
    } else {
      ToastUtils.show(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err)
          : result.getMsg());
      finishLoading(false);
    }
  }

  @Override
  public void onError(Throwable e) {
    ToastUtils.show(getString(R.string.network_err));
    // Goes through finishLoading(false), so a failed load-more is rolled back and can be retried.
    finishLoading(false);
  }
}
