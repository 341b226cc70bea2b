/*
 * Handles install and uninstall requests from VirtualCore and reports each outcome by toast. A
 * successful install is pre-optimized and then announced by a broadcast with action
 * "obb.install.game", which carries a status code and the package name. Status 0 means installed
 * or updated; 1 means uninstalled.
 */
package com.fennonor.delegate;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torvenix.shahe.remote.InstallResult;
import com.torvenix.shahe.client.core.VirtualCore;

import java.io.IOException;

public class InstallCallback implements VirtualCore.AppRequestListener {
    private final Context context;

    public InstallCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestInstall(String packageName) {

        Toast.makeText(context, "Installing: " + packageName, Toast.LENGTH_SHORT).show();
        InstallResult result = VirtualCore.get().installPackage(packageName, 4);

        if (result.isSuccess) {
            try {
                // A failed pre-optimization is only logged; the install still counts as a success
                // and its broadcast is still sent.
                VirtualCore.get().preOptimize(result.packageName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result.isUpdate) {
                // 更新成功
                sendStatusBroadcast(0, result.packageName);
                Toast.makeText(context, "更新成功", Toast.LENGTH_SHORT).show();
            } else {
                // 安装成功
                sendStatusBroadcast(0, result.packageName);
                Toast.makeText(context, "安装成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed install sends no broadcast, so receivers only hear about successful
            // installs.
            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestUninstall(String packageName) {
        // This method only reports the uninstall; it removes nothing itself.
        sendStatusBroadcast(1, packageName);
        Toast.makeText(context, "应用已卸载", Toast.LENGTH_SHORT).show();
    }

    private void sendStatusBroadcast(int status, String packageName) {
        Intent intent = new Intent();
        intent.setAction("obb.install.game");
        intent.putExtra("app_status", status);
        intent.putExtra("app_pkg", packageName);
        // The intent names no package or component, so it reaches whichever receivers are
        // registered for the action.
        context.sendBroadcast(intent);
    }
}
