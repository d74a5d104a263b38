package com.alvolio.ott.tv.helper;

import com.alvolio.ott.tv.helper.IMultiScreenHelperCallback;

// The helper app's binder (action com.yd.multiscreen.helper.aidl.service).
interface IMultiScreenHelperInterface {
    void sendKey(int key);
    void takeScreenShot();
    void startRecordScreen();
    void stopRecordScreen();
    void registerListener(IMultiScreenHelperCallback cb);
    void unRegisterListener(IMultiScreenHelperCallback cb);
}
