package com.drasalia.usercenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.base.SyvimexMvpFragment;
import com.drasalia.basecommonlib.bean.IncomeDetailBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.BaseListAdapter;
import com.drasalia.usercenter.mvp.contract.PromoteIncomeContract;
import com.drasalia.usercenter.mvp.presenter.PromoteIncomePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A page of PromoteIncomeActivity: the promotion earnings, or the invited users. Pull to refresh
 * reloads it.
 */
public class PromoteIncomeFragment extends SyvimexMvpFragment<PromoteIncomePresenter>
        implements PromoteIncomeContract.PromoteIncomeView {
    private boolean users;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView list;
    private TextView emptyHint;

    public static PromoteIncomeFragment newInstance(boolean users) {
        PromoteIncomeFragment fragment = new PromoteIncomeFragment();
        fragment.users = users;
        Bundle args = new Bundle();
        args.putBoolean("users", users);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public BasePresenter createPresenter() {
        return new PromoteIncomePresenter();
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            users = getArguments().getBoolean("users", users);
        }
        refreshLayout = rootView.findViewById(R.id.srl);
        list = rootView.findViewById(R.id.rv_record);
        emptyHint = rootView.findViewById(R.id.tv_not_hint);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        if (users) {
            list.setAdapter(new BaseListAdapter<IncomePromoteBean>() {
                @Override
                protected void bind(View itemView, IncomePromoteBean item, int position) {
                    setTexts(itemView, item.getUsername(), item.getCreateTime(), "+" + item.getIntegral() + "积分");
                }
            });
        } else {
            list.setAdapter(new BaseListAdapter<IncomeDetailBean.Record>() {
                @Override
                protected void bind(View itemView, IncomeDetailBean.Record item, int position) {
                    setTexts(itemView, item.getRemark(), item.getCreateTime(), "+" + item.getAmount() + "积分");
                }
            });
        }
        load();
    }

    private void load() {
        if (users) {
            mPresenter.getPromoteUsers(PublicParamsUtil.getPublicParams());
        } else {
            mPresenter.getIncomeDetail(PublicParamsUtil.getPublicParams());
        }
    }

    @Override
    public void onIncomeDetailLoaded(DataObject<IncomeDetailBean> result) {
        show(result, result.getContent() == null ? null : result.getContent().getList());
    }

    @Override
    public void onPromoteUsersLoaded(DataObject<List<IncomePromoteBean>> result) {
        show(result, result.getContent());
    }

    @SuppressWarnings("unchecked")
    private <T> void show(DataObject<?> result, List<T> rows) {
        refreshLayout.finishRefresh(result.getStatus() == 1);
        if (result.getStatus() != 1) {
            ToastUtils.show(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
            return;
        }
        ((BaseListAdapter<T>) list.getAdapter()).setData(rows);
        boolean empty = rows == null || rows.isEmpty();
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable throwable) {
        refreshLayout.finishRefresh(false);
        super.onError(throwable);
    }
}
