package com.cmcc.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cmcc.dlna.SharedService;
import com.cmcc.dlna.mediaserver.DLNAMediaServer;
import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.renderer.DLNAMediaRenderer;
import com.cmcc.dlna.util.LogUtil;

import java.io.IOException;

import org.fourthline.cling.registry.Registry;

/**
 * DLNA 服务：启动时创建渲染器(DMR)、媒体服务器(DMS)和媒体文件 HTTP 服务并注册两个设备，停止时移除。
 * The renderer is built here on the main thread because its players need a Looper.
 */
public class SWDLNAService extends Service {

    /**
     * DMS 的 res 地址指向的媒体文件服务
     */
    public static HttpServer httpServer;

    /**
     * 本机设备的注册表，控制点在这里找到 DMR 和 DMS
     */
    public static final Registry registry = new Registry();

    private DLNAMediaRenderer mRenderer;

    private DLNAMediaServer mServer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            httpServer = new HttpServer();
        } catch (IOException e) {
            LogUtil.getInstance().error("http server not started: " + e);
        }
        // The shared directories (share.db) are rescanned by SharedService's heartbeat into the
        // lists published here, so they show up in Browse after a restart too.
        LocaclScanner.getInstance().getAllList();
        startService(new Intent(this, SharedService.class));
        mRenderer = new DLNAMediaRenderer(this, 1);
        mServer = new DLNAMediaServer(this);
        registry.addDevice(mRenderer.getDevice());
        registry.addDevice(mServer.getDevice());
        LogUtil.getInstance().debug("DLNA started");
    }

    @Override
    public void onDestroy() {
        registry.removeDevice(mRenderer.getDevice());
        registry.removeDevice(mServer.getDevice());
        httpServer.stop();
        stopService(new Intent(this, SharedService.class));
        LogUtil.getInstance().debug("DLNA stopped");
        super.onDestroy();
    }
}
