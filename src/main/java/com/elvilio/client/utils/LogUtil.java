/*
 * Singleton logger that prints to logcat while DEBUG is true. When IS_SUPPORT_FILE_LOG is also
 * true, it appends each message to a per-day text file in the app's external files directory. File
 * logging needs init to supply a Context first; without one, output stays in logcat. The stream
 * opens lazily, is flushed after each write, and is closed by deInit or a failed write, after
 * which the next write reopens it.
 */
package com.elvilio.client.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LogUtil {
	public final static String TAG = "YD-MultiScreen";
	public static boolean DEBUG = true;
	public static boolean IS_SUPPORT_FILE_LOG = false;
    static volatile String MY_TRACE = "MY_TRACE_";
    private static final String FILE_EXT = "txt";
    private File logFile;
    private Context mContext;
    private volatile boolean initSdcardSuccess = false;
    /**
     * 102400 bytes of buffer; each write is flushed at once, so the buffer only batches a single
     * line.
     */
    private static final int BUFFER_SIZE = 1024 * 100;
    private BufferedOutputStream outputStream = null;
    private static LogUtil sLogUtil;
    private LogUtil(){
    }
    
    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static LogUtil getInstance(){
    	if(sLogUtil == null){
    		synchronized (LogUtil.class) {
				if(sLogUtil == null){
					sLogUtil = new LogUtil();
				}
			}
    	}
		return sLogUtil;
    }
    
    public void init(Context mContext){
    	this.mContext = mContext;
    }

	/**
	 * All four level methods log to logcat with the tag repeated in brackets before the message,
	 * then hand the bare message to logToFile; with DEBUG false they do nothing, file included.
	 */
	public void debug(String msg) {
		if(DEBUG) {
			Log.d(TAG, "["+TAG+"]" + msg);
			logToFile(msg);
		}
	}

	public void info(String msg) {
		if(DEBUG) {
			Log.i(TAG, "["+TAG+"]" + msg);
			logToFile(msg);
		}
	}

	public void error(String msg) {
		if(DEBUG) {
			Log.e(TAG, "["+TAG+"]" + msg);
			logToFile(msg);
		}
	}

	public void warn(String msg) {
		if(DEBUG) {
			Log.w(TAG, "["+TAG+"]" + msg);
			logToFile(msg);
		}
	}
    
	private String getCurrDateStr() {
		long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }
    
	/**
	 * With MY_TRACE as MY_TRACE_, the format gives MY_TRACE__yyyyMMdd.txt with a double
	 * underscore. The date is taken only when the stream opens, so an open stream keeps writing
	 * the same file past midnight.
	 */
	private String getName() {
		String fileNameFormat = "%s_%s.%s";
		String fileName = String.format(fileNameFormat, MY_TRACE,getCurrDateStr(), FILE_EXT);
        return fileName;
    }

	public File getDataStorageDirectory(Context context) {
		File externalDataDir = null;
		externalDataDir = context.getExternalFilesDir("YD-MU");
		return externalDataDir;
    }
    
	private boolean isExternalStorageMounted() {
		boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		return isMounted;
    }

	public boolean isExternalStorageUsable() {
		boolean mounted = isExternalStorageMounted();
		return mounted;
    }
    
    public boolean isFileExist(String filePath){
    	boolean result = false;
    	if(filePath!=null){
    		
    		File file = new File(filePath);
    		if(file.exists()){
    			result = true;
    		}
    	}
    	return result;
    }
    
    /**
     * Returns each path prefix that ends just before a separator, then the whole path: /a/b/c.txt
     * gives /a, /a/b and /a/b/c.txt. The i > 0 test skips a leading separator, and an empty path
     * gives an empty array.
     */
    private static String[] parseDirSturctor(String remotePathName) {
		ArrayList<String> dirList = new ArrayList<String>();
		String path = remotePathName;
		int index = 0;
		for (int i = 0; i < path.length(); ++i) {
			if (path.charAt(i) == File.separatorChar && i > 0) {
				dirList.add(path.substring(0, i));
				index = i;
			}
		}

		if (index < path.length())
			dirList.add(path.substring(0, path.length()));

		String[] retStr = new String[dirList.size()];
		return dirList.toArray(retStr);
	}
	
	private boolean createNewFile(File file) {
		
		boolean ret = false;
		try {
			ret = file.createNewFile();
		} catch (IOException e) {
		}

		return ret;
	}
	
	/**
	 * create file
	 * 
	 * @param fileName
	 *            : absolute file path name
	 * @return true if create success or false if fail to create
	 */
	public boolean createFile(String fileName) {
		boolean ret = false;
		String[] dirStructor = parseDirSturctor(fileName);
		for (int i = 0; i < dirStructor.length; ++i) {

			File file = new File(dirStructor[i]);

			if (i == dirStructor.length - 1) {
				if (!file.isFile()) {
					ret = createNewFile(file);
				}
			} else {
				if (file.exists()) {

				} else {
					file.mkdir();
				}
			}
		}
		return ret;
	}
    
	public void initSdcardMode() {

		// Skips when the file is already open or init was never called; the directory counts as
		// unusable when external storage is not mounted or getExternalFilesDir returns null.
		if (!initSdcardSuccess && mContext!=null) {
			logFile = getDataStorageDirectory(mContext);
			if(!isExternalStorageUsable()) {
				logFile = null;
			}
			if (logFile != null ) {

				logFile = new File(logFile, getName());
				boolean exist = isFileExist(logFile.getAbsolutePath());
				if (!exist) {
					createFile(logFile.getAbsolutePath());
					exist = false;
				} else {
					exist = true;
				}
				try {
					// Appends to an existing file of today's name, and otherwise writes from the
					// start of the file just created.
					outputStream = new BufferedOutputStream(
							new FileOutputStream(logFile, exist), BUFFER_SIZE);
					if (outputStream != null) {
						initSdcardSuccess = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
    
    /**
     * Flush and close sit in separate try blocks so close still runs when flush fails; clearing
     * the flag makes the next logToFile reopen the file.
     */
    public synchronized void deInit()
    {
        initSdcardSuccess = false;
    	if(outputStream!=null)
    	{
            try {
            	outputStream.flush();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            try {
            	outputStream.close();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            outputStream = null;
    	}

    }
    
    /**
     * Synchronized so that lines from several threads share the one stream and builder without
     * interleaving.
     */
    public synchronized void logToFile(String msg){
    	
        if(LogUtil.IS_SUPPORT_FILE_LOG ) {
            if(!initSdcardSuccess) {
                initSdcardMode();
            }
        
            if(outputStream!=null) {
            	String str = formatLogStr(MY_TRACE, msg);
                try {
                	outputStream.write(str.getBytes());
                    outputStream.flush();
                } catch (Exception e) {
                	deInit();
                    e.printStackTrace();
                }
            }
        }
    }
    
    private StringBuilder builder = new StringBuilder();
    
    /**
     * Builds a line such as YD-MultiScreenY-M-D 9:5:3.7 : [MY_TRACE_] YD-MultiScreen - msg, with
     * no space after the leading tag and no zero-padding. Month gets plus one since Calendar
     * months start at zero.
     */
    private String formatLogStr(String tag, String msg) {
    	Calendar cld = Calendar.getInstance();
    	builder.setLength(0);
        builder.append(TAG);
        builder.append(cld.get(Calendar.YEAR));
        builder.append("-");
        builder.append(cld.get(Calendar.MONTH) + 1);
        builder.append("-");
        builder.append(cld.get(Calendar.DAY_OF_MONTH));
        builder.append(" ");

        builder.append(cld.get(Calendar.HOUR_OF_DAY));
        builder.append(":");
        builder.append(cld.get(Calendar.MINUTE));
        builder.append(":");
        builder.append(cld.get(Calendar.SECOND));
        builder.append(".");
        builder.append(cld.get(Calendar.MILLISECOND));
        builder.append(" : ");
        builder.append("[");
        builder.append(tag);
        builder.append("] ");
        builder.append(TAG);
        builder.append(" - ");
        builder.append(msg);
        builder.append(System.getProperty("line.separator"));
        return builder.toString();
    }
}
