package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * The server's acknowledgement of a sent message: data names the message's taskId and the result.
 */
public class WscGetMsgResponseInfo implements Serializable {
    private MsgData data;

    public MsgData getData() {
        return data;
    }

    public void setData(MsgData data) {
        this.data = data;
    }

    public static class MsgData implements Serializable {
        private String taskId;
        private String content;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
