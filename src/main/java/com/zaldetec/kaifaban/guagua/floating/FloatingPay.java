package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.event.GotoPageEvent;

import org.greenrobot.eventbus.EventBus;

/** The pay window over the game: sends the user to the VIP page of the app, or closes. */
public class FloatingPay extends LinearLayout {
    public FloatingPay(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView msg = new TextView(context);
        msg.setText("该脚本需要开通VIP后使用");
        msg.setTextColor(Color.BLACK);
        addView(msg);
        Button vip = new Button(context);
        vip.setText("开通VIP");
        vip.setOnClickListener(v -> {
            FloatingShow.removePayWindow(context);
            FloatingShow.hideBigWindow();
            FloatingShow.hideSmallWindow();
            EventBus.getDefault().post(GotoPageEvent.toVipPage(false));
        });
        addView(vip);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> FloatingShow.removePayWindow(context));
        addView(close);
    }
}
