/*
 * Holds sixteen int codes numbered consecutively from 31 through 46 and one boolean flag, all
 * compile-time constants with no behaviour of their own.
 */
package com.cmcc.constant;

public class DLNAConstant {

    public final static int CustomTypePull = 31;
    public final static int CustomTypeBarrage = 32;
    public final static int CustomTypeGetPlayerStatus = 33;
    public final static int CustomTypeGetCurrentTime = 34;
    public final static int CustomTypeGetVolume = 35;
    public final static int CustomTypeGetTotalTime = 36;
    public final static int CustomTypeGetLight = 37;
    public final static int CustomTypeGetContentInfo = 38;
    public final static int CustomTypeGetCustomStatusInfoDlna = 39;
    public final static int CustomTypeSeekDlna = 40;
    public final static int CustomTypeBookingDlna = 41;
    public final static int CustomTypeControlDlna = 42;
    public final static int CustomTypeEndVideoPlayDlna = 43;
    public final static int CustomTypeSearchDlna = 44;
    public final static int CustomTypeVoiceControl = 45;
    public final static int CustomTypePush = 46;


    /**
     * As a static final primitive set to true, this is inlined where it is used, so branches that
     * test it are fixed when the caller is compiled and changing it means rebuilding callers.
     */
    public static final boolean isSupportDLNAMixed = true;
}
