package com.chinamobile.aidl;

/**
 * Stand-in for the box's player service, the system binder "CMCCPlayerService" that GetSysInfo asks
 * for the player's version when the property ro.cmccplayer.version is empty. It tells the version
 * it was made with.
 */
public class CMCCPlayerService extends ICMCCPlayerService.Stub {

    private final String version;

    public CMCCPlayerService(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
