/*
 * Splash variant that, on API 23 and up, finds which of three runtime permissions are missing and
 * requests them in one batch before calling onPermissionsGranted; on older versions it calls that
 * method at once. Afterwards only two of the three must be granted. Otherwise a toast tells the
 * user, this app's settings page opens and the screen finishes. Back and home presses are
 * consumed, as in ShaheDefaultOpenActivity.
 */
package com.fennonor.home.activity.adv;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renyu.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class ShaheMobgiActivity extends BaseAdvActivity {

    private final static String TAG = "ShaheMobgiActivity";

    @BindView(R.id.advPraent)
    RelativeLayout container;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;

    // +++++++++++++++ 请求 Android 6.0 以上系统所必须的运行时权限 +++++++++++++++
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult so results from other requests are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_adv;
    }

    @Override
    public void initView() {
        // An SDK_INT above 22 means API 23 or later, where these permissions are granted at
        // runtime.
        if (Build.VERSION.SDK_INT > 22) {
            requestRuntimePermissions();
        } else {
            onPermissionsGranted();
        }
    }

    /*屏蔽返回键和Home键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查并申请尚未授予的运行时权限
     */
    private void requestRuntimePermissions() {
        // Only missing permissions are queued; with storage already granted, just the phone and
        // wifi entries go in. An empty list skips the system dialog.
        if (ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(ACCESS_WIFI_STATE);
        }

        if (pendingPermissions.size() == 0) {
            onPermissionsGranted();
        } else {
            // The list is copied into an array because requestPermissions takes a String[].
            String[] grantPermission = new String[pendingPermissions.size()];
            pendingPermissions.toArray(grantPermission);
            ActivityCompat.requestPermissions(this, grantPermission, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 动态权限申请反馈
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Checks the current status rather than grantResults. ACCESS_WIFI_STATE is not part of
            // that check, so it can be denied without blocking.
            if (hasRequiredPermissions()) {
                onPermissionsGranted();
            } else {
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、"
                                + "WRITE_EXTERNAL_STORAGE" + "两个权限！请点击\"应用权限\"，打开所需要的权限。"
                        , Toast.LENGTH_LONG).show();
                // The user lands on this app's details page to grant the permissions, and finish()
                // closes the splash behind it.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Requires READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE both granted.
     */
    private boolean hasRequiredPermissions() {
        return ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionsGranted() {
    }
}
