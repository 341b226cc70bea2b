/*
 * Shows a full-screen dialog about a points gift that cannot be dismissed by the back key or by a
 * touch outside. Its hint and button text depend on whether AppApi reports a login when the view
 * is built. Both the close icon and the action button first call the optional close listener and
 * then dismiss. The action button also routes through ARouter, to the points mall when logged in
 * or to the login screen otherwise. show is overridden to reset two private DialogFragment fields
 * by reflection and to commit the add with state loss allowed.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.api.AppApi;

import java.lang.reflect.Field;

public class GiveAwayIntegralDialog extends DialogFragment {

   private CloseListener closeListener;

   public void setCloseListener(CloseListener closeListener) {
      this.closeListener = closeListener;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.dialog_give_away_integral, null);
      initViews(rootView);
      return rootView;
   }

   private void initViews(View rootView) {
      // With cancelling off, only the close icon and the action button can end the dialog.
      setCancelable(false);
      rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
      TextView tvHint = (TextView) rootView.findViewById(R.id.tv_hint);
      // When logged out, the hint keeps whatever text the layout defines.
      if (AppApi.isLogin()) {
         tvHint.setText(Html.fromHtml("10积分可兑换3天CIP会员 1天VIP会员" + "<font color='#FA7705'>" + "已发放到账" + "</font>"));
      }
      TextView tvLookIntegral = (TextView) rootView.findViewById(R.id.tv_look_integral);
      tvLookIntegral.setText(AppApi.isLogin() ? "查看福利" : "立即领取");
      tvLookIntegral.setOnClickListener(this::onLookClick);
   }

   private void onCloseClick(View v) {
      if (closeListener != null) {
         closeListener.onClose();
      }
      dismissAllowingStateLoss();
   }

   /**
    * 跳转积分商城，未登录时跳转登录
    */
   private void onLookClick(View v) {
      // The listener runs before navigation starts, while the dialog is still attached.
      if (closeListener != null) {
         closeListener.onClose();
      }
      if (AppApi.isLogin()) {
         ARouter.getInstance().build("/user/IntegralMallActivity").navigation();
      } else {
         ARouter.getInstance().build("/user/LoginActivity").navigation();
      }
      dismissAllowingStateLoss();
   }

   @Override
   public void onResume() {
      super.onResume();
      Dialog dialog = getDialog();
      if (dialog != null && dialog.getWindow() != null) {
         // A colour of zero is fully transparent, so only the layout's own drawing shows around
         // the content.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // Sizing the window to MATCH_PARENT on both axes makes it fill the screen rather than
            // using the default dialog size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         }
      }
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      try {
         // The fields are looked up by name on the support library class; if one is missing or
         // access fails, the exception is printed and the add below still runs.
         Class<?> clzz = Class.forName("android.support.v4.app.DialogFragment");
         Field mDismissField = clzz.getDeclaredField("mDismissed");
         mDismissField.setAccessible(true);
         mDismissField.set(this, false);
         Field mShownByMeField = clzz.getDeclaredField("mShownByMe");
         mShownByMeField.setAccessible(true);
         mShownByMeField.set(this, false);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // commitAllowingStateLoss lets show run even after the host has saved its state, where a
      // plain commit would throw.
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
   }

   public interface CloseListener {
      void onClose();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      ALog.i("销毁弹框");
   }
}
