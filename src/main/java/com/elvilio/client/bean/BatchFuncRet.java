/*
 * Result of a batch exchange: one list of BatchFuncRetInfo for each content kind, a description
 * message and an overall success flag.
 */
package com.elvilio.client.bean;

import java.io.Serializable;
import java.util.List;

public class BatchFuncRet implements Serializable {
    /**
     * All three lists hold the same BatchFuncRetInfo type, so an entry by itself does not show
     * which kind it belongs to. Only the list it sits in does.
     */
    private List<BatchFuncRetInfo> func1Ret; //字段参考内容1 发送点播地址描述
    private List<BatchFuncRetInfo> func2Ret; //字段参考内容2 发送直播内容
    private List<BatchFuncRetInfo> func3Ret; //字段参考内容3 OTT接收端不存在
    private String message; //描述信息
    /**
     * A primitive boolean defaults to false, so a reply that lacks this field reads as a failure.
     */
    private boolean success; //返回结果 true false

    public List<BatchFuncRetInfo> getFunc1Ret() {
        return func1Ret;
    }

    public void setFunc1Ret(List<BatchFuncRetInfo> func1Ret) {
        this.func1Ret = func1Ret;
    }

    public List<BatchFuncRetInfo> getFunc2Ret() {
        return func2Ret;
    }

    public void setFunc2Ret(List<BatchFuncRetInfo> func2Ret) {
        this.func2Ret = func2Ret;
    }

    public List<BatchFuncRetInfo> getFunc3Ret() {
        return func3Ret;
    }

    public void setFunc3Ret(List<BatchFuncRetInfo> func3Ret) {
        this.func3Ret = func3Ret;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "BatchFuncRet{" +
                "func1Ret=" + func1Ret +
                ", func2Ret=" + func2Ret +
                ", func3Ret=" + func3Ret +
                ", message='" + message + '\'' +
                ", success=" + success +
                '}';
    }
}
