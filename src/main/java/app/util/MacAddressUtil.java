/*
 * Reads the device MAC from the Wi-Fi connection info and falls back to DeviceUtils when that
 * value is missing or hidden.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 设备 MAC 地址：系统隐藏 WLAN 地址时改读网卡
 */
public class MacAddressUtil {
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    public static String getDeviceMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
        // Null, empty and HIDDEN_MAC all count as unusable; the fallback's result is returned as
        // it is, even if it is null too.
        if (mac == null || mac.isEmpty() || HIDDEN_MAC.equals(mac)) {
            mac = DeviceUtils.getMacAddress();
        }
        return mac;
    }
}
