/*
 * Shows a paged list of exchange records for one status, filled from the presenter's results.
 * setUseStatus stores the status in the fragment arguments so that initViews can read it back,
 * then initViews binds the views, wires pull-to-refresh and load-more, and asks for the first
 * page. Each request sends pageNum, pageSize and a numeric status, and the presenter answers
 * through onExchangeStateLoaded or onError. pageNum is the shared state: refresh resets it to 1,
 * load-more raises it before the request, and a failed request lowers it again so the next
 * load-more retries the same page.
 */
package com.drasalia.usercenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.drasalia.basecommonlib.base.SyvimexMvpFragment;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.ExchangeStateBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.ExchangeAdapter;
import com.drasalia.usercenter.mvp.contract.ExchangeContract2;
import com.drasalia.usercenter.mvp.presenter.ExchangePresenter2;

import java.util.List;
import java.util.Map;

public class ExchangeFragment extends SyvimexMvpFragment
    implements ExchangeContract2.ExchangeView {

  private RecyclerView recordList;
  private TextView emptyHintView;
  private SmartRefreshLayout refreshLayout;
  private ExchangeAdapter adapter;
  private String useStatus;
  private int pageSize = 10;
  /**
   * One-based page index; the result handler reads it to choose between replacing and appending,
   * so it must still hold the requested page when the answer arrives.
   */
  private int pageNum = 1;

  public static final String redeemedStatus = "Redeemed";
  public static final String convertibleStatus = "Convertible";

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  public ExchangePresenter2 newPresenter() {
    return new ExchangePresenter2();
  }

  /**
   * Keeping the status in the arguments as well as the field lets initViews restore it when the
   * system recreates the fragment from saved state, where the field alone would be lost.
   */
  public void setUseStatus(String useStatus) {
    this.useStatus = useStatus;
    Bundle args = new Bundle();
    args.putString("useStatus", useStatus);
    setArguments(args);
  }



  @Override
  public void initViews() {
    super.initViews();
    if (getArguments() != null) {
      // The current field value is the fallback, so a status set on the field without arguments is
      // kept.
      useStatus = getArguments().getString("useStatus", useStatus);
    }
    rootView.setBackgroundColor(getResources().getColor(R.color.white));
    refreshLayout = rootView.findViewById(R.id.srl);
    recordList = rootView.findViewById(R.id.rv_record);
    emptyHintView = rootView.findViewById(R.id.tv_not_hint);
    // The adapter gets the status as read here; a later setUseStatus call does not reach it.
    adapter = new ExchangeAdapter(this.useStatus);
    recordList.setAdapter(adapter);
    refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
    refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(layout));
    loadData();
  }

  private void onRefresh(RefreshLayout re) {
    pageNum = 1;
    loadData();
  }

  private void onLoadMore(RefreshLayout re) {
    // Raised before the request is sent; onError or a non-success status undoes it.
    pageNum ++;
    loadData();
  }

  private void loadData() {
    Map<String, Object> map = PublicParamsUtil.getPublicParams();
    map.put("pageNum",pageNum);
    map.put("pageSize",pageSize);
    // Only the exact string Convertible maps to 1; Redeemed, null or any other value maps to 2.
    map.put("useStatus", convertibleStatus.equals(useStatus) ? 1 : 2);
    ((ExchangePresenter2) presenter).getExchangeRecords(map);
  }

  @Override
  public void onError(Throwable e) {
    // Example: load-more moves from page 2 to 3 and fails, pageNum returns to 2, and the next
    // load-more asks for 3 again; a failed refresh stays at 1.
    if (pageNum > 1) {
      pageNum--;
    }
    finishLoading(false);
    ToastUtils.show(getString(R.string.network_err));
  }

  /**
   * The same result path serves both gestures, so both indicators are closed.
   */
  private void finishLoading(boolean success) {
    refreshLayout.finishRefresh(success);
    refreshLayout.finishLoadMore(success);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_record;
  }

  @Override
  public void onExchangeStateLoaded(DataObject<List<ExchangeStateBean>> result) {
    // Status 1 counts as success; anything else shows the server message, or the network error
    // text when that message is empty.
    if (1 == result.getStatus()) {
      finishLoading(true);
      // A non-empty page clears the no-more-data flag, so load-more works again after a refresh.
      if (result.getContent() != null && result.getContent().size() > 0) {
        refreshLayout.setNoMoreData(false);
        recordList.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        if (pageNum == 1) {
          adapter.setData(result.getContent());
        } else {
          adapter.addData(result.getContent());
        }
      } else {
        // The empty hint replaces the list only on the first page; an empty later page keeps the
        // rows already shown and only stops load-more.
        if (pageNum == 1) {
          recordList.setVisibility(View.GONE);
          emptyHintView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setNoMoreData(true);
      }
    } else {
      // Same rollback as in onError, so a failed load-more can be retried.
      if (pageNum > 1) {
        pageNum--;
      }
      ToastUtils.show(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err)
          : result.getMsg());
      finishLoading(false);
    }
  }
}
