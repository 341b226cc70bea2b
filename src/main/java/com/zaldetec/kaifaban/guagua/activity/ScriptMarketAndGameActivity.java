/*
 * Combines two grids on one screen: a header listing scripts matched to the user's local games,
 * and below it the full script catalogue sorted by pinyin with a letter side bar. initViews must
 * build the header in initLocalMatched before setData, because each adapter that initListView
 * creates has that header view added in front of the catalogue items. getDatas loads the
 * catalogue, tags it with index letters and sorts it, while initLocalGameDatas asks HomePresenter
 * for the local matches and fills mDatas. Tapping a header item's run button stores that item in
 * data. The run then either starts at once or waits for onActivityResult, which finishes it
 * through continueRun.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.github.promeg.pinyinhelper.Pinyin;
import com.torvenix.shahe.R;
import com.fennonor.base.adapter.listener.ItemClickListener;
import com.fennonor.home.adapter.AppItemAdapter;
import com.fennonor.home.mvp.presenter.HomePresenter;
import com.fennonor.utils.ScriptLauncher;
import com.lanberix.assistant.sandbox.PinyinComparator1;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitAdapter;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.rx.RxTransformers;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.event.SendScriptGameName;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.AppNameHelper;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScriptMarketAndGameActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SmartRefreshLayout refreshLayout;
    private List<AppItemBean> sourceDateList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PinyinComparator1 pinyinComparator;
    private ScriptMarkitAdapter adapter;
    private GridLayoutManager manager;
    private AlertDialog mProgressDialog;
    private View head;
    private RecyclerView localScriptRecyclerView;
    /**
     * Mirrors what mCommonAdapter shows. The click handler indexes it by adapter position, so it
     * must be replaced whenever the adapter's data is.
     */
    private List<AppItemBean> mDatas = new ArrayList<>();
    private AppItemAdapter mCommonAdapter;
    /**
     * The header item whose run was last requested. It carries the choice from the click handler
     * to continueRun, including across the screen-capture round trip, and is cleared once the
     * script is launched.
     */
    private AppItemBean data;
    private TextView tvNoData;//脚本市场头部固定item。

    @Override
    public void initViews() {
        BaseActionBar baseActionBar = (BaseActionBar) findViewById(R.id.action_bar);
        baseActionBar.setActionBarBackgroundColor("#ffffff");
        baseActionBar.setBackBtnResource(R.drawable.back_black);
        baseActionBar.setMiddleTitle("我的游戏和脚本", "#000000");
        baseActionBar.getBackBtn().setOnClickListener(view -> {
            finish();
        });
        baseActionBar.setRightBtnResource(com.renyu.assistant.R.drawable.search);
        // Records an analytics event labelled with getClassName, opens the search screen and
        // closes this one.
        baseActionBar.getRightBtn().setOnClickListener(view -> {
            //统计事件
            TCAgent.onEvent(this,getClassName(), "查询按钮被点击");
            ScriptSearchActivity.jumpScriptSearch(context);
            finish();
        });

        EventBus.getDefault().register(this);
        // Must come before setData, because initListView adds head to the catalogue adapter and
        // head is only inflated here.
        initLocalMatched();
        setData();
        getDatas();
        initLocalGameDatas();
    }

    private void initLocalMatched() {
        head = View.inflate(this, com.renyu.assistant.R.layout.item_script_and_local_head, null);
        tvNoData = head.findViewById(com.renyu.assistant.R.id.ll_no_matched_data);
        localScriptRecyclerView = head.findViewById(com.renyu.assistant.R.id.localScriptRecyclerView);
        localScriptRecyclerView.setHasFixedSize(false);
        // Nested scrolling is turned off because this grid sits inside the header of the outer
        // catalogue list.
        localScriptRecyclerView.setNestedScrollingEnabled(false);
        localScriptRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mCommonAdapter = new AppItemAdapter(activity, mDatas, 3);
        mCommonAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stored in a field rather than a local, because continueRun may run later from
                // onActivityResult.
                data = mDatas.get(position);
                ALog.i("TAG", "onItemClick: getLocalName = " + data.getLocalName() + "; getName" + data.getName());
                mCommonAdapter.notifyItemChanged(position);
                // Only the btn_detail1 target starts a script. Any other click in the item opens
                // that game's script list.
                if (view.getId() == com.renyu.assistant.R.id.btn_detail1) {
                    // Nothing runs when ensureLoggedIn returns false, and no event is posted.
                    if (!ScriptLauncher.ensureLoggedIn(ScriptMarketAndGameActivity.this)) {
                        return;
                    }
                    EventBus.getDefault().post(new SendScriptGameName(data.getName()));

                    mCommonAdapter.notifyItemChanged(position);

                    // With login enabled and sandbox storage mode, a checkScreencapServer result
                    // of 0 starts the screen-capture service and returns. continueRun is then left
                    // to onActivityResult. Any other result or mode runs the script straight away.
                    if (AppConfig.sLoginEnabled && AppSessionHelper.getStorageMode().equals("sandbox")) {
                        guagua guagua = new guagua();
                        if (activity != null && guagua.checkScreencapServer() == 0) {
                            ScreenShotUtil.startService(activity, true, 0);
                            return;
                        }
                    }

                    continueRun();
                } else {
                    GameScriptListActivity.Start.startGameScriptList(context, data.getId(),
                            StringUtils2.formatName(data.getName()), data.getPackageName(), data.getLocalIcon(), null);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press without doing anything.
                return true;
            }
        });
        localScriptRecyclerView.setAdapter(mCommonAdapter);
    }

    private void setData() {
        refreshLayout = findViewById(com.renyu.assistant.R.id.refreshLayout);
        SideBar sideBar = findViewById(com.renyu.assistant.R.id.apps_sideBar);
        TextView dialog = findViewById(com.renyu.assistant.R.id.apps_dialog);

        mRecyclerView = (RecyclerView) findViewById(com.renyu.assistant.R.id.apps_recyclerview);

        sideBar.setTextView(dialog);
        // Load-more and over-scroll are disabled; the whole catalogue comes from one getDatas
        // call, and pull-to-refresh reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(layout -> getDatas());


        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // the header sits at adapter position 0, before the first item
                manager.scrollToPositionWithOffset(position + 1, 0);
            }
        });

        //按拼音排序的比较器
        pinyinComparator = new PinyinComparator1();
        // sourceDateList is still empty here. The tagged, sorted catalogue is produced in
        // getDatas.
        Collections.sort(filledData(sourceDateList), pinyinComparator);//排序
        initListView();
    }

    private void initListView() {
        //设置RecyclerView布局管理器为3列垂直排布
        manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        //设置adapter
        adapter = new ScriptMarkitAdapter(this, sourceDateList, null);
        //添加头布局。
        adapter.addHead(head);
        // Because addHead puts the header in front of the items, the side bar adds one to every
        // section position before scrolling.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * * 为RecyclerView填充数据
     */
    private List<AppItemBean> filledData(List<AppItemBean> date) {
        List<AppItemBean> mSortList = new ArrayList<>();
        // Sorts the input in place by the items' natural order before tagging. The returned list
        // is new but holds the same objects.
        Collections.sort(date);
        for (int i = 0; i < date.size(); i++) {
            AppItemBean sortModel = date.get(i);
            //汉字转换成拼音
            String pinyin = "";
            try {
                pinyin = Pinyin.toPinyin(date.get(i).getMainName().toString(), "/");
                // For example, a name whose pinyin starts with "W" gets "W", while a name starting
                // with a digit or symbol gets "#".
                String sortString = pinyin.trim().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setLetters(sortString.toUpperCase());
                } else {
                    sortModel.setLetters("#");
                }
            } catch (Exception e) {
                // A null mainName, or an empty pinyin that makes substring throw, is filed under
                // "#" instead of stopping the loop.
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @SuppressLint("CheckResult")
    private void getDatas() {
        showProgressDialog("请稍等");
        ApiClient.getInstance()
                .getService()
                .getAllScript(6, AppConfig.PRODUCT_ID, AppInfoUtils.getAkId(), "android")
                .compose(RxTransformers.defaultTransformer())
                .subscribe(appScriptEntityBaseResponse -> {
                    sourceDateList.clear();
                    // Replaces the catalogue wholesale on each load, so a refresh never
                    // accumulates duplicates.
                    sourceDateList.addAll(appScriptEntityBaseResponse.getContent());

                    for (AppItemBean appItemBean : sourceDateList) {
                        // mainName is what filledData and the pinyin sort read, so it is filled
                        // from name first.
                        appItemBean.setMainName(appItemBean.getName());
                    }
                    ALog.i("TAG", "getDatas: sourceDateList.size =" + sourceDateList.size());
                    if (!sourceDateList.isEmpty()) {
                        ALog.i("TAG", "getDatas: sourceDateList.getMainName =" + sourceDateList.get(0).getMainName());
                    }
                    // sourceDateList becomes a new list object here, which is why a new adapter is
                    // built below.
                    sourceDateList = filledData(sourceDateList);//生成特定格式的数据(从A~Z,#).给数据源添加索引
                    // 根据a-z进行排序源数据
                    Collections.sort(sourceDateList, pinyinComparator);
                    ALog.i("TAG", "getDatas: sourceDateList.size根据a-z进行排序源数据 =" + sourceDateList.size());
                    // Each rebuild adds the same head view to the new adapter, so the local-games
                    // header survives every refresh.
                    initListView();//为RecyclerView设置适配器
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();
                }, throwable -> {
                    // On failure there is no empty-state view on this screen; the grid keeps
                    // whatever the last successful load installed.
                    throwable.printStackTrace();
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();
                });
    }

    private void initLocalGameDatas() {
        //请求与本地游戏匹配的脚本
        new HomePresenter().requestLocalGameScripts(new ResultCallback<List<AppItemBean>>() {
            @Override
            public void ok(List<AppItemBean> data) {
                ALog.i("TAG", "requestScriptbyLocalGame: AppItemBean beans size = " + data.size());
                // A non-empty result shows the grid and copies the same items into mDatas and the
                // adapter, keeping click positions aligned. An empty result shows the no-data text
                // instead.
                if (data != null && !data.isEmpty()) {
                    tvNoData.setVisibility(View.GONE);
                    localScriptRecyclerView.setVisibility(View.VISIBLE);
                    mDatas.clear();
                    mDatas.addAll(data);
                    ALog.i("TAG", "requestScriptbyLocalGameOk: mDatas.size=" + mDatas.size());
                    mCommonAdapter.setDatasAndNotify(data);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    localScriptRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void fail(String msg) {
                // On failure the message is shown as a toast and the header falls back to the
                // no-data text. mDatas keeps its previous contents.
                ToastUtils.show(msg);
                tvNoData.setVisibility(View.VISIBLE);
                localScriptRecyclerView.setVisibility(View.GONE);

            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent messageEvent) {
        finish();
        ALog.i("tagLewan", "脚本市场页面自动退出回到mainActivity");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getClassName() {
        // Used as the analytics page label: the app's display name followed by a fixed suffix.
        return AppNameHelper.getAppName(this)+"脚本市场页";
    }

    @Override
    protected void showProgressDialog(String hintResID) {
        if (mProgressDialog == null) {
            mProgressDialog = CommonDialogFactory.createLoadingDialog(this, hintResID).create();
        }
        // The loading dialog cannot be cancelled, so it stays until getDatas dismisses it in
        // either callback.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing())
            mProgressDialog.show();

    }

    @Override
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next showProgressDialog create a fresh dialog, and it
            // makes repeated dismiss calls harmless.
            mProgressDialog = null;
        }
    }


    @Override
    public int layoutId() {
        return com.renyu.assistant.R.layout.activity_script_market_and_game;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen-capture request is always passed to ScreenShotUtil.activityResult. The clicked script resumes
        // only on RESULT_OK, and other request codes are ignored.
        if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                continueRun();
            }
        }
    }

    private void continueRun() {
        // A null data means no run is pending, for example when a capture result arrives after the
        // script was already launched.
        if (data != null) {
            // The game name is passed for both name arguments, and the completion callback ignores
            // its result.
            ScriptLauncher.runGameScript(ScriptMarketAndGameActivity.this.activity, data.getName(), data.getName(), data.packageName, result -> {
            });
            // Cleared so that the same click can launch its script only once.
            data = null;
        }
    }
}
