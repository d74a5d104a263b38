/*
 * Serializable item in a subset list holding display and media strings (episode, name, param,
 * image, layout spec, file length, media size, prevue), each null until its setter runs; no field
 * is parsed or validated in this class.
 */
package wd.android.app.bean;

import java.io.Serializable;

public class SubSetListItemInfo implements Serializable{
	private String episode;// 集数/剧名
    private String name; //子集list名

    private String param;

    private String img;

    /**
     * Stored as one raw string; splitting it into its three parts is left to callers, and nothing
     * here checks its format.
     */
    private String curContH; // 存放模块内容的高度和间距 以及边框的宽度：高度(w)*间距(g)*边框宽度(p)

    private String fileLength; //存放文件的长度
    
    private String mediaSize; //存放rate对应的码率，如300,600

    /**
     * This class does not enforce that precedence; getPrevue and the other getters each return
     * their own field independently.
     */
    private String prevue; // 该字段有值时，只取该字段内容

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCurContH() {
        return curContH;
    }

    public void setCurContH(String curContH) {
        this.curContH = curContH;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getPrevue() {
        return prevue;
    }

    public void setPrevue(String prevue) {
        this.prevue = prevue;
    }

	/**
	 * Output order differs from declaration order: episode comes last even though it is declared
	 * first.
	 */
	@Override
	public String toString() {
		return "SubSetListItemInfo{name='" + name + "', param='" + param
				+ "', img='" + img + "', curContH='" + curContH + "', fileLength='"
				+ fileLength + "', mediaSize='" + mediaSize + "', prevue='"
				+ prevue + "', episode='" + episode + "'}";
	}
    
    
}
