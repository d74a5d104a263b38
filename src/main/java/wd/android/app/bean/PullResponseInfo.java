package wd.android.app.bean;

import com.elvilio.client.wsc.bean.Content;
import java.io.Serializable;
import java.util.List;

/**
 * What a third-party app answers to a pull broadcast (extra ydMultiScreenResponsePullData).
 */
public class PullResponseInfo implements Serializable {
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
}
