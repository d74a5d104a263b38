/*
 * Builds and holds a UPnP MediaRenderer device for the Cling stack, exposing AVTransport,
 * RenderingControl and ConnectionManager services. The constructor first creates the player map,
 * then binds each annotated service class and gives it a service manager whose factory builds the
 * service instance, so AVTransport and RenderingControl share that map and each get their own
 * LastChange buffer. It then names the device from system settings or the hardware serial, derives
 * the UDN from that name, and assembles the LocalDevice with one icon and the three services.
 * Changes queued in the LastChange buffers reach subscribers only while runLastChangePushThread is
 * running, which fires both of them every 500 ms.
 */
package com.cmcc.dlna.renderer;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.chinamobile.common.tools.Md5Utils;
import com.cmcc.dlna.util.DlnaPreference;
import com.cmcc.dlna.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.fourthline.cling.binding.LocalServiceBinder;
import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.ServiceManager;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Icon;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.ProtocolInfos;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

public class DLNAMediaRenderer {

	/**
	 * Pause between pushes in runLastChangePushThread; at 500 ms each service emits at most two
	 * LastChange events per second.
	 */
	public static final long LAST_CHANGE_FIRING_INTERVAL_MILLISECONDS = 500;

	/**
	 * The device instance.
	 */
	protected final LocalDevice device;

	/**
	 * The service instances.
	 */
	protected final ServiceManager<SWAVTransportService> avTransport;
	/**
	 * Manager for the RenderingControl service, assigned once in the constructor; its
	 * PropertyChangeSupport is where renderingControlLastChange is fired.
	 */
	protected ServiceManager<SWAudioRenderingControl> renderingControl;

	/**
	 * Used to read the device name from system settings and to create the player map and the
	 * preferences object.
	 */
	final Context mContext;

	/**
	 * Protocols advertised by the ConnectionManager, used as both its source and its sink list:
	 * HTTP GET for many image, audio and video MIME types, plus RTSP/RTP over UDP for a few
	 * codecs, each with the network and additional-info fields left as the wildcard.
	 */
	final ProtocolInfos sourceProtocols = new ProtocolInfos(
			new ProtocolInfo("http-get:*:image/bmp:*"),
			new ProtocolInfo("http-get:*:image/x-icon:*"),
			new ProtocolInfo("http-get:*:image/gif:*"),
			new ProtocolInfo("http-get:*:image/jpeg:*"),
			new ProtocolInfo("http-get:*:image/x-ms-bmp:*"),
			new ProtocolInfo("http-get:*:image/png:*"),
			new ProtocolInfo("http-get:*:image/x-portable-anymap:*"),
			new ProtocolInfo("http-get:*:image/x-portable-pixmap:*"),
			new ProtocolInfo("http-get:*:image/x-quicktime:*"),
			new ProtocolInfo("http-get:*:image/tiff:*"),

			new ProtocolInfo("http-get:*:audio/PCMA:*"),
			new ProtocolInfo("http-get:*:audio/PCMU:*"),
			new ProtocolInfo("http-get:*:audio/x-mpegurl:*"),
			new ProtocolInfo("http-get:*:audio/ma1:*"),
			new ProtocolInfo("http-get:*:audio/ma2:*"),
			new ProtocolInfo("http-get:*:audio/ma3:*"),
			new ProtocolInfo("http-get:*:audio/ma5:*"),
			new ProtocolInfo("http-get:*:audio/tsplayer:*"),
			new ProtocolInfo("http-get:*:audio/vib:*"),
			new ProtocolInfo("http-get:*:audio/nsnd:*"),
			new ProtocolInfo("http-get:*:audio/x-ms-wmv:*"),
			new ProtocolInfo("http-get:*:audio/3gpp:*"),
			new ProtocolInfo("http-get:*:audio/mp4:*"),
			new ProtocolInfo("http-get:*:audio/wav:*"),
			new ProtocolInfo("http-get:*:audio/x-ms-wma:*"),
			new ProtocolInfo("http-get:*:audio/l16:*"),
			new ProtocolInfo("http-get:*:audio/x-pac:*"),
			new ProtocolInfo("http-get:*:audio/x-epac:*"),
			new ProtocolInfo("http-get:*:audio/vnd.qcelp:*"),
			new ProtocolInfo("http-get:*:audio/x-rmf:*"),
			new ProtocolInfo("http-get:*:audio/x-pn-realaudio-plugin:*"),
			new ProtocolInfo("http-get:*:audio/voxware:*"),
			new ProtocolInfo("http-get:*:audio/x-twinvq-plugin:*"),
			new ProtocolInfo("http-get:*:audio/x-twinvq:*"),
			new ProtocolInfo("http-get:*:audio/x-ms-wax:*"),
			new ProtocolInfo("http-get:*:audio/melody:*"),
			new ProtocolInfo("http-get:*:audio/x-mod:*"),
			new ProtocolInfo("http-get:*:audio/amr-wb:*"),
			new ProtocolInfo("http-get:*:audio/echospeech:*"),
			new ProtocolInfo("http-get:*:audio/x-pn-realaudio:*"),
			new ProtocolInfo("http-get:*:audio/x-mpeg:*"),
			new ProtocolInfo("http-get:*:audio/x-aiff:*"),
			new ProtocolInfo("http-get:*:audio/X-Alpha5:*"),
			new ProtocolInfo("http-get:*:audio/x-aac:*"),
			new ProtocolInfo("http-get:*:audio/x-ac3:*"),
			new ProtocolInfo("http-get:*:audio/aiff:*"),
			new ProtocolInfo("http-get:*:audio/x-atrac3:*"),
			new ProtocolInfo("http-get:*:audio/basic:*"),
			new ProtocolInfo("http-get:*:audio/x-dts:*"),
			new ProtocolInfo("http-get:*:audio/midi:*"),
			new ProtocolInfo("http-get:*:audio/mp1:*"),
			new ProtocolInfo("http-get:*:audio/mp2:*"),
			new ProtocolInfo("http-get:*:audio/mpeg:*"),
			new ProtocolInfo("http-get:*:audio/x-ogg:*"),
			new ProtocolInfo("http-get:*:audio/x-pn-realaudio:*"),
			new ProtocolInfo("http-get:*:audio/x-flac:*"),
			new ProtocolInfo("http-get:*:audio/x-scpls:*"),
			new ProtocolInfo("http-get:*:audio/mpegurl:*"),
			new ProtocolInfo("http-get:*:audio/MPA:*"),

			new ProtocolInfo("http-get:*:video/H264:*"),
			new ProtocolInfo("http-get:*:video/H261:*"),
			new ProtocolInfo("http-get:*:video/H263:*"),
			new ProtocolInfo("http-get:*:video/MPV:*"),
			new ProtocolInfo("http-get:*:video/JPEG:*"),
			new ProtocolInfo("http-get:*:video/mpeg4-generic:*"),
			new ProtocolInfo("http-get:*:video/vc1:*"),
			new ProtocolInfo("http-get:*:video/raw:*"),
			new ProtocolInfo("http-get:*:video/x-pn-realvideo:*"),
			new ProtocolInfo("http-get:*:video/rtx:*"),
			new ProtocolInfo("http-get:*:video/x-ms-asf:*"),
			new ProtocolInfo("http-get:*:video/avi:*"),
			new ProtocolInfo("http-get:*:video/x-dv:*"),
			new ProtocolInfo("http-get:*:video/x-ms-wmv:*"),
			new ProtocolInfo("http-get:*:video/x-ms-wmx:*"),
			new ProtocolInfo("http-get:*:video/x-la-asf:*"),
			new ProtocolInfo("http-get:*:video/x-motion-jpeg:*"),
			new ProtocolInfo("http-get:*:video/mpeg:*"),
			new ProtocolInfo("http-get:*:video/mp2p:*"),
			new ProtocolInfo("http-get:*:video/mp2t:*"),
			new ProtocolInfo("http-get:*:video/mpeg2:*"),
			new ProtocolInfo("http-get:*:video/mp4:*"),
			new ProtocolInfo("http-get:*:video/x-nerodigital-ps:*"),
			new ProtocolInfo("http-get:*:video/quicktime:*"),
			new ProtocolInfo("http-get:*:video/x-ms-avi:*"),
			new ProtocolInfo("http-get:*:video/x-matroska:*"),
			new ProtocolInfo("http-get:*:video/3gpp:*"),
			new ProtocolInfo("http-get:*:video/x-msvideo:*"),
			new ProtocolInfo("http-get:*:video/x-sgi-movie:*"),
			new ProtocolInfo("http-get:*:video/isivideo:*"),
			new ProtocolInfo("http-get:*:video/x-mng:*"),
			new ProtocolInfo("http-get:*:video/vnd.rn-realvideo:*"),
			new ProtocolInfo("http-get:*:video/vdo:*"),
			new ProtocolInfo("http-get:*:video/vivo:*"),
			new ProtocolInfo("http-get:*:video/x-ms-wm:*"),
			new ProtocolInfo("http-get:*:video/MP4V-ES:*"),
			new ProtocolInfo("http-get:*:video/x-flv:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:audio/mpeg:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:audio/x-ms-wma:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:video/mpeg:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:video/x-ms-wmv:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:PCMU:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:PCMA:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:H261:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:MP2T:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:H263:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:H264:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:H264-SVC:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:MP2P:*"), new ProtocolInfo(
					"rtsp-rtp-udp:*:MP1S:*"));

	/**
	 * Buffers AVTransport state-variable changes until fired; the parser turns them into the
	 * LastChange event XML that subscribers receive.
	 */
	protected final LastChange avTransportLastChange = new LastChange(
			new AVTransportLastChangeParser());
	/**
	 * Same role for RenderingControl changes such as volume and mute.
	 */
	protected final LastChange renderingControlLastChange = new LastChange(
			new RenderingControlLastChangeParser());

	/**
	 * Reads the UPnP annotations on a service class into LocalService metadata; shared by
	 * AVTransport and RenderingControl, while the ConnectionManager is read with its own binder
	 * instance.
	 */
	protected final LocalServiceBinder binder = new AnnotationLocalServiceBinder();

	/**
	 * 媒体播放器管理器与DLNA 媒体播放器视图的 map 映射表
	 * <p/>
	 * 实现：{@link SWMediaPlayers}
	 */
	protected final Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> mediaPlayers;

	/**
	 * mInstanceNumber is handed straight to SWMediaPlayers. Any ValidationException while building
	 * the device surfaces as a RuntimeException, so a constructed renderer always has a device.
	 */
	public DLNAMediaRenderer(Context mContext, int mInstanceNumber) {
		super();
		this.mContext = mContext;
		// Created first because both service factories below capture mediaPlayers; SWMediaPlayers
		// receives this renderer while device and the service managers are still unassigned.
		mediaPlayers = new SWMediaPlayers(mContext, mInstanceNumber, this);

		// The manager gets a null service class because createServiceInstance is overridden to
		// build the instance directly, with sourceProtocols as both the source and the sink list.
		LocalService<ConnectionManagerService> connectionManagerService = new AnnotationLocalServiceBinder()
				.read(ConnectionManagerService.class);
		connectionManagerService
				.setManager(new DefaultServiceManager<ConnectionManagerService>(
						connectionManagerService, null) {
					@Override
					protected ConnectionManagerService createServiceInstance()
							throws Exception {
						return new ConnectionManagerService(sourceProtocols,
								sourceProtocols);
					}
				});

		// Turns SWAVTransportService's annotations into the service metadata that the device
		// description publishes.
		LocalService<SWAVTransportService> avTransportService = binder
				.read(SWAVTransportService.class);
		// DefaultServiceManager calls createServiceInstance lazily on first access, so the
		// AVTransport instance, wired to the shared LastChange and player map, exists only once
		// Cling first needs it.
		avTransport = new DefaultServiceManager<SWAVTransportService>(
				avTransportService) {

			@Override
			protected SWAVTransportService createServiceInstance()
					throws Exception {
				return new SWAVTransportService(avTransportLastChange,
						mediaPlayers);
			}
		};
		// Without setManager Cling has no implementation to invoke this service's actions on.
		avTransportService.setManager(avTransport);

		LocalService<SWAudioRenderingControl> renderingControlService = binder
				.read(SWAudioRenderingControl.class);
		// Built lazily the same way; the debug line marks the moment Cling first creates the
		// RenderingControl instance.
		renderingControl = new DefaultServiceManager<SWAudioRenderingControl>(
				renderingControlService) {
			@Override
			protected SWAudioRenderingControl createServiceInstance()
					throws Exception {
				LogUtil.getInstance().debug("SWAudioRenderingControl createServiceInstance()");

				return new SWAudioRenderingControl(
						renderingControlLastChange, mediaPlayers);
			}
		};
		renderingControlService.setManager(renderingControl);
		try {

			// Used only when no name is stored in system settings; see createDeviceName.
			String prefix = "魔百盒-Mixed-";
			String deviceName = createDeviceName(prefix);
			
			// UDN 标识由设备名称派生
			String udnStr = "DMR:"+deviceName;
			// Because the hash input depends only on the device name, an unchanged name yields the
			// same UDN across restarts, while renaming the device gives control points a new
			// identity.
			udnStr = Md5Utils.getMD5String(udnStr);
			LogUtil.getInstance().debug("name=" + deviceName);
			LogUtil.getInstance().debug("id=" + udnStr);

			UDN udn = new UDN(udnStr);

			LogUtil.getInstance().debug("udn=" + udn);
			DlnaPreference dlnaPreference = new DlnaPreference(mContext);
			// The bar code read from preferences is appended to the manufacturer text, so it
			// appears in the published device description.
			String barcode = dlnaPreference.getBarCode();
			LogUtil.getInstance().debug("barcode=" + barcode);
			// LocalDevice validates the assembled description and throws ValidationException,
			// caught below, if it is inconsistent. The type is UDA MediaRenderer version 1, with a
			// single 48-pixel icon and the three services.
			device = new LocalDevice(
					new DeviceIdentity(udn),
					new UDADeviceType("MediaRenderer", 1),
					new DeviceDetails(
							deviceName,
							new ManufacturerDetails(
									"CMCC Corporation + barcode:" + barcode),
							new ModelDetails("Media Player Sharing",
									"CMCC DMR", "v2")),

					new Icon[] { createDefaultDeviceIcon(
							"img/48/mediarenderer.png", "-dmr") },
					new LocalService[] { avTransportService,
							renderingControlService, connectionManagerService

					});
			// Creates fresh identity, type and details objects only for their string form in the
			// log; this logged copy carries the manufacturer text without the bar code.
			LogUtil.getInstance().debug("---DMR LocalDevice----"
					+ "udn=" + udn
					+ "--identity=" + new DeviceIdentity(udn)
					+ "---DeviceType=" + new UDADeviceType("MediaRenderer", 1)
					+ "---DeviceDetail="
					+ new DeviceDetails(
					deviceName,
					new ManufacturerDetails("CMCC Corporation"),
					new ModelDetails("Media Player Sharing", "CMCC DMR", "v2"))
					+ "--avTransportService=" + avTransportService
					+ "--renderingControlService=" + renderingControlService
					+ "--connectionManagerService=" + connectionManagerService);
		} catch (ValidationException ex) {
			// Wrapped unchecked so the constructor declares no checked exception.
			throw new RuntimeException(ex);
		}
		LogUtil.getInstance().debug("DMR-设备创建完成-");
	}

	/**
	 * Loads a PNG from the classpath and wraps it as a 48x48 Icon of depth 8 whose URI is posFix.
	 * getResourceAsStream returns null when the path is not found. Any failure is logged and
	 * rethrown as a RuntimeException, which the constructor does not catch, so renderer creation
	 * fails.
	 */
	private Icon createDefaultDeviceIcon(String path, String posFix) {
		InputStream inputStream = null;
		try {
			
			inputStream = getClass().getResourceAsStream(path);
			LogUtil.getInstance().debug("InputStream===" + inputStream);

			return new Icon("image/png", 48, 48, 8, posFix, inputStream);
		} catch (Exception e) {
			LogUtil.getInstance().error(
					"=设备创建图标失败==============" + e);
			throw new RuntimeException("Could not load icon: " + path, e);
		} finally {
			// Runs whether or not the Icon was built; a failure to close is only printed and does
			// not replace the result.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the string stored under the secure setting stb_name, or, when that is null or blank,
	 * devicePrefix followed by the last six characters of Build.SERIAL. Example: serial
	 * 0123456789AB has 12 characters, substring(6) gives 6789AB, so the name is the prefix plus
	 * 6789AB; a serial of six or fewer characters is used whole. A null devicePrefix skips every
	 * lookup and returns the literal text null.
	 */
	private String createDeviceName(String devicePrefix) {
		String friendlyName = "null";
		if (devicePrefix != null) {
			friendlyName = android.provider.Settings.Secure.
                    getString(mContext.getContentResolver(), 
                    		"stb_name");
			// trim() makes a whitespace-only stored name count as missing.
			if (friendlyName == null || friendlyName.trim().length() == 0) {
				String serial = android.os.Build.SERIAL;
				serial = serial.length() > 6 ? serial
						.substring(serial.length() - 6) : serial;
				friendlyName = devicePrefix + serial;
			}
		}
		return friendlyName;
	}

	public ServiceManager<SWAVTransportService> getAvTransport() {
		return avTransport;
	}

	public LastChange getAvTransportLastChange() {
		return avTransportLastChange;
	}

	/**
	 * 获得 UPnP 标准 LocalDevice 的设备对象
	 *
	 * @return 返回 {@link DLNAMediaRenderer#device}
	 */
	public LocalDevice getDevice() {
		return device;
	}

	/**
	 * Synchronized on the renderer like stopAllMediaPlayers, but it returns the map itself, not a
	 * copy.
	 */
	public synchronized Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> getMediaPlayers() {
		return mediaPlayers;
	}

	public ServiceManager<SWAudioRenderingControl> getRenderingControl() {
		return renderingControl;
	}

	public LastChange getRenderingControlLastChange() {
		return renderingControlLastChange;
	}

	/**
	 * Starts a new background thread that loops forever: fire both LastChange buffers through
	 * their managers' PropertyChangeSupport so subscribed control points receive the queued
	 * changes, then sleep for LAST_CHANGE_FIRING_INTERVAL_MILLISECONDS. It reads avTransport and
	 * renderingControl, so it belongs after construction; each call starts another thread.
	 */
	protected void runLastChangePushThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						avTransportLastChange.fire(avTransport
								.getPropertyChangeSupport());

						renderingControlLastChange.fire(renderingControl
								.getPropertyChangeSupport());

						Thread.sleep(DLNAMediaRenderer.LAST_CHANGE_FIRING_INTERVAL_MILLISECONDS);
					}
				} catch (Exception ex) {
					LogUtil.getInstance().error(ex.toString());
				}
			}
		}.start();
	}

	/**
	 * Walks every player while holding the renderer's lock and logs the instance id of each one
	 * whose transport state is not NO_MEDIA_PRESENT; the STOPPED test adds no case, because
	 * STOPPED already differs from NO_MEDIA_PRESENT.
	 */
	public synchronized void stopAllMediaPlayers() {

		for (SWMediaPlayerDMR player : mediaPlayers.values()) {

			TransportState currentTransportState = player
					.getCurrentTransportInfo().getCurrentTransportState();
			// 跳过【空片源】的播放器
			if (!currentTransportState.equals(TransportState.NO_MEDIA_PRESENT)
					|| currentTransportState.equals(TransportState.STOPPED)) {
				LogUtil.getInstance().debug(
						"Stopping player instance: "
								+ player.getInstanceId());
			}

		}

	}

}
