/*
 * Serializable bean of two string identifiers, with getters, setters and a toString that quotes
 * each value.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * One func3 entry of a batch exchange.
 */
public class BatchExchangeFunc3 implements Serializable {
    private String id; //节目ID
    private String pId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "BatchExchangeFunc3{" +
                "id='" + id + '\'' +
                ", pId='" + pId + '\'' +
                '}';
    }
}
