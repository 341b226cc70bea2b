/*
 * Screen with two tabs: scripts the user can publish, and a paged list of their release records.
 * initView sets up the action bar, loads the developer script list into a ScrollView and builds
 * the tabs. initListView attaches pull-to-refresh and load-more to the record RecyclerView.
 * getDatas fetches page pageNum through ShaheApi into mDatas, the same list the adapter holds, and
 * changeTabData decides which of the ScrollView, refresh layout or hint text is visible. While it
 * exists, the activity is registered as Ones.scriptListActivity.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.mobgi.common.utils.ToastUtil;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapterRelease;
import com.zaldetec.kaifaban.guagua.api.ShaheApi;
import com.zaldetec.kaifaban.guagua.localScript.developerListView;
import com.zaldetec.kaifaban.guagua.scrollview.my_LinearLayout_item;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布脚本与发布记录界面
 */
@Route(path = "/app/ReleaseScriptActivity")
public class ReleaseScriptActivity extends Activity {
    private RecyclerView rvReleaseRecord;
    private TextView tvHint;
    private SmartRefreshLayout srl;
    /**
     * The same list instance goes to the adapter and back through setDatasAndNotify; page 1
     * replaces its contents and later pages append.
     */
    private List<ScriptBean> mDatas = new ArrayList<>();// 数据源

    private ReleaseScriptActivity context;
    private ScriptAdapterRelease mCommonAdapter;
    /**
     * 1-based page index sent with pageSize 10; load-more raises it before the request, and
     * failures step it back.
     */
    private int pageNum = 1;
    /**
     * Tag of the selected tab, "0" for publish and "1" for records; getDatas uses it to refresh
     * visibility after records arrive.
     */
    private String mTab = "0";
    /**
     * Set on each record click and read by runScript0, which needs it non-null.
     */
    private ScriptBean currentSelectedScript;//当前选择的脚本
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        setContentView(R.layout.activity_release_script);
        initView();
        initListView();
        getDatas();

        // Registered after setup; onDestroy clears it only if it still points to this instance, so
        // a newer instance that replaced it stays registered.
        Ones.scriptListActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (Ones.scriptListActivity == this) {
            Ones.scriptListActivity = null;
        }
        super.onDestroy();
    }

    private void getDatas() {
        ResultCallback<DataObject<List<ScriptBean>>> resultCallback = new ResultCallback<DataObject<List<ScriptBean>>>() {
            @Override
            public void ok(DataObject<List<ScriptBean>> listDataObject) {
                // Both spinners stop on every outcome, because one callback serves refresh and
                // load-more.
                srl.finishRefresh();
                srl.finishLoadMore();
                if (listDataObject != null && listDataObject.getStatus() == 1) {
                    if (listDataObject.getContent() != null) {
                        // Page 1 means a refresh, so old rows are dropped before appending; after
                        // pages 1–3 (30 rows), a pull-to-refresh leaves only the new first 10.
                        if (pageNum == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(listDataObject.getContent());
                        mCommonAdapter.setDatasAndNotify(mDatas);
                        // Records can arrive while the record tab shows the hint "暂无发布记录";
                        // rerunning changeTabData swaps the hint for the list once the adapter has
                        // items.
                        if ("1".equals(mTab)) {
                            changeTabData(mTab, findViewById(R.id.sv_my_script));
                        }
                    } else {
                        // Rolls back the load-more increment so the next attempt asks for the same
                        // page: a failed request for page 3 returns pageNum to 2, and the next
                        // load-more asks for 3 again; page 1 never drops below 1.
                        if (pageNum > 1) pageNum--;
                        ToastUtil.makeLongToast(context, listDataObject != null ? listDataObject.getMsg() : getString(com.torvenix.shahe.R.string.network_err));
                    }
                } else {
                    if (pageNum > 1) pageNum--;
                    ToastUtil.makeLongToast(context, listDataObject != null ? listDataObject.getMsg() : getString(com.torvenix.shahe.R.string.network_err));
                }
            }

            @Override
            public void fail(String message) {
                srl.finishRefresh();
                srl.finishLoadMore();
                // Same rollback when the request itself fails; the toast uses Ones.activity as its
                // context rather than this screen.
                if (pageNum > 1) pageNum--;
                ToastUtil.makeShortToast(Ones.activity,message);
            }
        };
        // Shared request parameters extended with paging; the result comes back through
        // resultCallback.
        Map<String, Object> map = PublicParamsUtil.getPublicParams(context);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        ShaheApi.getRelseseRecords(map, resultCallback);
    }

    private void initListView() {
        // 下拉刷新，上拉加载更多
        srl.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1; the adapter is notified right after the request is
            // issued, using the current mDatas.
            pageNum = 1;
            getDatas();
            mCommonAdapter.notifyDataSetChanged();
        });

        srl.setOnLoadMoreListener(refreshLayout -> {
            // Load-more moves to the next page; a failed response steps pageNum back in getDatas.
            pageNum++;
            getDatas();
            mCommonAdapter.notifyDataSetChanged();
        });
        rvReleaseRecord.setHasFixedSize(false);
        rvReleaseRecord.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReleaseRecord.setLayoutManager(layoutManager);
        mCommonAdapter = new ScriptAdapterRelease(context, mDatas);

        // A record tap needs both the session check and ScriptLauncher's own check to pass;
        // failing the first shows a toast and opens the login route, failing the second just
        // stops.
        mCommonAdapter.setClickInterface(scriptBean -> {
            ReleaseScriptActivity activity = this;
            // 检查登录状态
            if (!AppSessionHelper.isLoggedIn()) {
                ToastUtils.showToast("请先登录");
                ARouter.getInstance().build("/user/LoginActivity").navigation();
                return;
            }
            if (!ScriptLauncher.ensureLoggedIn(activity)) {
                return;
            }
            currentSelectedScript = scriptBean;
            // The game name fills both name arguments, and the fee-state callback does nothing.
            ScriptLauncher.runGameScript(Ones.activity, currentSelectedScript.getGameName(), currentSelectedScript.getGameName(),
                    null, realFeeState -> { });
        });
        rvReleaseRecord.setAdapter(mCommonAdapter);
    }

    private void runScript0(ScriptBean scriptBean) {
        ALog.i("TAG", "runScript0：");

        // Combines fields from the passed scriptBean (game name and id) with currentSelectedScript
        // (id, nickname, URL, fee state); price is fixed at "0", testTime comes from the VIP flag,
        // and scriptName is the last path segment of the script URL.
        String sid = "" + currentSelectedScript.getId();
        String price = "" + 0;
        int testTime = AppSessionHelper.getVipFlag();
        String gameName = scriptBean.getGameName();
        String nickname = currentSelectedScript.getNickname();
        String scriptName = ScriptLauncher.lastPathSegment(currentSelectedScript.getScriptUrl());
        String scriptUrl = currentSelectedScript.getScriptUrl();
        long gameNo = scriptBean.getGameId();
        int type = 0;
        String devicecode = "";
        ALog.i("TAG", "脚本运行参数：sid=" + sid + ";price=" + price + ";nickname=" + currentSelectedScript.getNickname() + ";gameName0=" + gameName + ";feeState=" + currentSelectedScript.getFeeState() + ";scriptName=" + scriptName + ";scriptUrl=" + currentSelectedScript.getScriptUrl() + ";testTime =" + testTime);
        // Loading progress and results go to developer_release.msgHandler.
        loadingScript.scriptLoading(this, gameName, gameNo, scriptUrl, sid, scriptName,
                currentSelectedScript.getFeeState(),
                type,
                0,
                0,
                testTime, devicecode, nickname, "0",
                0, developer_release.msgHandler);
    }

    void initView() {
        TabLayout tabLayout=(TabLayout) findViewById(R.id.tab);
        ScrollView svMyScript=findViewById(R.id.sv_my_script);
        srl=findViewById(R.id.srl);
        tvHint=findViewById(com.torvenix.shahe.R.id.tv_hint);
        rvReleaseRecord=findViewById(R.id.rv_release_record);
        BaseActionBar actionBar = (BaseActionBar) findViewById(com.torvenix.shahe.R.id.action_bar);
        //设置ActionBar的背景颜色为白色
        actionBar.setActionBarBackgroundColor("#ffffff");
        //设置返回按钮的图片资源
        actionBar.setBackBtnResource(com.torvenix.shahe.R.drawable.back_black);
        //设置中间标题文字和颜色色值
        actionBar.setMiddleTitle("发布脚本", "#000000");
        //点击事件：getBackBtn方法获取返回按钮
        actionBar.getBackBtn().setOnClickListener(v -> finish());

        // 加载我的脚本列表
        developerListView.loadAdapter(svMyScript, this);
        // Tab tags drive changeTabData; a tab without a String tag maps to "", which takes the
        // record branch.
        tabLayout.addTab(tabLayout.newTab().setTag("0").setText("发布脚本"));
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText("发布记录"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabData(tab.getTag() instanceof String ? (String) tab.getTag() : "",svMyScript);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // tab does not reach it; this call sets the initial state for the publish tab.
        changeTabData("0",svMyScript);
    }

    private void changeTabData(String tag, ScrollView svMyScript) {
        mTab = tag;
        // Publish tab: the ScrollView shows only when its tag is a my_LinearLayout_item whose
        // inner view has at least one child; otherwise the hint "暂无可发布脚本" replaces it.
        if("0".equals(tag)){
            srl.setVisibility(View.GONE);
            if(svMyScript.getTag()instanceof my_LinearLayout_item && ((my_LinearLayout_item) svMyScript.getTag()).getView().getChildCount()>0){
                svMyScript.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
            }else{
                svMyScript.setVisibility(View.GONE);
                tvHint.setText("暂无可发布脚本");
                tvHint.setVisibility(View.VISIBLE);
            }

        }else{
            // Any other tag shows records: with zero adapter items the hint replaces the refresh
            // layout, otherwise the refresh layout is shown.
            svMyScript.setVisibility(View.GONE);
            if(mCommonAdapter.getItemCount()==0){
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("暂无发布记录");
                srl.setVisibility(View.GONE);
            }else{
                tvHint.setVisibility(View.GONE);
                srl.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the screen-capture request is handled; it is passed on to ScreenShotUtil. Other results are
        // ignored.
        if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
        }
    }
}
