package com.p2p.core.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Stand-in for the p2p camera SDK's access-point set-up helpers (a device protocol, not served).
 * The camera's own packet layout is not known here, so the set-up data only packs the given
 * fields: the security type as four bytes, then each text as UTF-8 ended by a zero byte.
 */
public class ApConfigUtils {

    public static byte[] getApConfigData(String deviceId, String ssid, String password, int ssidType,
                                         String visitPassword) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ssidType >>> 24);
        out.write(ssidType >>> 16);
        out.write(ssidType >>> 8);
        out.write(ssidType);
        for (String text : new String[]{deviceId, ssid, password, visitPassword}) {
            byte[] bytes = (text == null ? "" : text).getBytes(Charset.forName("UTF-8"));
            out.write(bytes, 0, bytes.length);
            out.write(0);
        }
        return out.toByteArray();
    }

    /** The address of the access point the phone is joined to (the camera's), or "" when unknown. */
    public static String getAPDeviceIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        int ip = dhcp.gateway;
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
