package com.elvilio.client.wsc.interfaces;

import com.elvilio.client.wsc.bean.MsDevice;

import java.util.List;

/**
 * Results of bind-related requests. Each one carries the result code first, "0000" on success.
 * onFetchBinds also passes wsAutoConnectFlag, which is true when the fetch failed.
 */
public interface IMsSdkCallBack {

    void onBind(String code, List<MsDevice> devices);

    void onUnBind(String code, String msg);

    void onSetDefaultUser(String code, String msg);

    void onFetchBinds(String code, boolean wsAutoConnectFlag, List<MsDevice> devices);

    void onBarcode(String code, String msg, String barcode);


}
