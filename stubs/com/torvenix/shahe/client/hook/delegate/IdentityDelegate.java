// Stand-in for the sandbox engine's IdentityDelegate: the device identifiers it would hand to the apps it runs.
package com.torvenix.shahe.client.hook.delegate;

public interface IdentityDelegate {
    String getDeviceId(String deviceId, int userId);

    String getBluetoothAddress(String address, int userId);

    String getMacAddress(String address, int userId);
}
