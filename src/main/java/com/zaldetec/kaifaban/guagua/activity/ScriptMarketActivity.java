/*
 * Shows the full script catalogue as a three-column grid sorted by pinyin, with a letter side bar
 * for jumping and a search box for filtering. initViews registers for EventBus events and wires
 * the views around an empty adapter in setData. getDatas then loads scripts from the server,
 * copies each item's name into mainName, tags it with an index letter through filledData, sorts
 * with PinyinComparator1 and rebuilds the adapter. The side bar and the search box read
 * sourceDateList and the current adapter only when used, so they follow whatever getDatas last
 * installed. Pull-to-refresh and the retry button both call getDatas again, and an install-and-run
 * event closes the screen.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lanberix.assistant.sandbox.PinyinComparator1;
import com.renyu.assistant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitNewAdapter;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.rx.RxTransformers;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.ListEmptyHelper;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.basecommonlib.widget.sortrecyclerview.ClearEditText;
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScriptMarketActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the catalogue. getDatas rebinds this field to the list returned by filledData, and
     * each adapter built by initListView gets the list that is current at that moment.
     */
    private List<AppItemBean> sourceDateList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PinyinComparator1 pinyinComparator;
    private ScriptMarkitNewAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Created lazily by showProgressDialog and set back to null on dismiss, so each load after a
     * dismiss builds a fresh dialog with the given hint.
     */
    private AlertDialog mProgressDialog;

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        setData();
        getDatas();
    }

    private void setData() {
        refreshLayout = findViewById(R.id.refreshLayout);
        SideBar sideBar = findViewById(R.id.apps_sideBar);
        TextView dialog = findViewById(R.id.apps_dialog);
        sideBar.setTextView(dialog);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(layout -> getDatas());
        BaseActionBar baseActionBar = (BaseActionBar) findViewById(com.torvenix.shahe.R.id.action_bar);
        baseActionBar.setActionBarBackgroundColor("#ffffff");
        baseActionBar.setBackBtnResource(com.torvenix.shahe.R.drawable.back_black);
        baseActionBar.setRightBtnResource(R.drawable.search);
        baseActionBar.getRightBtn().setOnClickListener(view -> {
            ScriptSearchActivity.jumpScriptSearch(context);
        });
        baseActionBar.setMiddleTitle(com.torvenix.shahe.R.string.script_market, "#000000");
        baseActionBar.getBackBtn().setOnClickListener(v -> {
            finish();
        });

        // adapter and manager are read when a letter is touched, not when the listener is set, so
        // this follows the adapter that initListView most recently created. A result of -1 means
        // no item carries that letter, and the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });

        //按拼音排序的比较器
        pinyinComparator = new PinyinComparator1();

        mRecyclerView = (RecyclerView) findViewById(R.id.apps_recyclerview);
        // getDatas has not returned yet, so sourceDateList is still empty here. The real items are
        // tagged and sorted when the response arrives.
        Collections.sort(filledData(sourceDateList), pinyinComparator);//排序
        initListView();
        //根据输入框输入值的改变来过滤搜索
        ClearEditText mClearEditText = findViewById(R.id.apps_search_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    private void initListView() {
        //设置RecyclerView布局管理器为3列垂直排布
        manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        //设置adapter
        adapter = new ScriptMarkitNewAdapter(this, sourceDateList, null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * * 为RecyclerView填充数据
     */
    private List<AppItemBean> filledData(List<AppItemBean> date) {
        // Reorders the input in place by the items' natural order, then sets each item's letter.
        // The returned list is new but holds the same objects in that order.
        List<AppItemBean> mSortList = new ArrayList<>();
        Collections.sort(date);
        for (int i = 0; i < date.size(); i++) {
            AppItemBean sortModel = date.get(i);
            //汉字转换成拼音
            String pinyin = "";
            try {
                pinyin = Pinyin.toPinyin(date.get(i).getMainName().toString(), "/");
                // The first character of the pinyin decides the letter: a Latin letter is kept in
                // upper case, while a name starting with a digit, such as "3D", is filed under
                // "#".
                String sortString = pinyin.trim().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setLetters(sortString.toUpperCase());
                } else {
                    sortModel.setLetters("#");
                }
            } catch (Exception e) {
                // A null mainName, or an empty pinyin where substring(0, 1) throws, lands here and
                // is filed under "#" so the loop carries on with the next item.
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        // An empty query shows sourceDateList itself, so the sort below reorders the source list
        // in place. Otherwise this new list collects only the matches.
        List<AppItemBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (AppItemBean appItemBean : sourceDateList) {
                String name = appItemBean.getMainName().toString();
                // An item matches if its name contains the query exactly as typed, or if its
                // slash-joined pinyin starts with the query as typed, lower-cased or upper-cased.
                // For a name whose pinyin is "ZHONG/GUO", the query "zh" matches through the
                // lower-cased form. The name check is case-sensitive.
                if (name.contains(filterStr) || Pinyin.toPinyin(name, "/").startsWith(filterStr)
                        || Pinyin.toPinyin(name, "/")
                        .toLowerCase().startsWith(filterStr)
                        || Pinyin.toPinyin(name, "/")
                        .toUpperCase().startsWith(filterStr)) {
                    filterDateList.add(appItemBean);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Replaces what the existing adapter shows without building a new one, unlike getDatas.
        adapter.updateList(filterDateList);
    }

    @SuppressLint("CheckResult")
    private void getDatas() {
        // The dialog cannot be cancelled by the user, so it stays up until one of the two
        // callbacks below dismisses it.
        showProgressDialog("请稍等");
        ApiClient.getInstance()
                .getService()
                .getAllScript(6, AppConfig.PRODUCT_ID, AppInfoUtils.getAkId(), "android")
                .compose(RxTransformers.defaultTransformer())
                .subscribe(appScriptEntityBaseResponse -> {
                    sourceDateList.clear();
                    sourceDateList.addAll(appScriptEntityBaseResponse.getContent());

                    for (AppItemBean appItemBean : sourceDateList) {
                        // filledData and filterData both read mainName, so it must be filled from
                        // name before either of them runs.
                        appItemBean.setMainName(appItemBean.getName());
                    }
                    ALog.i("TAG", "getDatas: sourceDateList.size =" + sourceDateList.size());
                    if (!sourceDateList.isEmpty()) {
                        ALog.i("TAG", "getDatas: sourceDateList.getMainName =" + sourceDateList.get(0).getMainName());
                    }
                    // Rebinding sourceDateList to a new list object is why initListView must run
                    // again below, because the old adapter still holds the previous list.
                    sourceDateList = filledData(sourceDateList);//生成特定格式的数据(从A~Z,#).给数据源添加索引
                    // 根据a-z进行排序源数据
                    Collections.sort(sourceDateList, pinyinComparator);
                    ALog.i("TAG", "getDatas: sourceDateList.size根据a-z进行排序源数据 =" + sourceDateList.size());
                    // Switches between the no-data view and the grid according to whether the
                    // loaded list is empty.
                    ListEmptyHelper.showEmptyState(sourceDateList, findViewById(R.id.ll_nodata),mRecyclerView);
                    initListView();//为RecyclerView设置适配器
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    // On failure sourceDateList keeps its previous contents. The empty state
                    // therefore reflects the last successful load, or an empty list on the first
                    // load.
                    ListEmptyHelper.showEmptyState(sourceDateList, findViewById(R.id.ll_nodata),mRecyclerView);
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent messageEvent) {
        // ThreadMode.MAIN delivers this on the main thread, so finishing here is fine even when
        // the event is posted from another thread.
        finish();
        ALog.i("tagLewan", "脚本市场页面自动退出回到mainActivity");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no further events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            getDatas();
        }
    }

    @Override
    protected void showProgressDialog(String hintResID) {
        if (mProgressDialog == null) {
            mProgressDialog = CommonDialogFactory.createLoadingDialog(this, hintResID).create();
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The show is skipped once the activity is finishing, so a late load does not put a dialog
        // over a closing screen.
        if (!isFinishing())
            mProgressDialog.show();

    }

    @Override
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field lets the next showProgressDialog build a new dialog, and it makes
            // a second dismiss a no-op.
            mProgressDialog = null;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_script_market;
    }
}
