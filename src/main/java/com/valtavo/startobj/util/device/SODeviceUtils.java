/*
 * Gathers device, network and app values into an SODeviceEntity. Each read that can fail goes
 * through the static read helper, so a missing permission, an absent service or a call unknown to
 * the system level turns into "" for that field alone. getIp3 uses the same helper over the
 * network interfaces. The instance holds no state of its own, so getInstance only hands out one
 * shared object.
 */
package com.valtavo.startobj.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device, network and app information the SDK reports.
 */
public class SODeviceUtils {

    private static SODeviceUtils mInstance;

    /**
     * A value read that may fail, e.g. for want of a permission.
     */
    private interface Reader {
        /**
         * Declaring Exception lets the lambdas call APIs with checked exceptions, such as
         * NetworkInterface.getNetworkInterfaces.
         */
        String read() throws Exception;
    }

    public static synchronized SODeviceUtils getInstance() {
        if (mInstance == null) mInstance = new SODeviceUtils();
        return mInstance;
    }

    /**
     * IPv4 address of the first interface that is up and not loopback, or "" when there is none.
     */
    public String getIp3() {
        return read(() -> {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first IPv4 address found is returned, so IPv6 addresses are passed over.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
            return "";
        });
    }

    /**
     * Each value is read on its own: one that fails (missing permission, service or API level)
     * is "" and the others are still filled.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public SODeviceEntity acquireDeviceInfo(final Context context) {
        // tm is null on a device without a telephony service; every lambda that uses it then
        // throws, and read turns that into "".
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SODeviceEntity entity = new SODeviceEntity();
        entity.manufacturer = Build.MANUFACTURER;
        entity.model = Build.MODEL;
        entity.OSVersionName = Build.VERSION.RELEASE;
        entity.OSVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        entity.packageName = context.getPackageName();
        // From API 26, Build.getSerial, which needs the phone-state permission, is used in place
        // of the Build.SERIAL field; a refusal gives "".
        entity.serial = read(() -> Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL);
        entity.macAddress = read(() -> {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        });
        // The two slots are read separately, so a single-SIM phone still gets imei1 even when the
        // slot 1 call fails or returns null and imei2 becomes "".
        entity.imei1 = read(() -> Build.VERSION.SDK_INT >= 26 ? tm.getImei(0) : tm.getDeviceId(0));
        entity.imei2 = read(() -> Build.VERSION.SDK_INT >= 26 ? tm.getImei(1) : tm.getDeviceId(1));
        entity.meid1 = read(() -> tm.getMeid(0));
        entity.meid2 = read(() -> tm.getMeid(1));
        entity.phone = read(() -> tm.getLine1Number());
        entity.network = read(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, getActiveNetworkInfo returns null, the next call throws and
            // network becomes "".
            return cm.getActiveNetworkInfo().getTypeName();
        });
        // 宽*高,dpi,是否全面屏(长短边比不小于1.9为1)
        entity.screen = read(() -> {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            // Dividing the long side by the short side gives the same ratio in either orientation,
            // e.g. 1080x2400 gives 2.22 and a flag of 1, while 1080x1920 gives 1.78 and a flag of
            // 0.
            float ratio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
            return dm.widthPixels + "*" + dm.heightPixels + "," + dm.densityDpi + "," + (ratio >= 1.9f ? 1 : 0);
        });
        entity.androidID = read(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // 经度,纬度
        entity.location = read(() -> {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the cached network-provider fix is used; when there is none, location is null,
            // the next call throws and the field becomes "".
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location.getLongitude() + "," + location.getLatitude();
        });
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            entity.versionCode = info.versionCode;
            // A null versionName is mapped to ""; when the lookup fails, versionCode keeps its
            // default of 0.
            entity.versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            entity.versionName = "";
        }
        entity.kid = SODeviceIdFactory.getDeviceId(context);
        return entity;
    }

    /**
     * The value, or "" when it is null or reading it throws anything, including an API missing
     * on an older system.
     */
    private static String read(Reader reader) {
        try {
            String value = reader.read();
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }
}
