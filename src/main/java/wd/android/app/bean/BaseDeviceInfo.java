package wd.android.app.bean;

import java.io.Serializable;

/**
 * Reply of the IP-location lookup: status 0 is success.
 */
public class BaseDeviceInfo implements Serializable {
    private int status;
    private BaseContentInfo content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BaseContentInfo getContent() {
        return content;
    }

    public void setContent(BaseContentInfo content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "BaseDeviceInfo{" +
                "status=" + status +
                ", content=" + content +
                '}';
    }
}
