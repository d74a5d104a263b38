package com.elvilio.client.bean;

import java.util.List;

/**
 * Reply of /getBinds, /bindbox and /setDefaultBind: the bound devices, and whether the
 * websocket is to connect even when there are none.
 */
public class FetchBindsResponse extends CommonResponse {
    private List<BindsItemInfo> binds;
    private boolean wsAutoConnectFlag; //绑定列表为空时是否建立长连接

    public List<BindsItemInfo> getBinds() {
        return binds;
    }

    public void setBinds(List<BindsItemInfo> binds) {
        this.binds = binds;
    }

    public boolean isWsAutoConnectFlag() {
        return wsAutoConnectFlag;
    }

    public void setWsAutoConnectFlag(boolean wsAutoConnectFlag) {
        this.wsAutoConnectFlag = wsAutoConnectFlag;
    }
}
