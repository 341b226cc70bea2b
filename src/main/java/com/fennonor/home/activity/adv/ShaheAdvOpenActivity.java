/*
 * Ad splash that shows an image from the adv_imgUrl extra, runs a countdown of overTime seconds
 * and sends analytics events when the image is tapped. initView reads the ad extras, loads the
 * image and starts the timer. onViewClicked handles taps on the image and on the skip label,
 * sorting adv_jumpUrl into one of eight page kinds for TCAgent events. The timer is cancelled on
 * back press and in onDestroy, and launching the target app comes from BaseAdvActivity.
 */
package com.fennonor.home.activity.adv;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renyu.assistant.R;
import com.tendcloud.tenddata.TCAgent;
import com.drasalia.basecommonlib.image.ImageLoadUtils;

import pl.droidsonroids.gif.GifImageView;

public class ShaheAdvOpenActivity extends BaseAdvActivity {
    @BindView(R.id.adv_open_iv)
    GifImageView advOpenIv;
    @BindView(R.id.adv_open_time_tv)
    TextView advOpenTimeTv;
    /**
     * Cancelled in onBackPressed and onDestroy so ticks stop touching advOpenTimeTv once the
     * screen closes.
     */
    private CountDownTimer countDownTimer;

    /*是否点击跳过*/
    boolean timeClicked = false;
    /*广告返回的东西*/
    private String imageUrl;
    /**
     * From adv_jumpUrl; used here only to choose which analytics events to send.
     */
    private String jumpUrl;
    private int jumpType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_adv;
    }

    @Override
    public void initView() {
        /*隐藏跳过按钮*/
        advOpenTimeTv.setVisibility(View.GONE);
        /*跳转类型*/
        jumpType = getIntent().getIntExtra("adv_jumpType", -1);
        /*广告停留时间*/
        overTime = getIntent().getIntExtra("adv_overTime", 1);
        /*广告来源*/
        sourceName = getIntent().getStringExtra("adv_sourceName");
        /*广告图片地址*/
        imageUrl = getIntent().getStringExtra("adv_imgUrl");
        /*跳转地址*/
        jumpUrl = getIntent().getStringExtra("adv_jumpUrl");
        /*加载图片*/
        if (!TextUtils.isEmpty(imageUrl)) {
            // Loaded only when adv_imgUrl is non-empty; otherwise the view keeps what the layout
            // gives it.
            ImageLoadUtils.loadImage(this, imageUrl, advOpenIv, R.mipmap.bg_splash);
        }
        // Runs overTime seconds in one-second steps, so overTime 3 gives 3000 ms. The label shows
        // whole seconds left by integer division, so 2400 ms left reads 2s. The text is set even
        // though initView has hidden the label.
        countDownTimer = new CountDownTimer(overTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against a tick arriving after unbind has set the field to null.
                if (advOpenTimeTv != null) {
                    advOpenTimeTv.setText(getString(R.string.tiaoguo) + " " + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (timeClicked) {

                } else {

                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before super.onDestroy, which unregisters from EventBus and
        // disposes the delay timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        System.gc();
    }

    @OnClick({R.id.adv_open_iv, R.id.adv_open_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adv_open_iv://点击广告,做统计
                // Any jumpUrl containing "http" also sends a webView event, and it can send a
                // second, page event if its key matches below.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (jumpUrl.contains("http")) {
                        TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器—MOD启动广告点击", "跳webView");
                    }
                    /*只取第一段判断runschema*/
                    String[] keyParts=jumpUrl.split("[?]", 2)[0].split("//");
                    String keyUrl=keyParts.length > 1 ? keyParts[1] : "";
                    int runIdentify = -1;
                    // Maps the eight known keys to codes 0 to 7; any other key leaves -1 and the
                    // next switch sends nothing.
                    switch (keyUrl) {
                        case "app.details":
                            runIdentify=1;
                            break;
                        case "gm.details":
                            runIdentify=2;
                            break;
                        case "page.category":
                            runIdentify=3;
                            break;
                        case "page.tab":
                            runIdentify=4;
                            break;
                        case "bbs.home":
                            runIdentify=5;
                            break;
                        case "bbs.forum":
                            runIdentify=6;
                            break;
                        case "post.details":
                            runIdentify=7;
                            break;
                        case "shareapp.details":
                            runIdentify=0;
                            break;
                        default:
                            break;
                    }
                    switch (runIdentify) {
                        case 1:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳游戏详情页");
                            break;
                        case 2:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳GM游戏详情页");
                            break;
                        case 3:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳列表");
                            break;
                        case 4:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳tab列表");
                            break;
                        case 5:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳论坛首页");
                            break;
                        case 6:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳论坛版块");
                            break;
                        case 7:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳论坛详情");
                            break;
                        case 0:
                            TCAgent.onEvent(ShaheAdvOpenActivity.this, "MOD管理器-MOD启动广告点击", "跳分享游戏详情页");
                            break;
                    }
                }
                break;
            case R.id.adv_open_time_tv:
                // Only sets the flag that the timer's onFinish reads; the countdown keeps running.
                timeClicked = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and by default finishes the activity; the timer is
        // cancelled after it.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
