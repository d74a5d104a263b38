/*
 * Keeps a record of media files under registered share directories, keyed by absolute path with
 * their last-modified time, and uses it to find files that are new, changed or gone. contentChange
 * registers directories it has not seen as a silent baseline. For directories it already knows, it
 * hands new or changed files to MediaScanner, waits for the scan, and reports those directories;
 * files that have disappeared are also removed from the MediaStore tables. contentChangeLocal
 * instead compares the total list size held by LocaclScanner with the previous total. init must
 * run before any scan, because it sets the context, the media-type checker and the MIME map.
 */
package com.cmcc.dlna.receiver.mediascanner;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类RefreshMediaFileUtil的功能说明：DLNA检测内容更新的工具类.
 */
public class RefreshMediaFileUtil {
    private Context mContext;
    /**
     * Static, so the baseline is shared by all instances; 0 means no baseline has been taken yet.
     */
    private static int totalSize = 0; // 总数

    private JudgeMultiMediaType m_JudgeMultiMediaType;
    /**
     * The modification time is stored as a decimal string and parsed back for comparison.
     */
    private HashMap<String, String> m_MediaFiles = new HashMap<String, String>();// 已记录的多媒体文件(key=path, value=修改时间)
    /**
     * Rebuilt on each getNewMediaFile call, so it holds only that directory's results.
     */
    private ArrayList<String> m_NewMediaFiles = new ArrayList<String>();// 新增加的或者修改过的文件
    /**
     * Used as a set of registered directories; each key maps to itself.
     */
    private HashMap<String, String> m_SharePaths = new HashMap<String, String>();
    private MimeTypeMap m_MimeTypeMap = null;
    /**
     * Set by getNewMediaFile when a recorded file under the scanned directory no longer exists.
     */
    private boolean m_FileIsDel;
    private MediaScanner m_MediaScanner;

    /**
     * 函数功能:扫描file下的所有多媒体文件
     * 
     * @param :[file] 类型:[File]
     *
     */
    private void getAllFiles(File file) {
        // Recurses into subdirectories; listFiles returns null for a non-directory or unreadable
        // one, which ends that branch.
        File files[] = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    getAllFiles(f);
                } else if ((f.isFile()) && (isMediaFile(f.getAbsolutePath()))) {
                    // A known file counts as changed only if it is non-empty and its time differs.
                    // An empty new file is not recorded, so it is picked up on a later pass once
                    // it has content.
                    if (m_MediaFiles.containsKey(f.getAbsolutePath())) {

                        // 非空文件且修改时间变化时记为修改过的文件
                        if (f.length() != 0
                                && f.lastModified() != Long
                                        .parseLong(m_MediaFiles.get(f
                                                .getAbsolutePath()))) {
                            m_NewMediaFiles.add(f.getAbsolutePath());
                            m_MediaFiles.put(f.getAbsolutePath(),
                                    Long.toString(f.lastModified()));
                        }
                    } else {
                        if (f.length() != 0) {
                            m_NewMediaFiles.add(f.getAbsolutePath());
                            m_MediaFiles.put(f.getAbsolutePath(),
                                    Long.toString(f.lastModified()));
                        }
                    }
                }
            }
        }

    }

    /**
     * 函数功能:得到新增和修改的多媒体文件散列表
     * 
     * @param :[path] 类型:[String]
     *
     */
    private void getNewMediaFile(String path) {
        // 添加锁是为了防止对m_MediaFiles做同时操作
        synchronized (m_MediaFiles) {
            // Runs under the m_MediaFiles lock because delSharePath removes entries from the same
            // map.
            m_NewMediaFiles.clear();
            File selectFile = new File(path);
            if (selectFile != null) {
                getAllFiles(selectFile);
            }

            Iterator<Map.Entry<String, String>> entries = m_MediaFiles.entrySet()
                    .iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                // Appending a separator keeps the match to this directory. With path
                // /sdcard/Music, the prefix /sdcard/Music/ excludes /sdcard/Music2/a.mp3.
                if (key.startsWith(path.endsWith(File.separator) ? path : path + File.separator)) {
                    File f = new File(key);

                    // 增加对文件不存在的时候的判断
                    if (f != null && !f.exists()) {
                        // Removed through the iterator so the map can change during the loop
                        // without a ConcurrentModificationException.
                        entries.remove();
                        notifyMediaRemove(f); // 根据不同的类型，从不同的ContentProvider中删除文件
                        m_FileIsDel = true;
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * 函数功能:判断文件是否是多媒体文件
     * 
     * @param :[filePath] 类型:[String]
     *
     */
    private boolean isMediaFile(String filePath) {
        // A file counts as media if its type is audio, image or video.
        int fileType = m_JudgeMultiMediaType.getMediaFileType(filePath);
        if (!m_JudgeMultiMediaType.isAudioFile(fileType)
                && !m_JudgeMultiMediaType.isImageFile(fileType)
                && !m_JudgeMultiMediaType.isVideoFile(fileType))
            return false;
        else
            return true;
    }

    /**
     * 从媒体库中删除文件对应的记录
     * 
     * @param realFile
     *            文件
     */
    private void notifyMediaRemove(File realFile) {
        // A null MIME type skips removal entirely.
        String mime = m_MimeTypeMap
                .getMimeTypeFromExtension(MimeTypeMap
                        .getFileExtensionFromUrl(realFile.getAbsolutePath()));
        if (mime != null) {
            final String path = realFile.getAbsolutePath();
            LogUtil.getInstance().debug(mime + "  notifyMediaRemove path=" + path);
            // With an empty MIME type the kind is unknown, so rows whose path starts with this
            // path are deleted from all three tables. A known type deletes only the exact path
            // from its one table.
            if (mime.equals("")) {
                String whereClause = MediaStore.Audio.AudioColumns.DATA
                        + " LIKE ?";
                mContext.getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        whereClause, new String[] { path + "%" });// 删除音频
                whereClause = MediaStore.Video.VideoColumns.DATA + " LIKE ?";
                mContext.getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        whereClause, new String[] { path + "%" });// 删除视频
                whereClause = MediaStore.Images.ImageColumns.DATA + " LIKE ?";
                mContext.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        whereClause, new String[] { path + "%" });// 删除图片
            } else if (mime.startsWith("audio/")
                    || mime.equals("application/ogg")
                    || mime.equals("application/x-ogg")
                    || mime.equals("application/itunes")) {
                String whereClause = MediaStore.Audio.AudioColumns.DATA + "=?";
                mContext.getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        whereClause, new String[] { path });// 删除音频
            } else if (mime.startsWith("video/")) {
                String whereClause = MediaStore.Video.VideoColumns.DATA + "=?";
                mContext.getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        whereClause, new String[] { path });// 删除视频
            } else if (mime.startsWith("image/")) {
                String whereClause = MediaStore.Images.ImageColumns.DATA + "=?";
                mContext.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        whereClause, new String[] { path });// 删除图片
            }
        }
    }

    /**
     * 文件系统内容变化时候的处理
     * 
     * @param path
     *            文件目录
     * @return 内容有变化的文件目录
     */
    public ArrayList<String> contentChange(ArrayList<String> path) {
        // For example, with paths [A, B], where A is new and B is known with one changed file,
        // only B is returned, and A's files become the baseline.
        ArrayList<String> retPath = new ArrayList<String>();
        boolean isOld = false;
        for (int i = 0; i < path.size(); i++) {
            synchronized (m_SharePaths) {
                if (m_SharePaths.containsKey(path.get(i))) {
                    isOld = true;
                } else {
                    isOld = false;
                    m_SharePaths.put(path.get(i), path.get(i));
                    LogUtil.getInstance().debug("m_SharePaths.put " + path.get(i));
                }
            }
            // Reset for each directory so a deletion is credited only to the directory where it
            // was found.
            m_FileIsDel = false;
            getNewMediaFile(path.get(i));
            ArrayList<String> newpath = new ArrayList<String>();
            if (isOld == true) // 原来存在的文件夹，需要检查文件的变化
            {
                if (m_NewMediaFiles.size() > 0) {
                    retPath.add(path.get(i));
                    // Copied because m_NewMediaFiles is cleared by the next getNewMediaFile call
                    // while the scanner thread may still read its list.
                    for (int j = 0; j < m_NewMediaFiles.size(); j++) {
                        newpath.add(m_NewMediaFiles.get(j));
                    }
                    m_MediaScanner = new MediaScanner(mContext, newpath);
                    m_MediaScanner.scanFile();
                    // Blocks this thread, polling every 2 seconds, until the scanner reports that
                    // every file is done.
                    while (m_MediaScanner.m_ScanComplete == false) {
                        try {
                            Thread.sleep(2000);
                            LogUtil.getInstance().debug("sleep(300) to wait m_MediaScanner completing...");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 删掉文件也需要删除多媒体库中对应的记录
                if (m_FileIsDel && !retPath.contains(path.get(i))) {
                    retPath.add(path.get(i));
                }
            }
        }
        return retPath;
    }

    /**
     * Assumes LocaclScanner holds at least three lists when it holds any, and sums the first
     * three. With a last total of 20 and a current total of 23, it returns ["3"] and broadcasts;
     * the first call only records the total.
     */
    public ArrayList<String> contentChangeLocal(ArrayList<String> path) {

        ArrayList<String> retPath = new ArrayList<String>();
        int currentSize = 0;
        if (LocaclScanner.getInstance().sAllMediaList.size() != 0) {
            currentSize = LocaclScanner.getInstance().sAllMediaList.get(0)
                    .size()
                    + LocaclScanner.getInstance().sAllMediaList.get(1).size()
                    + LocaclScanner.getInstance().sAllMediaList.get(2).size();
            if (totalSize != 0 && currentSize != totalSize) { // 总量不为0,并且与上次扫描的总量不一致,通知内容更新
                retPath.add(String.valueOf(currentSize - totalSize));
                LogUtil.getInstance().debug("current==" + currentSize
                        + "==last==" + totalSize + "==notify change content.");
                Intent intent = new Intent("com.cmcc.action.DLNA_SHAREDUPDATE");
                mContext.sendBroadcast(intent);
            }
            totalSize = currentSize;
        }
        return retPath;
    }

    /**
     * 文件夹删除的时候处理
     * 
     * @param path
     *            文件目录
     */
    public void delSharePath(String path) {
        // Removes the directory's registration and every recorded file beneath it, so registering
        // it again makes a fresh silent baseline.
        synchronized (m_SharePaths) {
            m_SharePaths.remove(path);
        }
        synchronized (m_MediaFiles) {
            String prefix = path.endsWith(File.separator) ? path : path + File.separator;
            Iterator<Map.Entry<String, String>> entries = m_MediaFiles.entrySet()
                    .iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                if (key.startsWith(prefix)) {
                    entries.remove();
                }
            }
        }

    }

    // 初始化
    public void init(Context context) {
        // Must run before any scan, because isMediaFile and notifyMediaRemove use the objects set
        // here.
        mContext = context;

        m_JudgeMultiMediaType = new JudgeMultiMediaType();
        // Called before any type lookup, since getMediaFileType is used only after this setup.
        m_JudgeMultiMediaType.initReflect();
        m_MimeTypeMap = MimeTypeMap.getSingleton();

    }

}
