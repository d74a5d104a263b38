package wd.android.app.bean;

import java.io.Serializable;

/**
 * The update server's description of the newest package.
 */
public class VersionInfo implements Serializable {
    private String packageName;
    private String versionCode;
    private String versionName;
    private int type; //升级类型
    private String url; //下载地址
    private String desc; //升级说明

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "packageName='" + packageName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
