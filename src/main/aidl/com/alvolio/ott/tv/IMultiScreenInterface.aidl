package com.alvolio.ott.tv;

import com.alvolio.ott.tv.AuthContent;
import com.alvolio.ott.tv.IMultiScreenCallback;

// The province service's binder (action com.migu.multiscreen.service).
interface IMultiScreenInterface {
    void registerListener(IMultiScreenCallback cb);
    void getAuth(in AuthContent c);
    void getUserInfo();
    void getStatisticsInfo();
    void pull();
    void setBindListEmptyFlag(String flag);
    void gotDevicesBindedNotify();
    void endVideoPlayNotify();
}
