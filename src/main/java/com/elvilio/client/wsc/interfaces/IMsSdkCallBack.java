package com.elvilio.client.wsc.interfaces;

import com.elvilio.client.wsc.bean.MsDevice;

import java.util.List;

/**
 * Results of bind-related requests. Each one carries the userId it concerns. onFetchBinds also
 * says whether the fetch succeeded.
 */
public interface IMsSdkCallBack {

    void onBind(String userId, List<MsDevice> devices);

    void onUnBind(String userId, String deviceId);

    void onSetDefaultUser(String userId, String deviceId);

    void onFetchBinds(String userId, boolean isSuccess, List<MsDevice> devices);

    void onBarcode(String userId, String bar, String ctxUrl);


}
