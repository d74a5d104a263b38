package com.chinamobile.aidl;

// The box's player service (system binder "CMCCPlayerService").
interface ICMCCPlayerService {
    String getVersion();
}
