/*
 * One entry of BatchExchangeParam's func1 list, pairing a program id with the prdContId that POMS
 * assigned to it.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class BatchExchangeFunc1 implements Serializable {
    private String id; //节目ID
    /**
     * Neither string is checked for format or presence, so an entry with only one of them set is
     * kept as it is.
     */
    private String prdContId; //POMS添加的prdContId

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrdContId() {
        return prdContId;
    }

    public void setPrdContId(String prdContId) {
        this.prdContId = prdContId;
    }

    @Override
    public String toString() {
        return "BatchExchangeFun1{" +
                "id='" + id + '\'' +
                ", prdContId='" + prdContId + '\'' +
                '}';
    }
}
