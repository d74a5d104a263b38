package com.elvilio.client.bean;

import com.elvilio.client.wsc.bean.Content;
import java.io.Serializable;
import java.util.List;

/**
 * Payload of push, pull-r and the other content replies.
 */
public class RPullResponseData implements Serializable {
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
}
