package net.dlb.aidl;

// result 1: installed; any other value: failed.
interface InstallCallback {
    void onInstallResult(int result, String msg);
}
