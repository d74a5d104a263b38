/*
 * Request for a single content exchange: source and destination platform codes, the destination
 * node, and the content id with its version number.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class ExchangeContentInfo implements Serializable {
    private String platformDes; //目标hub平台码
    private int nodeId; //hub 节点
    private String platformSrc; //源hub平台码
    /**
     * The three int fields default to 0 when not set, so a 0 here cannot be told apart from a
     * field that was never filled.
     */
    private int contId; //内容ID
    /**
     * Under JavaBeans rules, getMId and setMId describe a property named MId, not mId, because a
     * name whose first two letters are capitals keeps its case. Accessor-based mappers will use
     * that spelling.
     */
    private int mId; //内容版本

    public int getContId() {
        return contId;
    }

    public void setContId(int contId) {
        this.contId = contId;
    }

    public int getMId() {
        return mId;
    }

    public void setMId(int mId) {
        this.mId = mId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getPlatformDes() {
        return platformDes;
    }

    public void setPlatformDes(String platformDes) {
        this.platformDes = platformDes;
    }

    public String getPlatformSrc() {
        return platformSrc;
    }

    public void setPlatformSrc(String platformSrc) {
        this.platformSrc = platformSrc;
    }

    @Override
    public String toString() {
        return "ExchangeContentInfo{" +
                "contId=" + contId +
                ", mId=" + mId +
                ", nodeId=" + nodeId +
                ", platformDes='" + platformDes + '\'' +
                ", platformSrc='" + platformSrc + '\'' +
                '}';
    }
}
