/*
 * Shows a full-screen payment QR code image and reports the user's answer to an optional
 * PayCodeListener. The URL may be set before or after the view exists: initViews loads whatever
 * payUrl holds at that point, and once qrCodeView is set, setPayUrl reloads the image itself. A
 * paid or unpaid tap calls the matching listener method and then dismisses. Destroying the view
 * calls onDismiss and drops the listener, so a paid tap yields onPaid followed by onDismiss.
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
import android.widget.ImageView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.image.ImageLoader2;
import com.drasalia.basecommonlib.utils.UrlUtils;

import java.lang.reflect.Field;

/**
 * @describe：相关支付平台的二维码
 */
public class PayCodeDialog extends DialogFragment implements View.OnClickListener {

   private ImageView qrCodeView;
   private String payUrl;
   private PayCodeListener listener;

   public void setListener(PayCodeListener listener) {
      this.listener = listener;
   }

   /**
    * Before onCreateView, qrCodeView is null, so this only stores the URL for initViews to load.
    * After that point, it loads the image at once through UrlUtils.formatUrl and ImageLoader2.
    */
   public void setPayUrl(String payUrl) {
      this.payUrl = payUrl;
      if (qrCodeView != null) {
         ImageLoader2.load(getContext(), UrlUtils.formatUrl(this.payUrl), qrCodeView);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.dialog_pay_code, null);
      initViews(rootView);
      return rootView;
   }

   private void initViews(View rootView) {
      qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qrcode);
      // payUrl may still be null here if setPayUrl has not been called yet.
      ImageLoader2.load(getContext(), UrlUtils.formatUrl(payUrl), qrCodeView);
      rootView.findViewById(R.id.iv_close).setOnClickListener(this);
      rootView.findViewById(R.id.tv_paid).setOnClickListener(this);
      rootView.findViewById(R.id.tv_unpaid).setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      int viewId = v.getId();
      // The close icon dismisses without a paid or unpaid callback; only onDismiss follows, from
      // onDestroyView.
      if (R.id.iv_close == viewId) {
         dismissAllowingStateLoss();
      } else if (R.id.tv_paid == viewId) {
         if (listener != null) {
            listener.onPaid();
         }
         dismissAllowingStateLoss();
      } else if (R.id.tv_unpaid == viewId) {
         if (listener != null) {
            listener.onUnpaid();
         }
         dismissAllowingStateLoss();
      }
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

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (listener != null) {
         listener.onDismiss();
      }
      // With the listener cleared, onDismiss fires once per view destruction, and no later
      // callback reaches the old listener. A new listener must be set before the dialog is shown
      // again.
      listener = null;
   }

   public interface PayCodeListener {
      void onPaid();

      void onUnpaid();

      void onDismiss();
   }
}
