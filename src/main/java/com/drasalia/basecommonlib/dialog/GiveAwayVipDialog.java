/*
 * Shows a full-screen dialog announcing gifted membership, with a hint chosen from vipType. It
 * never calls setCancelable, so it keeps the default cancelable behaviour, and it has no close
 * listener. The close icon only dismisses; the understand button opens the VIP centre through
 * ARouter and then dismisses. show resets two private DialogFragment fields by reflection before
 * it adds itself with state loss allowed.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.R;

import java.lang.reflect.Field;

public class GiveAwayVipDialog extends DialogFragment {

   /**
    * 赠送的vip类型
    */
   private int vipType;

   /**
    * Must be called before the view is created, because initViews reads vipType once; a later call
    * does not change the text already shown.
    */
   public void setVipType(int vipType) {
      this.vipType = vipType;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.dialog_give_away_vip, null);
      initViews(rootView);
      return rootView;
   }

   private void initViews(View rootView) {
      rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
      rootView.findViewById(R.id.tv_understand_vip).setOnClickListener(this::onUnderstandClick);
      TextView tvHint = (TextView) rootView.findViewById(R.id.tv_hint);
      // A value of 1 selects the VIP trial line and 2 the SVIP trial line. A value of 0, the
      // default when the setter is never called, or any other value shows the CIP month alone.
      if (vipType == 1) {
         tvHint.setText("送 CIP会员 1个月 +VIP 7天体验");
      } else if (vipType == 2) {
         tvHint.setText("送 CIP会员 1个月 +SVIP 7天体验");
      } else {
         tvHint.setText("送 CIP会员 1个月");
      }
   }

   private void onCloseClick(View v) {
      dismissAllowingStateLoss();
   }

   /**
    * 了解会员相关
    */
   private void onUnderstandClick(View v) {
      // Navigation starts before dismissal, so the dialog is removed as the next screen opens.
      ARouter.getInstance().build("/user/VipCenterActivity").navigation();
      dismissAllowingStateLoss();
   }

   @Override
   public void onResume() {
      super.onResume();
      Dialog dialog = getDialog();
      if (dialog != null && dialog.getWindow() != null) {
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
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         }
      }
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      try {
         // mDismissed is cleared and mShownByMe is set, so the fragment starts out as not
         // dismissed and shown by this call; a reflection failure is only printed.
         Class<?> clzz = Class.forName("android.support.v4.app.DialogFragment");
         Field mDismissField = clzz.getDeclaredField("mDismissed");
         mDismissField.setAccessible(true);
         mDismissField.set(this, false);
         Field mShownByMeField = clzz.getDeclaredField("mShownByMe");
         mShownByMeField.setAccessible(true);
         mShownByMeField.set(this, true);
      } catch (Exception e) {
         e.printStackTrace();
      }
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
   }
}
