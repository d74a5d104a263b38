/*
 * Keeps three user settings in a private preferences file: the remote-control guide switch, the
 * screen-saver wait time and a power-up flag. They sit behind a lazily created single instance
 * that reads MainApp.context once, when first built. Each setter commits at once, on the calling
 * thread.
 */
package wd.android.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import wd.android.custom.MainApp;

public class SettingHelper {

    private static SettingHelper mSettingHelper ;
    private Context context =  MainApp.context;

    private SharedPreferences sharedPreferences = context.getSharedPreferences("setting_shared", Context.MODE_PRIVATE);
    private SharedPreferences.Editor edit = sharedPreferences.edit();

    public  static SettingHelper getInstance(){
        if (mSettingHelper == null){
            mSettingHelper = new SettingHelper();
        }
        return  mSettingHelper;
    }

    private SettingHelper() {
    }
    // 设置遥控器指导开关状态
    public void setGuid(boolean isOn){
        edit.putBoolean("setting_guid",isOn);
        edit.commit();
    }
    // 获取遥控器指导开关状态
    public boolean isGuid(){
        // This switch and the power-up flag both read false until they are first saved.
        return sharedPreferences.getBoolean("setting_guid",false);
    }
    // 设置进入屏保等候时间
    public void setOpenScreenSaverWaitTime(int waitTime){
        edit.putInt("setting_screentime",waitTime);
        edit.commit();
    }
    // 获取进入屏保等候时间
    public int getOpenScreenSaverWaitTime(){
        // -1 marks a wait time that was never saved, so callers can tell it apart from a stored 0.
        return sharedPreferences.getInt("setting_screentime",-1);
    }

    public void setPoweredUp(boolean isOn){
        edit.putBoolean("setting_poweredUp",isOn);
        edit.commit();
    }

    public boolean isPoweredUp(){
        return sharedPreferences.getBoolean("setting_poweredUp",false);
    }



}
