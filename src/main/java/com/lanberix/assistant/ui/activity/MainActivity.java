/*
 * Main screen whose bottom RadioGroup drives a non-swipeable ViewPager of fragments.
 * AppConfig.sLoginEnabled decides the layout. When true, the pages are main, sandbox home and
 * MyFragment at indices 0 to 2. When false, the modifier tab is removed and MyFragment sits at
 * index 1. onCheckedChanged moves the pager to the checked child's index, and onPageSelected
 * checks the radio at the shown page, so the two stay in step. initDatas uses views found in
 * initViews, so it must run after it. EventBus is registered in initViews and unregistered in
 * onDestroy.
 */
package com.lanberix.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.adapter.MainTabAdapter;
import com.lanberix.assistant.widget.AutoScrollViewPager;
import com.lanberix.assistant.widget.ViewPagerScroller;
import com.torvenix.shahe.client.core.VirtualCore;
import com.fennonor.home.fragment.MainFragment;
import com.lanberix.assistant.ui.fragment.ShaheHomeFragment;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.activity.ScriptRecentListActivity;
import com.zaldetec.kaifaban.guagua.scriptInit;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.dialog.QuitDialog;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.event.ChangeScriptRunEvent;
import com.drasalia.basecommonlib.event.GotoMyScriptEvent;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.ViewTextUtils;
import com.drasalia.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.drasalia.usercenter.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Reset to false on every tab check.
     */
    public static boolean tabChanging = false;
    RelativeLayout rootLayout;
    AutoScrollViewPager contentPager;
    RadioButton homeTab;
    RadioButton mineTab;
    RadioGroup tabGroup;
    ImageView modifierIcon;
    RadioButton modifierTab;
    /**
     * Page to open on start; 0 means the tab is chosen from network state in initDatas.
     */
    public int initialTab;
    /**
     * Index of the page last chosen through a tab check or click.
     */
    public int currentTab;
    private long lastBackTime;
    private ShaheHomeFragment shaheHomeFragment;
    private MainFragment mainFragment;
    private int autoScrollInterval = 2000;
    /**
     * Order matters: a fragment's index here is both its pager position and the index of its radio
     * child.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Finds the checked child's index and uses it as the pager position. An id matching no
        // child, for example a cleared check, leaves the page unchanged.
        int childCount = tabGroup.getChildCount();
        tabChanging = false;
        for (int i = 0; i < childCount; i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                ALog.i("testLog", "index i =" + i + ";checkedId = " + checkedId);
                // Index 1 is the sandbox page only when login is enabled; otherwise
                // shaheHomeFragment is null and the refresh is skipped.
                if (i == 1 && shaheHomeFragment != null) {
                    ALog.i("沙盒页面加载数据");
                    shaheHomeFragment.refreshMatchedVisibility();
                }
                currentTab = i;
                contentPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and the tab both lead to page 1.
            case R.id.main_modifier_icon:
            case R.id.tag_modifier:
                TCAgent.onEvent(this, "底部导航栏点击", "MOD");
                currentTab = 1;
                contentPager.setCurrentItem(1, false);
                break;
            case R.id.tag_0:
                currentTab = 0;
                contentPager.setCurrentItem(0, false);
                TCAgent.onEvent(this, "底部导航栏点击", "首页");
                break;
            case R.id.tag_2:
                TCAgent.onEvent(this, "底部导航栏点击", "社区");
                // "Mine" is page 2 with the sandbox tab and page 1 without it, matching
                // initFragments.
                currentTab = AppConfig.sLoginEnabled ? 2 : 1;
                contentPager.setCurrentItem(currentTab, false);
                break;
            default:
                break;
        }
    }

    public void updateShaheApps(List<AppItemBean> apps) {
        // shaheHomeFragment exists only when login is enabled, so this check is what protects the
        // call.
        if (AppConfig.sLoginEnabled) {
            shaheHomeFragment.setMatchedList(apps);
        }
    }

    public void selectMineTab() {
        // performClick checks the radio button, which in turn fires onCheckedChanged.
        mineTab.performClick();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.main_root);
        contentPager = findViewById(R.id.tab_content);
        modifierIcon = findViewById(R.id.main_modifier_icon);
        modifierTab = findViewById(R.id.tag_modifier);
        homeTab = findViewById(R.id.tag_0);
        mineTab = findViewById(R.id.tag_2);

        mineTab.setText(R.string.tab_mine);
        ViewTextUtils.setActivityTexts(this, new int[]{R.id.tag_0, R.id.tag_modifier}, new int[]{R.array.tab_home, R.array.tab_shahe});
        setTabIcon(homeTab, R.drawable.selector_tab_home);
        setTabIcon(mineTab, R.drawable.selector_tab_mine);
        registerOnClick(homeTab);
        registerOnClick(mineTab);
        // Without login, the modifier tab is hidden and removed from the group, so the later tabs
        // shift down one index to match the shorter fragment list.
        if (AppConfig.sLoginEnabled) {
            registerOnClick(R.id.tag_modifier);
            registerOnClick(R.id.main_modifier_icon);
        } else {
            findViewById(R.id.tag_modifier).setVisibility(View.GONE);
            findViewById(R.id.main_modifier_icon).setVisibility(View.GONE);
            tabGroup = findViewById(R.id.tabs_rg);
            tabGroup.removeView(modifierTab);
        }
        EventBus.getDefault().register(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Applies the stored storage mode; changeScriptRun repeats this call with the mode carried
        // by the event.
        scriptInit.checkMode(this, AppSessionHelper.getStorageMode());
    }

    private void setTabIcon(RadioButton button, int iconRes) {
        Drawable icon = getResources().getDrawable(iconRes);
        // setCompoundDrawables needs explicit bounds, here a 28dp square placed above the text.
        icon.setBounds(0, 0, UIUtil.dip2px(this, 28), UIUtil.dip2px(this, 28));
        button.setCompoundDrawables(null, icon, null, null);
    }

    @Override
    public void initDatas() {
        ALog.i(getPackageName());
        initFragments();
        tabGroup = findViewById(R.id.tabs_rg);
        // Clears the check before the listener is attached, so clearing cannot move the pager.
        tabGroup.clearCheck();
        tabGroup.setOnCheckedChangeListener(this);
        contentPager.addOnPageChangeListener(this);
        // Swiping is off, so only the tabs and the code below change pages.
        contentPager.setPagingEnabled(false);
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.attach(contentPager);
        MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager());
        contentPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        // The limit of 4 is at least the fragment count of 2 or 3, so every page stays alive once
        // created.
        contentPager.setOffscreenPageLimit(4);
        // For a default start, setChecked fires onCheckedChanged, which moves the pager. When
        // offline the "mine" tab is checked; otherwise the first child is.
        if (initialTab == 0) {
            RadioButton tab;
            //如果未连接网络则选中"我的"tab
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                tab = mineTab;
            } else {
                tab = (RadioButton) tabGroup.getChildAt(0);
            }
            tab.setChecked(true);
        } else {
            // A nonzero start page only moves the pager; onPageSelected then checks the matching
            // radio.
            contentPager.setCurrentItem(initialTab, false);
        }
    }

    @Override
    public void setEvents() {
    }

    private void initFragments() {
        mainFragment = new MainFragment();
        fragments.add(mainFragment);
        if (AppConfig.sLoginEnabled) {
            shaheHomeFragment = new ShaheHomeFragment();
            fragments.add(shaheHomeFragment);
        } else {
            // With no sandbox page, the bottom bar background is replaced and its height set to
            // 48dp.
            View buttonBg = findViewById(R.id.v_button);
            buttonBg.setBackgroundResource(R.drawable.shape_bg_main_root);
            ViewGroup.LayoutParams layoutParams = buttonBg.getLayoutParams();
            layoutParams.height = UIUtil.dip2px(this, 48);
        }
        // MyFragment is always last, at index 2 or 1.
        fragments.add(MyFragment.newInstance());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Screen-capture results go to ScreenShotUtil. On RESULT_OK, the pending action of
        // the page shown is resumed.
        if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                if (contentPager.getCurrentItem() == 0) {
                    mainFragment.checkPendingScript();
                } else if (contentPager.getCurrentItem() == 1 && shaheHomeFragment != null) {
                    shaheHomeFragment.continueRun();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent event) {
        // Clicking the modifier tab routes through onClick to page 1.
        modifierTab.performClick();
        ALog.i("tagLewan", "onResume: MainActivity回调");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoMyScriptEvent(GotoMyScriptEvent event) {
        startActivity(new Intent(context, ScriptRecentListActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScriptRun(ChangeScriptRunEvent event) {
        scriptInit.checkMode(this, event.mode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so events stop after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        // Shuts down VirtualCore together with the activity.
        VirtualCore.get().exit();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; leaving is up to QuitDialog.
        QuitDialog quitDialog = new QuitDialog();
        quitDialog.show(getSupportFragmentManager(), "quitDialog");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

}
