package com.alvolio.ott.tv;

import com.alvolio.ott.tv.AuthContent;
import com.alvolio.ott.tv.WscStatisticsInfo;

// Answers of the province service to IMultiScreenInterface's requests.
interface IMultiScreenCallback {
    void getAuthData(in AuthContent c);
    void getPullData(in AuthContent c);
    void getUserInfo(int businessId, String userId, String ret);
    void getStatisticsInfo(in WscStatisticsInfo info);
}
