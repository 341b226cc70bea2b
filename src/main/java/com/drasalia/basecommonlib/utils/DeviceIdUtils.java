/*
 * Returns a device id that stays the same across calls: getDeviceId2 uses the IMEI when
 * READ_PHONE_STATE is granted and it is non-empty, else the id stored in a hidden file, else a new
 * random 15-character id that it writes to that file. The read and save methods both locate the
 * file through getDeviceFile, so a saved id is what later reads return. The MD5 and hex helpers
 * stand apart from this flow.
 */
package com.drasalia.basecommonlib.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceIdUtils {
	// 生成的虚拟deivce目录
	private static final String DEVICE_DIR_PATH = "tencent/tbs/syvimex/devices";
	// 生成device存放在文件中的,隐藏文件
	private static final String DEVICE_FILE_NAME = ".DEVICES";

	/**
	 * 获取设备id: 优先IMEI, 其次文件中保存的id, 都没有则生成一个并保存
	 */
	public static String getDeviceId2(Context context) {
		String deviceId;
		StringBuffer toEncode = new StringBuffer();
		try {
			String imei = getImei(context);
			if (imei != null) {
				toEncode.append(imei);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any non-empty IMEI wins, and the file is then neither read nor written.
		if (!TextUtils.isEmpty(toEncode.toString()) && toEncode.length() > 0) {
			deviceId = toEncode.toString();
			return deviceId;
		}
		// Null here means the file could not be opened or read, as happens before the first save.
		deviceId = readDeviceIdFromFile(context);
		if (deviceId == null || "".equals(deviceId)) {
			// The 36 UUID characters minus 4 dashes leave 32 hex digits; only the first 15 are
			// kept, the length of an IMEI.
			deviceId = UUID.randomUUID().toString().replace("-", "");
			if (deviceId != null && deviceId.length() > 15) {
				deviceId = deviceId.substring(0, 15);
			}
			saveDeviceIdToFile(deviceId, context);
		}
		return deviceId;
	}

	/**
	 * 从SD卡中读取deviceID，如果没有，则返回null
	 */
	public static String readDeviceIdFromFile(Context app) {
		File deviceFile = getDeviceFile(app);
		StringBuffer sb = new StringBuffer();
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(deviceFile), "UTF-8");
			BufferedReader bfReader = new BufferedReader(reader);
			int readTmp = -1;
			// Reads char by char until -1, so the whole file content is the id; no newline is ever
			// written, so a saved value reads back unchanged.
			while ((readTmp = bfReader.read()) > -1) {
				sb.append((char) readTmp);
			}
			bfReader.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 获取IMEI号
	 */
	public static String getImei(Context context) {
		if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return ( tm.getDeviceId());
		}
		// An empty string, not null, signals the missing permission; getDeviceId2 treats both as
		// no IMEI.
		return "";
	}

	/**
	 * 获取MAC地址
	 *
	 */
	private static String getMacAddress(Context context) {

		StringBuffer macSerial = new StringBuffer();
		try {
			NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}

			if (networkInterface == null) {

				return "";
			} else {
				byte[] hardwareAddress = networkInterface.getHardwareAddress();
				for (byte b : hardwareAddress) {
					// Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A,
					// 0x1B give "0A:1B:", and the trailing colon is dropped below.
					macSerial.append(String.format("%02X:", b));
				}

				if (macSerial.length() > 0) {
					macSerial.deleteCharAt(macSerial.length() - 1);
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}


		return macSerial.toString();
	}

	/**
	 * 将deviceid保存到SD卡文件中
	 */
	public static void saveDeviceIdToFile(String deviceId, Context app) {
		File deviceFile = getDeviceFile(app);
		OutputStreamWriter outWriter = null;
		try {
			outWriter = new OutputStreamWriter(new FileOutputStream(deviceFile), "UTF-8");
			outWriter.write(deviceId);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing flushes the writer's buffer; without it the id can stay in the buffer and
			// never reach the file.
			if (outWriter != null) {
				try {
					outWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 返回MD5摘要的十六进制字符串
	 */
	public static String md5Hex(String pwd, boolean toUper) {
		String pwdString = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(pwd.getBytes());
			pwdString = toHexString(bytes, toUper);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pwdString;
	}

	public static String toHexString(byte[] src, boolean toUpper) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < src.length; i++) {
			int foo = src[i];
			// Java bytes are signed; adding 256 maps -1 to 255, which is written "ff".
			if (foo < 0) {
				foo += 256;
			}

			// Padding makes each byte exactly two digits, e.g. 10 gives "0a", so a 16-byte MD5
			// digest gives 32 characters.
			if (foo < 16) {
				result.append("0");
			}
			result.append(Integer.toHexString(foo));
		}

		if (toUpper) {
			return result.toString().toUpperCase();
		}
		return result.toString().toLowerCase();
	}

	/**
	 * 返回存放deviceId的文件,根据外部存储卡是否可用来存放文件
	 */
	private static File getDeviceFile(Context app) {
		File file = null;
		//如果外部存储可用
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File devicesDir = new File(Environment.getExternalStorageDirectory(), DEVICE_DIR_PATH);
			if (!devicesDir.exists()) {
				devicesDir.mkdirs();
			}
			file = new File(devicesDir, DEVICE_FILE_NAME);
		}else{//外部存储不可用
			File devicesDir = new File(app.getFilesDir(), DEVICE_DIR_PATH);
			if (!devicesDir.exists()) {
				devicesDir.mkdirs();
			}
			file = new File(devicesDir, DEVICE_FILE_NAME);
		}
		return file;
	}
}
