/*
 * Custom status report holding an int type code and the status text. toString prints the text
 * before the type.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class RCustomStatusData implements Serializable {
    /**
     * Shares its name with WssCommondInfo's customInfoType, whose comment gives the codes. An
     * unset value reads as 0.
     */
    private int customInfoType;
    private String customStatusInfo;

    public int getCustomInfoType() {
        return customInfoType;
    }

    public void setCustomInfoType(int customInfoType) {
        this.customInfoType = customInfoType;
    }

    public String getCustomStatusInfo() {
        return customStatusInfo;
    }

    public void setCustomStatusInfo(String customStatusInfo) {
        this.customStatusInfo = customStatusInfo;
    }

    @Override
    public String toString() {
        return "RCustomStatusData{" +
                "customStatusInfo='" + customStatusInfo + '\'' +
                ", customInfoType=" + customInfoType +
                '}';
    }
}
