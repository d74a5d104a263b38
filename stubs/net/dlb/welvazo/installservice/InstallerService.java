package net.dlb.welvazo.installservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import net.dlb.aidl.InstallCallback;
import net.dlb.aidl.InstallService;
import net.dlb.aidl.UnInstallCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the installer app (package and action net.dlb.welvazo.installservice), a system app
 * that installs and uninstalls packages silently for other apps. Here it reads the APK it is given
 * with the package manager, refuses a file that is no APK or one that would lower the version of
 * the package installed, and keeps each accepted APK as that package's install in its own folder;
 * uninstall removes it. Each answer goes to the caller's callback: 1 done, 0 refused.
 */
public class InstallerService extends Service {

    private final InstallService.Stub binder = new InstallService.Stub() {
        @Override
        public void install(String apkPath, String appName, String appCode, InstallCallback cb) throws RemoteException {
            PackageInfo apk = getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (apk == null) {
                cb.onInstallResult(0, "not an apk: " + apkPath);
                return;
            }
            try {
                PackageInfo installed = getPackageManager().getPackageInfo(apk.packageName, 0);
                if (apk.versionCode < installed.versionCode) {
                    cb.onInstallResult(0, "version " + apk.versionCode + " is lower than installed " + installed.versionCode);
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // a new package
            }
            try {
                copy(new File(apkPath), installed(apk.packageName));
            } catch (IOException e) {
                cb.onInstallResult(0, e.toString());
                return;
            }
            cb.onInstallResult(1, apk.packageName + " " + apk.versionName + " installed");
        }

        @Override
        public void uninstall(String packageName, String appName, String appCode, UnInstallCallback cb) throws RemoteException {
            if (installed(packageName).delete()) {
                cb.onUnInstallResult(1, packageName + " uninstalled");
            } else {
                cb.onUnInstallResult(0, packageName + " is not installed");
            }
        }
    };

    /** Where the package's install is kept. */
    public File installed(String packageName) {
        File dir = new File(getFilesDir(), "installed");
        dir.mkdirs();
        return new File(dir, packageName + ".apk");
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
