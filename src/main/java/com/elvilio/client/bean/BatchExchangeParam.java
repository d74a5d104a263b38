/*
 * Request body for a batch exchange: three lists of entries, one per content kind, plus a single
 * platform code for the whole batch. BatchFuncRet returns three result lists labelled with the
 * same three kinds.
 */
package com.elvilio.client.bean;

import java.io.Serializable;
import java.util.List;

public class BatchExchangeParam implements Serializable {
    /**
     * Setters keep the caller's list reference and do not copy it, so later changes to that list
     * show up here. Any list never set stays null rather than empty, so check for null before
     * iterating.
     */
    private List<BatchExchangeFunc1> func1; //字段参考内容1 发送点播地址
    private List<BatchExchangeFunc2> func2; //字段参考内容2 发送直播内容
    private List<BatchExchangeFunc3> func3; //字段参考内容3 OTT接收端不存在
    /**
     * BatchExchangeFunc1 entries carry no platform of their own, so this one code applies to every
     * func1 entry.
     */
    private String platform; //字段参考平台码

    public List<BatchExchangeFunc1> getFunc1() {
        return func1;
    }

    public void setFunc1(List<BatchExchangeFunc1> func1) {
        this.func1 = func1;
    }

    public List<BatchExchangeFunc2> getFunc2() {
        return func2;
    }

    public void setFunc2(List<BatchExchangeFunc2> func2) {
        this.func2 = func2;
    }

    public List<BatchExchangeFunc3> getFunc3() {
        return func3;
    }

    public void setFunc3(List<BatchExchangeFunc3> func3) {
        this.func3 = func3;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "BatchExchangeParam{" +
                "func1=" + func1 +
                ", func2=" + func2 +
                ", func3=" + func3 +
                ", platform='" + platform + '\'' +
                '}';
    }
}
