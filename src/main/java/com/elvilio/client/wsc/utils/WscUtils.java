package com.elvilio.client.wsc.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.chinamobile.common.tools.Md5Utils;

import java.util.UUID;

/**
 * Ids, signatures and parsing shared by the SDK.
 */
public class WscUtils {
    private static int chatTaskSeq;

    /**
     * This device's mscid: a UUID made from the source id that DeviceUuidFactory keeps in
     * device_id.xml, so it stays the same across runs.
     */
    public static String generateUserIdentity(Context ctx) {
        if (DeviceUuidFactory.uuid == null) {
            new DeviceUuidFactory(ctx);
            DeviceUuidFactory.uuid = UUID.nameUUIDFromBytes(DeviceUuidFactory.srcUniqueId.getBytes());
        }
        return DeviceUuidFactory.uuid.toString();
    }

    /**
     * The signed "timestamp" of each call: the current milliseconds followed by the md5 of those
     * milliseconds, the mscid and the app key.
     */
    public static String getTimeMD5(Context ctx, String msid, String appKey) {
        String time = System.currentTimeMillis() + "";
        return time + md5(time + msid + appKey);
    }

    /**
     * 0 when the text is no number.
     */
    public static int getIntFromString(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The IMEI, "" when the device has none. Throws when the phone-state permission is missing.
     */
    public static String getDevicesId(Context ctx) {
        String id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return id == null ? "" : id;
    }

    public static String md5(String s) {
        return Md5Utils.getMD5String(s);
    }

    /**
     * A new id for each message sent, so that the server's acknowledgement finds its sender.
     */
    public static synchronized String getChatTaskId(Context ctx, String appId) {
        return appId + "-" + System.currentTimeMillis() + "-" + (++chatTaskSeq);
    }
}
