/*
 * Mutable holder wrapping a single MsDevice, which callers read or replace through the getter and
 * setter.
 */
package wd.android.app.ui.utils;

import com.elvilio.client.wsc.bean.MsDevice;

public class DeviceCompare
{
    private MsDevice	msDevice;
    
    public DeviceCompare (MsDevice msDevice)
    {
        this.msDevice = msDevice;
    }
    
    public MsDevice getMsDevice ()
    {
        return msDevice;
    }
    
    public void setMsDevice (MsDevice msDevice)
    {
        this.msDevice = msDevice;
    }
    
}
