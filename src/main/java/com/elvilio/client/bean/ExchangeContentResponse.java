/*
 * Result of one content exchange: a success flag and message, plus the PomsData and C2Data
 * payloads that BatchFuncRetInfo also carries for each item.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class ExchangeContentResponse implements Serializable {
    private C2Data c2Data; // 只有在请求的标识为自己平台的标识时才有数据
    private String message; //描述信息
    /**
     * This may be null, and toString prints null for it without error.
     */
    private PomsData pomsData;
    /**
     * It defaults to false, so a reply without this field makes isSuccess return false.
     */
    private boolean success;

    public C2Data getC2Data() {
        return c2Data;
    }

    public void setC2Data(C2Data c2Data) {
        this.c2Data = c2Data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PomsData getPomsData() {
        return pomsData;
    }

    public void setPomsData(PomsData pomsData) {
        this.pomsData = pomsData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "ExchangeContentResponse{" +
                "c2Data=" + c2Data +
                ", message='" + message + '\'' +
                ", pomsData=" + pomsData +
                ", success=" + success +
                '}';
    }
}
