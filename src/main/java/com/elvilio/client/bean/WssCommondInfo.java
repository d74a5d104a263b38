/*
 * Envelope for one command message: a direction marker, the command name, an optional action, a
 * result code and message, the sender's msid, a before/after-binding flag, a custom parameter with
 * its type code, and a nested WssConfigInfo. toString dumps all of them.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class WssCommondInfo implements Serializable {
    /**
     * This is not validated, so any string is accepted and kept as it is.
     */
    private String cg; //  指令符号，请求指令为： m2b、订阅：s2b；接收指令为 b2m、 b2s
    private String command; //具体指令
    private String action; //事件： 指令的觉醒反馈需要带有该字段，其他不需要添加
    /**
     * code is a String, so compare it with "1" or "0" using equals. A null code matches neither
     * value.
     */
    private String code; //指令的处理状态标识，1：处理成功；0：处理失败，反馈消息
    private String msg;
    private String s_msid; //mscid
    /**
     * As an int, this defaults to 0. Given the stated default of after binding, 0 is the
     * after-binding case, and the before-binding case must be set explicitly.
     */
    private int isBindBefore; //是否在绑定前，默认在绑定后
    private String customParam;//自定义参数
    /**
     * An unset value reads as 0, so a message that omits it is handled as the plain-character
     * case.
     */
    private int customInfoType; //自定义信息状态 0：字符 1：json串
    /**
     * This stays null unless set, and toString then prints config=null.
     */
    private WssConfigInfo config;


    public String getCg() {
        return cg;
    }

    public void setCg(String cg) {
        this.cg = cg;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getS_msid() {
        return s_msid;
    }

    public void setS_msid(String s_msid) {
        this.s_msid = s_msid;
    }

    public int getIsBindBefore() {
        return isBindBefore;
    }

    public void setIsBindBefore(int isBindBefore) {
        this.isBindBefore = isBindBefore;
    }

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public int getCustomInfoType() {
        return customInfoType;
    }

    public void setCustomInfoType(int customInfoType) {
        this.customInfoType = customInfoType;
    }

    public WssConfigInfo getConfig() {
        return config;
    }

    public void setConfig(WssConfigInfo config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "WssCommondInfo{" +
                "cg='" + cg + '\'' +
                ", command='" + command + '\'' +
                ", action='" + action + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", s_msid='" + s_msid + '\'' +
                ", isBindBefore=" + isBindBefore +
                ", customParam='" + customParam + '\'' +
                ", customInfoType=" + customInfoType +
                ", config=" + config +
                '}';
    }
}
