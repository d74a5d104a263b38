/*
 * Tests GetSysInfo, a keyed singleton whose getters read system properties, secure settings,
 * installed packages and a binder service. It also tests the activity model that packs those
 * values into a WscStatisticsInfo. Robolectric shadows supply each source:
 * ShadowSystemProperties.override for properties, Settings.Secure for settings, the shadow package
 * manager for packages and ShadowServiceManager for the player service. info() fetches the
 * instance with the accepted key on every call.
 */
package com.welvazo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.chinamobile.aidl.CMCCPlayerService;
import com.chinamobile.aidl.ICMCCPlayerService;
import com.elvilio.client.bean.WscStatisticsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

import wd.android.app.model.ZhiNengHuLianActivityModel;

@RunWith(RobolectricTestRunner.class)
public class GetSysInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private GetSysInfo info() {
        // Key 10086 with a non-null context; another key or a null context gives null.
        return GetSysInfo.getInstance("10086", "", app);
    }

    @Test
    public void gettersReadSystemPropertiesAndTheModelSendsThem() {
        ShadowSystemProperties.override("ro.serialno", "SN0001");
        ShadowSystemProperties.override("epg.userid", "user1");
        ShadowSystemProperties.override("epg.province", "11");
        ShadowSystemProperties.override("epg.citycode", "0101");
        ShadowSystemProperties.override("epg.disasterrecovery", "1");
        assertEquals("SN0001", info().getSnNum());
        assertEquals("1", info().getDisasterRecovery());

        // The model builds the barcode statistics from the same properties, so ro.serialno becomes
        // stbid.
        WscStatisticsInfo sent = new ZhiNengHuLianActivityModel(app).getWscStatisticsInfoForFetchBarcode(null);
        assertEquals("SN0001", sent.getStbid());
        assertEquals("user1", sent.getUserid());
        assertEquals("11", sent.getEpgprovince());
        assertEquals("0101", sent.getEpgcitycode());
    }

    @Test
    public void onlyTheKnownKeyGetsAnInstance() {
        assertNull(GetSysInfo.getInstance("10010", "", app));
        assertNull(GetSysInfo.getInstance("10086", "", null));
    }

    @Test
    public void upgradeModeComesFromSecureSettingsOrIsStable() {
        // Without the upgradeMode secure setting, "stable" is returned.
        assertEquals("stable", info().getUpgradeMode());
        Settings.Secure.putString(app.getContentResolver(), "upgradeMode", "beta");
        Settings.Secure.putString(app.getContentResolver(), "epg.businessparam", "p=1");
        assertEquals("beta", info().getUpgradeMode());
        assertEquals("p=1", info().getEpgBusinessParam());
    }

    @Test
    public void frameworkVersionDecidesTheBaseMode() {
        // Without the settings package, the version is a fixed not-found text and base mode is
        // off. Installing com.welvazo.setting 3.1 makes its versionName the framework version and
        // turns base mode on.
        assertEquals("unknown,not found SWSettings.", info().getFrameworkVersion());
        assertFalse(ZhiNengHuLianActivityModel.isCMCCBaseMode(app));
        PackageInfo settings = new PackageInfo();
        settings.packageName = "com.welvazo.setting";
        settings.versionName = "3.1";
        shadowOf(app.getPackageManager()).installPackage(settings);
        assertEquals("3.1", info().getFrameworkVersion());
        assertTrue(ZhiNengHuLianActivityModel.isCMCCBaseMode(app));
    }

    @Test
    public void playerVersionFromThePropertyElseFromThePlayerService() {
        // Only the binder service is present here, so its version is used.
        ShadowServiceManager.addBinderService("CMCCPlayerService", ICMCCPlayerService.class, new CMCCPlayerService("P-2.0"));
        assertEquals("P-2.0", info().getPlayerVersion());
        // Once ro.cmccplayer.version is set, it takes precedence over the service.
        ShadowSystemProperties.override("ro.cmccplayer.version", "P-1.5");
        assertEquals("P-1.5", info().getPlayerVersion());
    }

    @Test
    public void indexUrlFallsBackToTheOlderProperty() {
        // Only epg.indexwsurl is set, so the index URL falls back to it.
        ShadowSystemProperties.override("epg.indexwsurl", "http://epg/old");
        assertEquals("http://epg/old", info().getEpgIndexUrl());
    }
}
