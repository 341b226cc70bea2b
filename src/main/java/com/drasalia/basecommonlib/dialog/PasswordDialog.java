/*
 * Shows a full-width, untitled dialog with a title, content text, user-name and password lines and
 * two buttons, and can save a PNG snapshot of itself to external storage. Callers get an instance
 * through create, chain the setters, which fill the views bound once in the constructor, and
 * register a PasswordDialogListener. Each button press reports ACTION_LEFT or ACTION_RIGHT to that
 * listener and then dismisses. captureScreen draws the window's decor view into a bitmap, writes
 * it under picSaveDir, asks the media scanner to index it and confirms with a toast.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.ToastUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description 获得密码 弹窗
 */
public class PasswordDialog extends Dialog {

    /**
     * Action codes passed to PasswordDialogListener.OnViewClick; this class sends only ACTION_LEFT
     * and ACTION_RIGHT, since no middle button is bound.
     */
    public static final int ACTION_LEFT = 1;
    public static final int ACTION_MIDDLE = 2;
    public static final int ACTION_RIGHT = 3;


    /**
     * Evaluated once when the class loads: the external storage directory if the storage state is
     * mounted, otherwise the fixed path /mnt/sdcard, so later mount changes are not seen.
     */
    private static final String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

    /**
     * Every snapshot is written to this directory, which saveScreenshot creates on first use.
     */
    private static final String picSaveDir = storageRoot + "/bmsq/savePic";

    private Context context;
    private View rootView;
    PasswordDialogListener listener;

    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;
    private LinearLayout buttonLayout;

    private TextView userNameView;
    private TextView passwordView;


    private View splitView;

    /**
     * Only passed to setCanceledOnTouchOutside in bindViews; the constructor never calls
     * setCancelable.
     */
    private boolean cancelable;

    public static PasswordDialog create(Context context, boolean cancelable) {
        return new PasswordDialog(context, cancelable);
    }

    /**
     * Defaults to not closing on outside touches.
     */
    public static PasswordDialog create(Context context) {
        return new PasswordDialog(context, false);
    }

    private PasswordDialog(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;

        // The zero ColorDrawable makes the window background transparent so the layout's own
        // background shows, and the width is stretched to match the parent. requestWindowFeature
        // must run before setContentView below, or the framework throws.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        rootView = View.inflate(context, R.layout.dialog_user_password, null);
        setContentView(rootView);

        // Views must be bound first, because bindListeners dereferences leftView and rightView.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);
        buttonLayout = findViewById(R.id.ll_two_btn);
        splitView = findViewById(R.id.view_split);
        userNameView = findViewById(R.id.tv_user_name);
        passwordView = findViewById(R.id.tv_password);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * A null argument leaves the current text untouched and still returns this, so chained calls
     * can pass optional values; the other setters with a null check behave the same way.
     */
    public PasswordDialog setTitle(String text) {
        if (text == null) {
            return this;
        }
        titleView.setText(text);
        return this;
    }

    public PasswordDialog setLeftText(String text) {
        if (text == null) {
            return this;
        }
        leftView.setText(text);
        return this;
    }

    public PasswordDialog setLeftText(SpannableStringBuilder text) {
        if (text == null) {
            return this;
        }
        leftView.setText(text);
        return this;
    }

    public PasswordDialog setRightText(String text) {
        if (text == null) {
            return this;
        }
        rightView.setText(text);
        return this;
    }

    /**
     * Unlike the text setters, this checks the view rather than the argument, so a null name is
     * concatenated and shown as the word null after the label prefix.
     */
    public PasswordDialog setUserName(String userName) {
        if (userNameView == null) return this;
        userNameView.setText("用户名：" + userName);
        return this;
    }

    public PasswordDialog setPassword(String password) {
        if (passwordView == null) return this;
        passwordView.setText("密码：" +password );
        return this;
    }

    public PasswordDialog setRightText(SpannableStringBuilder text) {
        if (text == null) {
            return this;
        }
        rightView.setText(text);
        return this;
    }

    public PasswordDialog setContent(CharSequence text) {
        if (text == null) {
            return this;
        }
        contentView.setText(text);
        return this;
    }

    /**
     * Chosen over the CharSequence overload when the argument's static type is
     * SpannableStringBuilder. It also installs LinkMovementMethod so clickable spans in the text
     * respond to taps, and sets a transparent highlight so a tapped link is not tinted.
     */
    public PasswordDialog setContent(SpannableStringBuilder text) {
        if (text == null) {
            return this;
        }
        contentView.setText(text);
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    private void bindListeners() {
        leftView.setOnClickListener(v -> onLeftClick(v));
        rightView.setOnClickListener(v -> onRightClick(v));
    }

    /**
     * The listener runs before dismiss, so it sees the dialog while it is still showing; without a
     * listener the button only closes the dialog.
     */
    private void onLeftClick(View v) {
        if (listener != null) {
            listener.OnViewClick(this, ACTION_LEFT);
        }
        dismiss();
    }

    private void onRightClick(View v) {
        if (listener != null) {
            listener.OnViewClick(this, ACTION_RIGHT);
        }
        dismiss();
    }

    public PasswordDialog setListener(PasswordDialogListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * 保存弹窗截图
     */
    public void captureScreen() {
        // The file name is the current time in milliseconds plus .png, e.g. 123456789.png. Two
        // captures in the same millisecond get the same name, and the exists check then skips the
        // second.
        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            saveScreenshot(getContext(), decorView, System.currentTimeMillis() + ".png");
        }
    }

    /**
     * 保存图片到本地
     *
     * @param context        上下文
     * @param decoreView     保存整个DecorView
     * @param screenShotName 保存图片的名字
     */
    private void saveScreenshot(Context context, View decoreView, String screenShotName) {
        // 按DecorView大小创建位图
        Bitmap bitmap = Bitmap.createBitmap(decoreView.getWidth(), decoreView.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the decor view at its current size. The createBitmap call above throws for a
        // zero width or height, so a capture only works once the dialog has been shown and laid
        // out.
        decoreView.draw(new Canvas(bitmap));

        // The mkdirs result is ignored; if the directory cannot be created, createNewFile below
        // throws and the failure toast is shown.
        File file = new File(picSaveDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        File screenShotFile = new File(picSaveDir, screenShotName);
        // If a file with the same name already exists, it is left unchanged and no toast is shown.
        if (!screenShotFile.exists()) {
            try {
                screenShotFile.createNewFile();
                FileOutputStream screenFos = new FileOutputStream(screenShotFile);
                try {
                    // The quality value 100 has no effect on lossless PNG; the finally block
                    // closes the stream even when compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, screenFos);
                    screenFos.flush();
                } finally {
                    screenFos.close();
                }
                //通知图库更新这张图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast makes the new file visible to gallery apps.
                intent.setData(Uri.fromFile(screenShotFile));
                context.sendBroadcast(intent);

                ToastUtils2.show(context, "保存成功");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils2.show(context, "保存失败");
            }
        }
    }

    public interface PasswordDialogListener {
        void OnViewClick(PasswordDialog dialog, int action);
    }


}
