/*
 * Splash variant that shows a background chosen by AppConfig.sUrlMode and consumes back and home
 * key presses, leaving the launch flow to BaseAdvActivity.
 */
package com.fennonor.home.activity.adv;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renyu.assistant.R;
import com.drasalia.basecommonlib.AppConfig;

public class ShaheDefaultOpenActivity extends BaseAdvActivity {
    @BindView(R.id.advPraent)
    RelativeLayout container;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_adv;
    }

    /**
     * An sUrlMode of 0 picks bg_splash and any other value picks bg_splash_ry; iv_bg is looked up
     * directly rather than bound.
     */
    @Override
    public void initView() {
        ((ImageView) findViewById(R.id.iv_bg)).setImageResource(AppConfig.sUrlMode==0?R.mipmap.bg_splash:R.mipmap.bg_splash_ry);
    }

    /*屏蔽返回键和Home键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the splash from being dismissed before BaseAdvActivity launches the
        // app and finishes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
