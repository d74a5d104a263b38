/*
 * Builds the DLNA media server as a Cling LocalDevice of UPnP type MediaServer version 1. The
 * device carries two local services: a content directory served by SwContentDirectoryService and a
 * connection manager that advertises three HTTP-GET formats. All the work happens in the
 * constructor. The device name comes from the "stb_name" secure setting or from the end of the
 * hardware serial. The UDN is the MD5 of that name, so the device keeps the same identity across
 * restarts while its name is unchanged. getDevice hands the finished device to whoever registers
 * it, and a ValidationException from Cling surfaces as a RuntimeException.
 */
package com.cmcc.dlna.mediaserver;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.chinamobile.common.tools.Md5Utils;
import com.cmcc.dlna.util.DlnaPreference;
import com.cmcc.dlna.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Icon;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;
import org.fourthline.cling.support.model.Protocol;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.ProtocolInfos;

/**
 * 创建DLNA媒体服务器设备及其服务
 */
public class DLNAMediaServer {
    public static boolean isExit = false;
    private final Context mContext;
    /**
     * Assigned only inside the try block. A ValidationException escapes the constructor, so no
     * instance ever exists with this field unset.
     */
    protected final LocalDevice device;

    public DLNAMediaServer(Context context) {
        mContext = context;
        UDN udn;
        // 定义支持的mime类型
        ProtocolInfos sourceProtocols = new ProtocolInfos(
                new ProtocolInfo(Protocol.HTTP_GET, ProtocolInfo.WILDCARD, "audio/mpeg",
                        "DLNA.ORG_PN=MP3;DLNA.ORG_OP=01"),
                new ProtocolInfo(Protocol.HTTP_GET, ProtocolInfo.WILDCARD, "image/jpeg",
                        "DLNA.ORG_PN=JPEG_LRG;DLNA.ORG_OP=01"),
                new ProtocolInfo(Protocol.HTTP_GET, ProtocolInfo.WILDCARD, "video/mp4",
                        "DLNA.ORG_PN=MPEG1;DLNA.ORG_OP=01;DLNA.ORG_CI=0"));

        // The binder reads the annotations on SwContentDirectoryService to build the service
        // metadata. The manager below creates the real instance on demand.
        AnnotationLocalServiceBinder annotationResourceHelper = new AnnotationLocalServiceBinder();
        // 通过SwContentDirectoryService类获取一个LocalService服务
        LocalService<SwContentDirectoryService> contentDirectoryServiceService = annotationResourceHelper.read(SwContentDirectoryService.class);
        // 给LocalService服务设置Manager对象
        contentDirectoryServiceService.setManager(
                new DefaultServiceManager<SwContentDirectoryService>(
                        contentDirectoryServiceService,
                        SwContentDirectoryService.class
                ) {
                    // Overridden because SwContentDirectoryService needs a Context argument, which
                    // the manager's default reflective construction would not supply.
                    @Override
                    protected SwContentDirectoryService createServiceInstance() {
                        return new SwContentDirectoryService(mContext);//当前应用的上下文对象
                    }
                }
        );

        // 创建ConnectionManagerService服务
        LocalService<ConnectionManagerService> connectionManagerService = new AnnotationLocalServiceBinder()
                .read(ConnectionManagerService.class);
        // 给ConnectionManagerService设置Manager对象
        connectionManagerService.setManager(
                new DefaultServiceManager<ConnectionManagerService>(connectionManagerService, null) {
                    // Overridden so the instance is built with the protocol list above instead of
                    // through the class argument, which is null here.
                    @Override
                    protected ConnectionManagerService createServiceInstance() {
                        // The same three ProtocolInfo entries are passed as both the source list
                        // and the sink list, so the connection manager reports identical formats
                        // for both directions.
                        return new ConnectionManagerService(sourceProtocols, sourceProtocols);
                    }
                }
        );

        try {
            // 构建DLNA设备属性
            String deviceName = createDeviceName("魔百盒-Mixed-");
            // Hashing "DMS:" plus the device name makes the UDN deterministic. Changing either the
            // prefix or the name gives control points what looks like a new device.
            String uuid = Md5Utils.getMD5String("DMS:" + deviceName);
            udn = new UDN(uuid);
            LogUtil.getInstance().debug("udn=" + udn);
            String barcode = new DlnaPreference(mContext).getBarCode();
            LogUtil.getInstance().debug("barcode=" + barcode);
            // The manufacturer string has the barcode from DlnaPreference appended. The icon and
            // both services are attached here, so the device is complete once this constructor
            // returns.
            device = new LocalDevice(new DeviceIdentity(udn), new UDADeviceType("MediaServer", 1), new DeviceDetails(deviceName,
                    new ManufacturerDetails("Sample Vendor"
                            + " + barcode:" + barcode), new ModelDetails(
                    "Sample Media Server", "A media server.", "v2")),
                    new Icon[]{createDefaultDeviceIcon("img/48/mediaserver.png", "-dmr")},
                    new LocalService[]{// 保存已创建的LocalService服务
                            contentDirectoryServiceService,
                            connectionManagerService
                    });
            // Logs freshly built copies of the identity, type and details. The manufacturer text
            // in this log leaves out the barcode that the real device carries.
            LogUtil.getInstance().debug("---DMS LocalDevice----udn=" + udn
                    + "--identity=" + new DeviceIdentity(udn)
                    + "---DeviceType=" + new UDADeviceType("MediaServer", 1)
                    + "---DeviceDetail=" + new DeviceDetails(deviceName,
                    new ManufacturerDetails("Sample Vendor"),
                    new ModelDetails("Sample Media Server", "A media server.", "v2")
            ) + "--contentDirectoryServiceService=" + contentDirectoryServiceService + "--connectionManagerService=" + connectionManagerService);
        } catch (ValidationException e) {
            throw new RuntimeException(e);
        }
        LogUtil.getInstance().debug("DMS-设备创建完成-");
    }

    /**
     * Loads a 48x48 PNG from the classpath relative to this class and wraps it in a Cling Icon,
     * passing suffix as the icon's URI string. Any failure, including a missing resource, is
     * rethrown as a RuntimeException naming the file, and that aborts the constructor. The stream
     * is closed in the finally block whether or not the load worked.
     */
    private Icon createDefaultDeviceIcon(String file, String suffix) {
        Icon icon = null;
        InputStream inputStream = null;
        try {
            inputStream = getClass().getResourceAsStream(
                    file);
            LogUtil.getInstance().debug("InputStream===" + inputStream);
            icon = new Icon("image/png", 48, 48, 8, suffix,
                    inputStream);
        } catch (Exception e) {
            LogUtil.getInstance().error("=设备创建图标失败==============" + e);
            throw new RuntimeException("Could not load icon: "
                    + file, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return icon;
    }

    /**
     * A null keyWord yields the literal text "null". A non-blank "stb_name" setting is used as it
     * is, with no prefix. Otherwise the keyword is followed by the last six characters of
     * Build.SERIAL, or the whole serial if it is six or shorter. For example, serial
     * "0123456789AB" gives keyWord + "6789AB".
     */
    private String createDeviceName(String keyWord) {
        String deviceName = null;
        if (keyWord == null) {
            deviceName = "null";
        } else {
            deviceName = Settings.Secure.getString(mContext.getContentResolver(), "stb_name");
            if (deviceName == null || deviceName.trim().length() == 0) {
                deviceName = Build.SERIAL;
                if (deviceName.length() > 6) {
                    deviceName = deviceName.substring(deviceName.length() - 6);
                }
                deviceName = keyWord + deviceName;
            }
        }
        return deviceName;
    }

    public LocalDevice getDevice() {
        return device;
    }

    /**
     * Returns null when no device exists. Otherwise it returns the device's service found under
     * UDA service type "MediaServer" version 1, cast to the content directory service type.
     */
    protected LocalService<SwContentDirectoryService> getDeviceTypeService() {
        LocalDevice mediaServerDevice = getDevice();
        LogUtil.getInstance().debug("-------binaryLightDevice--------" + mediaServerDevice);
        if (mediaServerDevice == null)
            return null;
        return (LocalService<SwContentDirectoryService>) mediaServerDevice
                .findService(new UDAServiceType("MediaServer", 1));
    }
}
