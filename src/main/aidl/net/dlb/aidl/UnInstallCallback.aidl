package net.dlb.aidl;

// result 1: uninstalled; any other value: failed.
interface UnInstallCallback {
    void onUnInstallResult(int result, String msg);
}
