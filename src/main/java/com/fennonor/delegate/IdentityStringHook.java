/*
 * Passes every identity value through unchanged for any userId. The device ID, Bluetooth address
 * and MAC address are returned exactly as received.
 */
package com.fennonor.delegate;

public class IdentityStringHook implements com.torvenix.shahe.client.hook.delegate.IdentityDelegate {

	@Override
	public String getDeviceId(String str, int userId) {
		return str;
	}

	@Override
	public String getBluetoothAddress(String str, int userId) {
		return str;
	}

	@Override
	public String getMacAddress(String str, int userId) {
		return str;
	}
}
