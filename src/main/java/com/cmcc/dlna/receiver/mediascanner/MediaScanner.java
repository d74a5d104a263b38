/*
 * Feeds a list of file paths to the Android media scanner on a new thread and exposes
 * m_ScanComplete, which a caller polls to learn when every queued file has been reported back.
 * connect is asynchronous: onMediaScannerConnected queues each path with a MIME type guessed from
 * its extension, and onScanCompleted counts callbacks until they match the number queued, then
 * disconnects.
 */
package com.cmcc.dlna.receiver.mediascanner;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.cmcc.dlna.util.LogUtil;

import java.util.ArrayList;

public class MediaScanner {

    private static final String TAG = "MediaScanner";
    private MediaScannerConnection mediaScanConn = null;
    private MediaScannerConnection.MediaScannerConnectionClient client = null;
    private Context m_context;
    private ArrayList<String> filePaths = null;
    private MimeTypeMap m_MimeTypeMap = null;
    private int m_FileNum = 0;
    private int m_FileCompleteNum = 0;
    /**
     * Becomes true only once completed callbacks equal queued files. The caller must pass a
     * non-empty list, because with a null or empty list no callback arrives and this stays false.
     */
    public boolean m_ScanComplete = false;

    public MediaScanner(Context context, ArrayList<String> paths) {
        m_context = context;
        filePaths = paths;
    }

    public void scanFile() {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                if(client == null){
                    client = new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {
                            LogUtil.getInstance().error("onMediaScannerConnected");
                            if (filePaths != null) {
                                // Added rather than assigned, so the target covers every file
                                // queued through this object.
                                m_FileNum += filePaths.size();
                                for (String path : filePaths) {
                                    String mime = m_MimeTypeMap
                                            .getMimeTypeFromExtension(MimeTypeMap
                                                    .getFileExtensionFromUrl(path));
                                    mediaScanConn.scanFile(path, mime);
                                }
                            }
                            // Cleared after queuing so a later connection does not queue the same
                            // files again.
                            filePaths = null;
                        }
                        
                        public void onScanCompleted(String path, Uri uri) {
                            m_FileCompleteNum++;
                            if (m_FileCompleteNum == m_FileNum) {
                                m_ScanComplete = true;
                                // Disconnects only after the last expected callback, so no pending
                                // scan is cut off.
                                mediaScanConn.disconnect();
                            }
                        }
                    };
                }
                // Must be set before connect, because the connected callback reads it.
                m_MimeTypeMap = MimeTypeMap.getSingleton();
                if(mediaScanConn == null){
                    mediaScanConn = new MediaScannerConnection(m_context,client);
                }
                LogUtil.getInstance().error("mediaScanConn.connect()");
                mediaScanConn.connect();
                LogUtil.getInstance().error("mediaScanConn.connect end()");
            }
        }).start();
        

    }
}
