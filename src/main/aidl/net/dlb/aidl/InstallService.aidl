package net.dlb.aidl;

import net.dlb.aidl.InstallCallback;
import net.dlb.aidl.UnInstallCallback;

// The installer app's binder (action and package net.dlb.welvazo.installservice).
interface InstallService {
    void install(String apkPath, String appName, String appCode, InstallCallback cb);
    void uninstall(String packageName, String appName, String appCode, UnInstallCallback cb);
}
