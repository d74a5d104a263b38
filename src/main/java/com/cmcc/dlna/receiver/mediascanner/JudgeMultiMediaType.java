/*
 * Classifies media files by calling four static methods of the hidden android.media.MediaFile
 * class through reflection. initReflect must run first to resolve the Method handles. Before it
 * runs, or after a lookup fails, the handles stay null. The resulting exception is caught inside
 * each query, so getMediaFileType returns 0 and each isXxxFile returns false.
 */
package com.cmcc.dlna.receiver.mediascanner;

import com.cmcc.dlna.util.LogUtil;

import java.lang.reflect.Method;

/**
 * 通过反射调用系统隐藏类 android.media.MediaFile 判断多媒体文件类型
 */
public class JudgeMultiMediaType {

    private Method mGetFileType;
    private Method mIsAudioFileType;
    private Method mIsImageFileType;
    private Method mIsVideoFileType;

    public void initReflect() {
        try {
            // Lookups run in order and stop at the first failure. For example, if isVideoFileType
            // is missing, the three earlier handles are set but isVideoFile always answers false.
            Class<?> mediaFile = Class.forName("android.media.MediaFile");
            mGetFileType = mediaFile.getMethod("getFileType", String.class);
            mIsAudioFileType = mediaFile.getMethod("isAudioFileType", int.class);
            mIsImageFileType = mediaFile.getMethod("isImageFileType", int.class);
            mIsVideoFileType = mediaFile.getMethod("isVideoFileType", int.class);
        } catch (Exception e) {
            LogUtil.getInstance().error("initReflect Exception===" + e);
        }
    }

    /**
     * 0 when the type is unknown or the lookup fails.
     */
    public int getMediaFileType(String path) {
        try {
            // Passes a null receiver because the target method is static.
            Object mediaFileType = mGetFileType.invoke(null, path);
            if (mediaFileType != null) {
                // Reads the public int field fileType from the returned object by reflection.
                return mediaFileType.getClass().getField("fileType").getInt(mediaFileType);
            }
        } catch (Exception e) {
            LogUtil.getInstance().error("getMediaFileType Exception===" + e);
        }
        return 0;
    }

    public boolean isAudioFile(int fileType) {
        return is(mIsAudioFileType, fileType);
    }

    public boolean isImageFile(int fileType) {
        return is(mIsImageFileType, fileType);
    }

    public boolean isVideoFile(int fileType) {
        return is(mIsVideoFileType, fileType);
    }

    private boolean is(Method method, int fileType) {
        try {
            // The invoke result is a boxed Boolean and is unboxed by the cast.
            return (Boolean) method.invoke(null, fileType);
        } catch (Exception e) {
            LogUtil.getInstance().error("MediaFile Exception===" + e);
            return false;
        }
    }
}
