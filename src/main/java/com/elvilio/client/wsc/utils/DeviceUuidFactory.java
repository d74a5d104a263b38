/*
 * Produces a device identifier string once per process and keeps it across runs in shared
 * preferences. The constructor fills the static srcUniqueId: a stored value wins, otherwise
 * getUniqueId joins six sources with hyphens and commits the result. Each public static reader
 * returns an empty string when its source throws, or whatever the platform returns otherwise. As a
 * result, parts of the joined value can be blank or the text null.
 */
package com.elvilio.client.wsc.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.utils.LogUtil;

import java.util.UUID;

public class DeviceUuidFactory {
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static UUID uuid;
    protected static String srcUniqueId;

    public DeviceUuidFactory(Context context) {
        // Double-checked so the preference read and write happen only once. Later instances return
        // at once, and any context passed to them is ignored.
        if (srcUniqueId == null) {
            synchronized (DeviceUuidFactory.class) {
                if (srcUniqueId == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    if (id != null) {
                        srcUniqueId = id;
                    } else {
                        final String deviceId = getUniqueId(context);
                        srcUniqueId = deviceId;
                        // commit writes synchronously, so the id is on disk before the constructor
                        // returns, and later runs read it back unchanged.
                        prefs.edit().putString(PREFS_DEVICE_ID, srcUniqueId).commit();
                    }
                }
            }

        }
    }

    private String getUniqueId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }

        String stbid = "";
        stbid = getStbid(context);

        String pseudoUniqueId = "";
        pseudoUniqueId = getPesudoUniqueID();

        String m_szWLANMAC = "";
        m_szWLANMAC = getWLANMACAddress(context);

        String m_szBTMAC = "";
        m_szBTMAC = getBTMACAddress();

        // The field order is fixed. A source that threw leaves an empty slot; for example, an IMEI
        // lookup that fails yields two hyphens in a row.
        String srcUniqueId = androidId + "-" + deviceId + "-" + stbid + "-" + pseudoUniqueId + "-" + m_szWLANMAC + "-" + m_szBTMAC;
        LogUtil.getInstance().debug("== 设备源,srcUniqueId=" + srcUniqueId);
        return srcUniqueId;
    }

    public static String getStbid(Context context) {
        String s = "";
        try {
            // An exception or a null context leaves the result empty.
            s = (context == null) ? "" : GetSysInfo.getInstance("10086", "", context).getSnNum();
        } catch (Exception e) {

        }
        return s;
    }

    public static String getPesudoUniqueID() {
        String m_szDevIDShort = "";
        try {
            // The Build values are joined with colons in a fixed order before being passed to
            // WscUtils.md5. If any step throws, an empty string is returned.
            String totalS = Build.BOARD + ":" + Build.BRAND + ":" +
                    Build.DEVICE + ":" + Build.DISPLAY + ":" +
                    Build.HOST + ":" + Build.ID + ":" +
                    Build.MANUFACTURER + ":" + Build.MODEL + ":" +
                    Build.PRODUCT + ":" + Build.TAGS + ":" + Build.TYPE + ":" +
                    Build.USER + ":" + Build.SERIAL;

            LogUtil.getInstance().debug("== 自构造 Pseudo-Unique id,totalS:" + totalS);
            m_szDevIDShort = WscUtils.md5(totalS);
        } catch (Exception e) {
        }
        return m_szDevIDShort;
    }

    public static String getWLANMACAddress(Context mContext) {
        String m_szWLANMAC = "";
        try {
            // A missing service or connection info throws inside the try and leaves the result
            // empty.
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return m_szWLANMAC;
    }

    public static String getBTMACAddress() {
        String m_szBTMAC = "";
        try {
            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (m_BluetoothAdapter != null) {
                m_szBTMAC = m_BluetoothAdapter.getAddress();
            }
        } catch (Exception e) {
        }
        return m_szBTMAC;
    }
}
