/*
 * Plugs into the component application lifecycle to set up process-wide defaults. At class load it
 * registers SmartRefreshLayout's default header and footer factories. In onCreate it starts crash
 * reporting, Umeng and TalkingData analytics, then installs an AutoSize hook. attachBaseContext
 * and onTerminate do nothing.
 */
package com.drasalia.basecommonlib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.CrashReporter;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public class BmApplication implements ArouterApplcation.IComponentApplication {

  static {
    // The static block runs once when the class loads, before onCreate, so layouts that set no
    // header or footer of their own use these factories.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
    SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
    // The field is static, so this text applies to every ClassicsFooter.
    ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经到底了";
  }

  private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
    // Each time a default header is built, it sets the layout's primary colors to white, then
    // gray_909090.
    layout.setPrimaryColorsId(R.color.white, R.color.gray_909090);
    return new ClassicsHeader(context);
  }

  private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
    return new ClassicsFooter(context).setDrawableSize(20);
  }

  @Override
  public void attachBaseContext(Context base) {
  }

  @Override
  public void onCreate(Application app) {
    // Crash reporting is set up first, ahead of the analytics SDKs.
    CrashReporter.getInstance().init(app);
    initUmeng(app);
    initTalkingData(app);
    initAutoSize();
  }

  private void initUmeng(Application app) {
    try {
      ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
          PackageManager.GET_META_DATA);
      // ALog checks for a debug build on the ArouterApplcation instance. Debug builds use a fixed
      // key string; other builds read the UM_KEY meta-data, which needs the GET_META_DATA flag
      // above.
      String umengKey = ALog.isApkInDebug(ArouterApplcation.getInstance()) ? "YOUR_UMENG_APP_KEY" : appInfo.metaData.getString("UM_KEY");
      UMConfigure.setLogEnabled(true);
      // The channel comes from AppInfoUtils; the last argument is an empty string.
      UMConfigure.init(app, umengKey, AppInfoUtils.getChannel(app), UMConfigure.DEVICE_TYPE_PHONE, "");
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, Umeng stays uninitialised and startup continues.
      e.printStackTrace();
    }
  }

  private void initTalkingData(Application app) {
    TCAgent.LOG_ON = true;
    TCAgent.init(app);
    // TalkingData also reports uncaught exceptions, alongside CrashReporter.
    TCAgent.setReportUncaughtExceptions(true);
  }

  @Override
  public void onTerminate(Application app) {

  }

  public void initAutoSize() {
    AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
      // AutoSize calls this before it adapts each target, so the width and height set here are the
      // sizes that adaptation uses.
      @Override
      public void onAdaptBefore(Object target, Activity activity) {
        //横屏时交换屏幕宽高
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[1]);
          AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[0]);
        } else {
          AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
          AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
        }
      }

      @Override
      public void onAdaptAfter(Object target, Activity activity) {

      }
    });
  }
}
