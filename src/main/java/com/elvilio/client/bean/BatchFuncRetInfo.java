/*
 * One per-item result inside BatchFuncRet, keyed by id and carrying the same PomsData and C2Data
 * pair that ExchangeContentResponse returns for a single exchange.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class BatchFuncRetInfo implements Serializable {
    private String id;
    /**
     * Either payload may be null when it was not filled in, and toString then prints null for it
     * without failing.
     */
    private PomsData pomsData;
    private C2Data c2Data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PomsData getPomsData() {
        return pomsData;
    }

    public void setPomsData(PomsData pomsData) {
        this.pomsData = pomsData;
    }

    public C2Data getC2Data() {
        return c2Data;
    }

    public void setC2Data(C2Data c2Data) {
        this.c2Data = c2Data;
    }

    @Override
    public String toString() {
        return "BatchFuncRetInfo{" +
                "id='" + id + '\'' +
                ", pomsData=" + pomsData +
                ", c2Data=" + c2Data +
                '}';
    }
}
