package wd.android.app.config;

/**
 * 多屏互动的用户与设备信息, sent with the statistics events of the multi-screen screens.
 */
public class MultiScreenConfig {
    public static String userId;
    public static String mscId;
    public static String provinceName;
    public static String cityName;
    public static String licenseProviderId;
    public static String setTopBoxId;
}
