/*
 * Holds the descriptive data and bitmap of one photo as plain mutable fields with paired getters
 * and setters. No method validates or transforms anything: each setter stores the value it is
 * given, null included, and each getter returns that same reference or number. A Bitmap obtained
 * from getBmp is the very object the caller stored, shared with it.
 */
package com.cmcc.dlna.swplayer.photo;

import android.graphics.Bitmap;

/**
 * Photo对象类
 */
public class PhotoInfo {
    
	/**
	 * 照片名称
	 */
	private String photoName;
	/**
	 * 照片描述
	 */
	private String photoDescription;
	/**
	 * 照片拍摄时间
	 */
	private String photoTime;
	/**
	 * 照片大小
	 */
	private int photoSize;
	/**
	 * 照片位图信息
	 */
	private Bitmap bmp;
	
	/**
	 * 照片路径
	 */
	private String photoPath;
	
	/**
	 * 照片格式，如PNG，jpeg等
	 */
	private String photoType;
	
	
	public Bitmap getBmp() {
		return bmp;
	}
	public String getPhotoDescription() {
		return photoDescription;
	}
	public String getPhotoName() {
		return photoName;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public int getPhotoSize() {
		return photoSize;
	}
	public String getPhotoTime() {
		return photoTime;
	}
	public String getPhotoType() {
		return photoType;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	public void setPhotoDescription(String photoDescription) {
		this.photoDescription = photoDescription;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public void setPhotoSize(int photoSize) {
		this.photoSize = photoSize;
	}
	public void setPhotoTime(String photoTime) {
		this.photoTime = photoTime;
	}
	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}
	
}
