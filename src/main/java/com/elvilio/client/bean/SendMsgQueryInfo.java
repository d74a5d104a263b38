/*
 * Couples a SendMsgListern with a Runnable so both can be held and passed as one object. The class
 * sets neither, so each stays null until its setter runs.
 */
package com.elvilio.client.bean;

import com.elvilio.client.listern.SendMsgListern;

import java.io.Serializable;

public class SendMsgQueryInfo implements Serializable {
    private SendMsgListern sendMsgListern;
    private Runnable runnable;

    public SendMsgListern getSendMsgListern() {
        return sendMsgListern;
    }

    public void setSendMsgListern(SendMsgListern sendMsgListern) {
        this.sendMsgListern = sendMsgListern;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
