/*
 * Lets the user pick installed apps, either several at once or a single tap-to-return. Callers
 * start it through the two static launchers with request code 5 or 6, and initDatas reads those
 * extras before binding views and asking ListAppsPresenter to load apps. showApps then receives
 * the list, assigns an index letter to each app, sorts it and hands it to AppListAdapter. The
 * search box and the SideBar both work on that stored appInfos list. Results leave either through
 * returnResult (multi-select add button) or through the adapter click handler (one app's name,
 * package and path).
 */
package com.lanberix.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.AppListAdapter;
import com.lanberix.assistant.mvp.contract.ListAppsContract;
import com.lanberix.assistant.mvp.presenter.ListAppsPresenter;
import com.lanberix.assistant.sandbox.AppInfoComparator;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.adapter.ClickInterface;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.widget.sortrecyclerview.ClearEditText;
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ListAppsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ListAppsContract.IView {

    private RecyclerView appList;
    public static final String installAndRunKey = "shahe_install_and_run";
    public Button addButton;
    private TextView dialogText, titleView, hintView;
    private SideBar sideBar;
    private AppListAdapter appAdapter;
    private AppInfoComparator appComparator;
    private ImageView backButton;
    private LinearLayout bottomBar;
    private LinearLayoutManager layoutManager;
    private ClearEditText searchEdit;
    private ListAppsContract.IPresenter presenter;
    private Map<String, String> selectedItems;
    private List<AppInfo> appInfos = new ArrayList<>();
    private boolean filterMode;
    private RelativeLayout dataParent;

    /**
     * Passes already chosen items under "hasItem"; initDatas reads this map back as selectedItems
     * and gives it to the adapter.
     */
    public static void startWithItems(Activity context, Map<String, String> map) {
        Intent intent = new Intent(context, ListAppsActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("hasItem", ((Serializable) map));
        intent.putExtras(args);
        context.startActivityForResult(intent, 5);
    }

    /**
     * initDatas only checks whether appName is non-empty, which switches on filterMode; the name
     * itself is not kept.
     */
    public static void startWithAppName(Activity context, String appName) {
        Intent intent = new Intent(context, ListAppsActivity.class);
        Bundle args = new Bundle();
        args.putString("appName", appName);
        intent.putExtras(args);
        context.startActivityForResult(intent, 6);
    }

    /**
     * Each AppInfo is reduced to an AppInfoLite of package, path, name text and fastOpen. The list
     * is both posted on the default EventBus and attached as the "va.extra.APP_INFO_LIST" result,
     * and then the given activity finishes.
     */
    public static void returnResult(List<AppInfo> infos, Activity context) {
        List<AppInfoLite> selectedInfos = new ArrayList<>(infos.size());
        for (AppInfo info : infos) {
            selectedInfos.add(new AppInfoLite(info.packageName, info.path, info.name.toString(), info.fastOpen));
        }
        EventBus.getDefault().post(selectedInfos);
        Intent data = new Intent();
        data.putParcelableArrayListExtra("va.extra.APP_INFO_LIST", (ArrayList<AppInfoLite>) selectedInfos);
        context.setResult(RESULT_OK, data);
        context.finish();
    }

    /**
     * 在此获取传递过来的参数，并做其他初始化处理
     */
    @Override
    public void initDatas() {
        Bundle args = getIntent().getExtras();
        // A missing "hasItem" extra falls back to an empty map, so the adapter always receives a
        // non-null selection map.
        selectedItems = ((Map<String, String>) args.getSerializable("hasItem"));
        if (selectedItems == null)
            selectedItems = new HashMap<>();
        String appName = args.getString("appName");
        if (!StringUtils2.isEmpty(appName)) {
            filterMode = true;
        }
        // Views and appAdapter must exist before loadApps, because showApps writes straight into
        // appAdapter and toggles bottomBar.
        bindViews();
        new ListAppsPresenter(getActivity(), this, null).loadApps();
    }


    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_list_apps;
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this, getVersionName() + "", getVersionName() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    public String getVersionName() {
        return com.drasalia.basecommonlib.utils.AppInfoUtils.getVersionName(this) + "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.apps_add) {
            TCAgent.onEvent(this, getVersionName() + "", "");
            returnResult(appAdapter.getSelectedApps(), this);
        } else if (id == R.id.left) {
            TCAgent.onEvent(this, getVersionName() + "", "");
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (appInfos.size() > 0) {
            if (isChecked) {
                TCAgent.onEvent(this, getVersionName() +"","多选按钮被点击");
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                TCAgent.onEvent(this, getVersionName() +"","");
                bottomBar.setVisibility(View.GONE);
            }
            appAdapter.setMultiSelect(isChecked);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("添加游戏到沙盒");
        bottomBar = (LinearLayout) findViewById(R.id.apps_bottom);
        addButton = (Button) findViewById(R.id.apps_add);
        backButton = (ImageView) findViewById(R.id.left);
        sideBar = (SideBar) findViewById(R.id.apps_sideBar);
        dialogText = (TextView) findViewById(R.id.apps_dialog);
        dataParent = (RelativeLayout) findViewById(R.id.data_parent);
        sideBar.setTextView(dialogText);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // A touched letter scrolls its first matching row to the top of the list; -1 means no row
        // has that letter, so the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = appAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        appComparator = new AppInfoComparator();
        appList = (RecyclerView) findViewById(R.id.apps_recyclerview);
        // appInfos is still empty at this point; the real sort happens again in showApps once data
        // arrives.
        Collections.sort(appInfos, appComparator);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appList.setLayoutManager(layoutManager);
        appAdapter = new AppListAdapter(this, appInfos, selectedItems, filterMode);
        // A single tap returns only one app as the name, packageName and path extras with
        // RESULT_OK, bypassing returnResult and EventBus.
        appAdapter.setClickInterface(new ClickInterface() {
            @Override
            public void onClick(Object o) {
                handleAdapterClick((AppInfo) o);
            }

            public void handleAdapterClick(AppInfo app) {
                Intent data = new Intent();
                data.putExtra("name",app.name);
                data.putExtra("packageName",app.packageName);
                data.putExtra("path",app.path);
                setResult(RESULT_OK,data);
                finish();
            }
        });
        appList.setAdapter(appAdapter);
        searchEdit = (ClearEditText) findViewById(R.id.apps_search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterApps(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * First sorts the list by AppInfo's natural order, then gives every app a one-letter index.
     * The index is the uppercased first character of the name's pinyin, or "#" when it is not A to
     * Z. For example, a name starting with a digit such as "7-Zip" gets "#". The same objects are
     * returned in a new list.
     */
    private List<AppInfo> assignLetters(List<AppInfo> allApps) {
        List<AppInfo> realApps = new ArrayList();
        Collections.sort(allApps);
        for (int i = 0; i <allApps.size(); i++)
        {
            AppInfo appInfo = allApps.get(i);
            String pinyin;
            try {
                pinyin = Pinyin.toPinyin(allApps.get(i).getName().toString(), "/").trim().substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    appInfo.setLetters(pinyin.toUpperCase());
                } else {
                    appInfo.setLetters("#");
                }
            } catch (Exception e) {
                appInfo.setLetters( "#");
            }
            realApps.add(appInfo);
        }
        return realApps;
    }

    /**
     * An empty filter reuses appInfos itself rather than a copy, so the sort below reorders the
     * stored list too. Otherwise an app is kept when its raw name contains the filter
     * (case-sensitive), or its "/"-separated pinyin starts with it as is, lowercased or
     * uppercased.
     */
    private void filterApps(String filter) {
        List<AppInfo> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            filtered = appInfos;
        } else {
            filtered.clear();
            for (AppInfo s : appInfos) {
                String data = s.getName().toString();
                if (data.contains(filter)
                        || Pinyin.toPinyin(data, "/").startsWith(filter)
                        || Pinyin.toPinyin(data, "/").toLowerCase().startsWith(filter)
                        || Pinyin.toPinyin(data, "/").toUpperCase().startsWith(filter)) {
                    filtered.add(s);
                }
            }
        }
        // 根据a-z进行排序

        Collections.sort(filtered, appComparator);
        appAdapter.setData(filtered);
    }

    @Override
    public void hideAppList() {
        appList.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showApps(final List<AppInfo> infos) {
        List<AppInfo> realAppInfoList = assignLetters(infos);
        Collections.sort(realAppInfoList, appComparator);
        // appInfos is replaced only here, so filterApps and onCheckedChanged always work on the
        // latest loaded list.
        appInfos = realAppInfoList;
        appAdapter.setData(realAppInfoList);
        appList.setVisibility(View.VISIBLE);
        // picking apps for the sandbox is multi-select; picking one app by name is not
        onCheckedChanged(null, !filterMode);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(ListAppsContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
