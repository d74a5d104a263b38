package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Reply of the multi-screen server's HTTP calls: code "0000" is success, msg says why not.
 */
public class CommonResponse implements Serializable {
    private String code;
    private String msg;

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
}
