package com.drasalia.basecommonlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.session.AppSessionHelper;

/**
 * Base screen: onCreate sets layoutId() as the content, then calls initViews(), setEvents() and initDatas().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;
    protected FragmentActivity activity;
    protected Resources resources;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        resources = getResources();
        setContentView(layoutId());
        initViews();
        setEvents();
        initDatas();
    }

    public abstract int layoutId();

    public void initViews() {
    }

    public void setEvents() {
    }

    public void initDatas() {
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void registerOnClick(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void registerOnClick(int... ids) {
        for (int id : ids) {
            registerOnClick(findViewById(id));
        }
    }

    protected void showProgressDialog(String msg) {
        dismissProgressDialog();
        progressDialog = CommonDialogFactory.createLoadingDialog(this, msg).create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void hideSoftKeyboard() {
        AppSessionHelper.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
