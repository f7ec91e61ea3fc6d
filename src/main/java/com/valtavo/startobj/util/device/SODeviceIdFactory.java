/*
 * Builds a device identifier string from the telephony device ID, the SIM serial and the secure
 * Android ID. Build properties stand in when a value is missing, and a random UUID is used when no
 * usable source remains.
 */
package com.valtavo.startobj.util.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class SODeviceIdFactory {
	public static final String TAG = "DeviceIdFactory";

	public static String getDeviceId(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


		String tmDevice = "";
		String tmSerial = "";
		String androidId = "";
		String uuid = null;

		try {
			// Concatenating turns a null result into the text "null", so the fallback below runs
			// only when this call throws and the field stays empty.
			tmDevice = "" + tm.getDeviceId();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(tmDevice)){
			tmDevice = Build.DEVICE;
		}

		try {
			tmSerial = "" + tm.getSimSerialNumber();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(tmSerial)) {
			String serial = Build.SERIAL;
			if (TextUtils.isEmpty(serial) ||"unknown".equals(serial)){
				serial = "serial" + Build.MODEL + Build.PRODUCT;
			}
			tmSerial = serial;
		}

		try {
			androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}

		String filterAndroidID = "";
		if (!TextUtils.isEmpty(androidId)){
			// Removing every '0' makes an ID made only of zeros count as absent in the check
			// below.
			filterAndroidID = androidId.replaceAll("0", "");
		}

		if (TextUtils.isEmpty(filterAndroidID) && TextUtils.isEmpty(tmDevice)){
			uuid = UUID.randomUUID().toString();
		} else {
			// The same three inputs always give the same UUID: the Android ID hash fills the high
			// half, and the device and serial hashes fill the low half.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() <<32 | tmSerial.hashCode()));
			uuid = deviceUuid.toString();
		}
		return uuid;
	}
}
