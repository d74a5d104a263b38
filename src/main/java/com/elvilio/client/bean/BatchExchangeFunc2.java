/*
 * Serializable bean of three string identifiers, with getters, setters and a toString that quotes
 * each value.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * One func2 entry of a batch exchange (live content).
 */
public class BatchExchangeFunc2 implements Serializable {
    private String id; //节目ID
    private String assetId;
    private String contentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes, the same as the text "null".
        return "BatchExchangeFunc2{" +
                "id='" + id + '\'' +
                ", assetId='" + assetId + '\'' +
                ", contentId='" + contentId + '\'' +
                '}';
    }
}
