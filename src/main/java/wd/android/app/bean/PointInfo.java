package wd.android.app.bean;

import java.io.Serializable;

/**
 * Coordinates of the IP-location reply.
 */
public class PointInfo implements Serializable {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointInfo{" +
                "x='" + x + '\'' +
                ", y='" + y + '\'' +
                '}';
    }
}
