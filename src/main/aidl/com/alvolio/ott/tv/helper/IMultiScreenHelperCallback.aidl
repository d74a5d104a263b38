package com.alvolio.ott.tv.helper;

// Answers of the helper app to IMultiScreenHelperInterface's requests.
interface IMultiScreenHelperCallback {
    void sendKeyDone();
    void getScreenBitmap(String bitmap);
    void onRecordScreenStart(int code, String msg);
    void getRecordScreentFile(int code, String msg, String filePath);
}
