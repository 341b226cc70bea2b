/*
 * Collects ready-made dialog setups behind static methods, so callers pass only texts and a
 * listener. Most methods pick a CommonDialog type, chain its setters and return the dialog; null
 * texts keep the template's defaults because those setters skip null. The rest build XPopup attach
 * lists and image viewers, a loading AlertDialog.Builder, and a PasswordDialog with a fixed title
 * and content. No state is kept between calls, and none of the methods shows anything, so the
 * caller must display each result.
 */
package com.drasalia.basecommonlib.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.widget.refreshload.CommonProgressBar;

import java.util.List;

public class CommonDialogFactory {

    /**
     * The popup is anchored to attachView through atView. itemTexts and itemIcons are handed to
     * XPopup together, and the chosen item goes to listener.
     */
    public static AttachListPopupView createAttachList(Context context, View attachView, String[] itemTexts, int[] itemIcons, OnSelectListener listener) {
        return new XPopup.Builder(context).atView(attachView).asAttachList(itemTexts, itemIcons, listener);
    }

    /**
     * TYPE_SINGLE_BUTTON leaves only the confirm button, so clickListener only ever receives code
     * 3 from this dialog.
     */
    public static CommonDialog createMessageDialog(Context context, String title, String message, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_SINGLE_BUTTON).setTitleText(title).setContent(message).setOnViewClickListener(clickListener);
    }

    public static CommonDialog createRichMessageDialog(Context context, String title, SpannableStringBuilder message, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_SINGLE_BUTTON).setTitleText(title).setContentRichText(message).setOnViewClickListener(clickListener);
    }

    /**
     * Same single-button dialog as createMessageDialog but with a caller-chosen confirm label;
     * null keeps the template label.
     */
    public static CommonDialog createConfirmDialog(Context context, String title, String message, String confirmText, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_SINGLE_BUTTON).setTitleText(title).setContent(message).setConfirmText(confirmText).setOnViewClickListener(clickListener);
    }

    /**
     * Type 7 shows the checkbox and the confirm button only. The message is parsed as HTML, and
     * the listener can read isNoMoreChecked from the dialog it is passed.
     */
    public static CommonDialog createCheckboxDialog(Context context, String title, String message,
                                              String confirmText, CommonDialog.OnViewClickListener clickListener) {
        return  CommonDialog.createDialog(context, 7)
            .setTitleText(title).setContentHtml(message).setConfirmText(confirmText).setOnViewClickListener(clickListener);
    }

    /**
     * Uses a fixed title string and TYPE_DEFAULT, so cancel and confirm keep their template labels
     * and report codes 2 and 3.
     */
    public static CommonDialog createWarningDialog(Context context, String message, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT).setTitleText("温馨提示").setContent(message).setOnViewClickListener(clickListener);
    }

    /**
     * Delegates with cancelable true, so taps outside close the dialog.
     */
    public static CommonDialog createTitledWarningDialog(Context context, String message, String canceltextRes, String confirmText, CommonDialog.OnViewClickListener clickListener) {
        return createCancelableWarningDialog(context, message, canceltextRes, confirmText, clickListener, true);
    }

    /**
     * cancelable only controls closing by outside taps; CommonDialog consumes the back key either
     * way.
     */
    public static CommonDialog createCancelableWarningDialog(Context context, String message,
                                                             String cancelText, String confirmText,
                                                             CommonDialog.OnViewClickListener clickListener, boolean cancelable) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT, cancelable)
            .setTitleText("温馨提示").setContent(message).setConfirmText(confirmText)
            .setCancelText(cancelText).setOnViewClickListener(clickListener);
    }

    public static CommonDialog createWarningDialogWithTwoTexts(Context context, String title, String message, String canceltext, String confirmText, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT).setTitleText(title).setContent(message).setConfirmText(confirmText).setCancelText(canceltext).setOnViewClickListener(clickListener);
    }

    /**
     * Takes a CharSequence, so spans set by the caller reach the content view through setContent,
     * but without the link handling that setContentRichText adds.
     */
    public static CommonDialog createWarningDialogWithCharSequence(Context context, String title, CharSequence message, String cancel, String confirm, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT).setTitleText(title).setContent(message).setConfirmText(confirm).setCancelText(cancel).setOnViewClickListener(clickListener);
    }

    public static CommonDialog createSimpleDialog(Context context, String title, String message, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT).setTitleText(title).setContent(message).setOnViewClickListener(clickListener);
    }

    public static CommonDialog createSimpleCancelableDialog(Context context, String title, String message, CommonDialog.OnViewClickListener clickListener, boolean cancelable) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT, cancelable).setTitleText(title).setContent(message).setOnViewClickListener(clickListener);
    }

    /**
     * Rich content goes through setContentRichText, so clickable spans in message respond to taps.
     */
    public static CommonDialog createRichWarningDialog(Context context, String title, SpannableStringBuilder message, String cancel, String confirm, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT).setTitleText(title).setContentRichText(message).setConfirmText(confirm).setCancelText(cancel).setOnViewClickListener(clickListener);
    }

    /**
     * All three texts are spannable, and the rich button setters skip null just like the plain
     * ones.
     */
    public static CommonDialog createRichTripleDialog(Context context, String title, SpannableStringBuilder message, SpannableStringBuilder cancelText, SpannableStringBuilder confirmText, CommonDialog.OnViewClickListener clickListener) {
        return CommonDialog.createDialog(context, CommonDialog.TYPE_DEFAULT).setTitleText(title).setContentRichText(message).setConfirmRichText(confirmText).setCancelRichText(cancelText).setOnViewClickListener(clickListener);
    }

    /**
     * Passes straight to XPopup: srcPos selects the starting image in imgObjectList, and loader
     * fetches each entry.
     */
    public static ImageViewerPopupView createImageViewer(Context context, ImageView sourceImageView, int srcPos, List<Object> imgObjectList, OnSrcViewUpdateListener updateSourceViewPosition, XPopupImageLoader loader) {
        return new XPopup.Builder(context).asImageViewer(sourceImageView, srcPos, imgObjectList, updateSourceViewPosition, loader);
    }

    /**
     * Returns the builder rather than a dialog, so the caller must call create and then show. The
     * progress bar is started here, before the view is attached to any window. The
     * R.style.BMDialog theme is applied through the builder's two-argument constructor.
     */
    public static AlertDialog.Builder createLoadingDialog(Context context, String tips) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BMDialog);
        View loadingView = View.inflate(context, R.layout.dialog_progress, null);
        CommonProgressBar progressBar = (CommonProgressBar) loadingView.findViewById(R.id.id_cpb_dialog_progress_progress);
        TextView tipsTextView = (TextView) loadingView.findViewById(R.id.id_tv_dialog_progress_tips);
        tipsTextView.setText(tips);
        progressBar.start();
        builder.setView(loadingView);
        return builder;
    }

    /**
     * PasswordDialog.create and its setters are chained with a fixed title and message, and the
     * default account and password are handed over for display.
     */
    public static PasswordDialog createAccountDialog(Context context, String defaultAccount, String defaultPassword, PasswordDialog.PasswordDialogListener listener) {
        return PasswordDialog.create(context, true).setTitle("温馨提示")
            .setContent("已为您自动分配用户名和密码，便于游戏内登录，建议您重新设置密码。").setUserName(defaultAccount).setPassword(defaultPassword).setListener(listener);
    }
}
