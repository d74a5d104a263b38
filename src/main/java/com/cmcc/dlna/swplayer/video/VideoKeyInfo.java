/*
 * Carries two boolean flags, centre and run, through plain getters and setters; both start false
 * until set.
 */
package com.cmcc.dlna.swplayer.video;

public class VideoKeyInfo {
    private boolean isCenter;
    
    private boolean isRun;
    
    public boolean isCenter() {
        return isCenter;
    }
    
    public boolean isRun() {
        return isRun;
    }
    
    public void setCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }
    
    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }
    
}
