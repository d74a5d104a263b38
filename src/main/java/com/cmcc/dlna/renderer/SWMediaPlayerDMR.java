/*
 * Implements the control side of a UPnP/DLNA media renderer on Android. setURI parses the sender's
 * DIDL-Lite metadata into a prepared MediaInfo, and play then hands video items to a static
 * DLNAIjkplayerDMRInterface callback that drives the real player. Transport state is published
 * through the AVTransport LastChange, both from the control methods and from a broadcast receiver
 * that follows the player's status broadcasts. mPreMediaInfo holds the item from the latest
 * accepted setURI and mLastMediaInfo the item last played, so play needs an earlier setURI. stop
 * is delayed 500 ms through a Handler, and a play in that window cancels it.
 */
package com.cmcc.dlna.renderer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cmcc.data.DlnaPushContentlList;
import com.cmcc.data.MediaInfo;
import com.cmcc.dlna.renderer.model.SWMediaInfo;
import com.cmcc.dlna.renderer.model.SWPositionInfo;
import com.cmcc.dlna.util.LogUtil;
import com.cmcc.dlna.util.MediaParams;
import com.cmcc.dlna.util.SWUtil;
import com.elvilio.client.wsc.bean.Content;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.item.Item;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SWMediaPlayerDMR{

	/**
	 * AVTransport instance id, used as the key whenever a transport value is evented into
	 * avTransportLastChange.
	 */
	private final UnsignedIntegerFourBytes instanceId;
	private final LastChange avTransportLastChange;
	/**
	 * Stored and returned by its getter only; no method here writes evented values to it.
	 */
	private final LastChange renderingControlLastChange;
    /**
     * Replaced by a new TransportInfo on every state change rather than changed in place; volatile
     * so unsynchronized readers see the latest reference.
     */
    private volatile TransportInfo currentTransportInfo = new TransportInfo();
    /**
     * Recreated for each new track in setUrl; its times are refreshed from the player callback by
     * updateInfo and getCurrentPositionInfo.
     */
    private SWPositionInfo currentPositionInfo = new SWPositionInfo();
    private SWMediaInfo currentMediaInfo = new SWMediaInfo();
    /**
     * Item built by the latest accepted setURI; play and doRunIjkplayer return early while it is
     * null.
     */
    private MediaInfo mPreMediaInfo = null;
    /**
     * Item last handed to play. The delayed STOP and the PLAYSTATUS_MIXDLNA_PULL broadcast clear
     * it, so the next play starts the player again instead of resuming.
     */
    private MediaInfo mLastMediaInfo = null;
    private static final String SEP1 = "#*&";
    /**
     * Static, so one callback is shared by every instance; each video control path checks it for
     * null before calling it.
     */
    private static DLNAIjkplayerDMRInterface dLNAIjkplayerDMRCallBack;
    
    /**
     * Text of a mediainfo element found in the latest metadata; copied into mPreMediaInfo as its
     * didl and later read as JSON by doRunIjkplayer.
     */
    private String migumedinfo;
    
	private final String VIDEO_ACTION = "com.cmcc.action.mix.DLNA_VIDEO";
	private final String MUSIC_ACTION = "com.cmcc.action.mix.DLNA_MUSIC";
	private final String PHOTO_ACTION = "com.cmcc.action.mix.DLNA_PHOTO";
	/**
	 * Set by play from the prepared item's media type; only VIDEO_ACTION routes pause, seek,
	 * volume and mute to the callback, and it stays null until the first successful play.
	 */
	private String actionName;
	private final Context mContext;
	/**
	 * Static counter raised by each play that resolves a media type; stop stamps it into the STOP
	 * message so the handler can tell whether a play happened in between.
	 */
	private static int mTransactionNum = 0;
	/**
	 * Previous status from the player broadcast, used to avoid publishing STOPPED twice in a row.
	 */
	private int lastStatus = MediaParams.PLAYSTATUS_NOT_START;
	/**
	 * Set when setURI rejects a call as too fast; the next play consumes it and returns without
	 * playing.
	 */
	private boolean tofastplay=false;
	/**
	 * Ordinals of these constants are used as Message.what values.
	 */
	private enum HandlerEnum {INFO,STOP};
	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
	 * object must be created on a thread that has one.
	 */
	private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// msg.what must be a valid ordinal of HandlerEnum, otherwise the array lookup throws.
    		HandlerEnum type = HandlerEnum.values()[msg.what];
	    	 switch(type) {
		     case INFO:
		    	 MediaInfo mediainfo = (MediaInfo)msg.obj;
		    	 break;
		     case STOP:
		    	 LogUtil.getInstance().debug(msg.arg1+ "==stop==" +mTransactionNum);
		    	 // only stop if no new play happened since stop() was called
		    	 if(msg.arg1 == mTransactionNum) {
		    		if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
		    			LogUtil.getInstance().debug("===new==stop=actionName==" + actionName+ "==dLNAIjkplayerDMRCallBack==" +dLNAIjkplayerDMRCallBack);
		    			dLNAIjkplayerDMRCallBack.stop();
		    		}
						
		    		// Same lock as the synchronized methods, so clearing mLastMediaInfo cannot
		    		// interleave with play reading it.
		    		synchronized (SWMediaPlayerDMR.this) {
		    			mLastMediaInfo = null;
		    		}
		    	}
		    	 break;
		     }
    	}
    };
    /**
     * Starting at -5 makes the first setURI always fall outside the 5000 ms window.
     */
    private long lastsetURI = -5;
	/**
	 * Translates the player's status codes into UPnP transport states; statuses that map to no
	 * case publish nothing but are still recorded in lastStatus.
	 */
	private BroadcastReceiver myBoradcastReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.getInstance().debug("=========onReceive====" + intent.getAction());
			if ("com.cmcc.action.SWMEDIA_PLAY_STATUS".equals(intent.getAction())) {
				int status = intent.getIntExtra("status", MediaParams.PLAYSTATUS_UNKOWN);
				// The "data" extra may be absent, giving null; updateInfo tolerates a null
				// argument.
				MediaInfo mMediaInfo = intent.getParcelableExtra("data");
				LogUtil.getInstance().debug("=========onReceive===status=" + status + " lastStatus=" + lastStatus);
				switch (status) {
					case MediaParams.PLAYSTATUS_STOP:
						if (lastStatus != MediaParams.PLAYSTATUS_STOP) {
				    		LogUtil.getInstance().debug("==handleMessage=transportStateChanged = STOPPED");
						    transportStateChanged(TransportState.STOPPED);
						}
					
						break;
					case MediaParams.PLAYSTATUS_PAUSE:
						LogUtil.getInstance().debug("==handleMessage=transportStateChanged = PAUSED_PLAYBACK");
						transportStateChanged(TransportState.PAUSED_PLAYBACK);
						break;
					case MediaParams.PLAYSTATUS_NORMAL_PLAY:
						LogUtil.getInstance().debug("==handleMessage=transportStateChanged = PLAYING");
						transportStateChanged(TransportState.PLAYING);
						updateInfo(mMediaInfo);
						break;
					// Treated like a stop that also forgets the last played item, so a following
					// play of the same URL starts the player again rather than resuming.
					case MediaParams.PLAYSTATUS_MIXDLNA_PULL:
					    if (lastStatus != MediaParams.PLAYSTATUS_STOP) {
					    	LogUtil.getInstance().debug("==handleMessage=transportStateChanged = STOPPED");
					    	transportStateChanged(TransportState.STOPPED);
					    }

					    synchronized (SWMediaPlayerDMR.this) {
					    	mLastMediaInfo = null;
					    }
					    LogUtil.getInstance().debug("== handle MediaParams.PLAYSTATUS_STOP at broadcast,mLastMediaInfo=" + mLastMediaInfo);
						break;
					case MediaParams.PLAYSTATUS_NOT_START:
						LogUtil.getInstance().debug("==handleMessage=transportStateChanged = NO_MEDIA_PRESENT");
						transportStateChanged(TransportState.NO_MEDIA_PRESENT);
						break;
					default:
						break;
				}

				// Stored after the switch so the STOPPED checks above compare against the previous
				// broadcast, not this one.
				lastStatus = status;
			}
		}
	};
	/**
	 * Registers the status receiver at once, so player broadcasts can change transport state even
	 * before any setURI arrives.
	 */
	public SWMediaPlayerDMR( final UnsignedIntegerFourBytes instanceId, final LastChange avTransportLastChange,final LastChange renderingControlLastChange,Context context) {
		LogUtil.getInstance().debug("=========调用SWMediaPlayer构造====");
		this.mContext = context;
		this.instanceId = instanceId;
		this.avTransportLastChange = avTransportLastChange;
		this.renderingControlLastChange = renderingControlLastChange;
		mContext.registerReceiver(myBoradcastReciver, new IntentFilter("com.cmcc.action.SWMEDIA_PLAY_STATUS"));
		LogUtil.getInstance().debug("=========registerReceiver====" + "com.cmcc.action.SWMEDIA_PLAY_STATUS");
	}
	
	/**
	 * Parses the metadata into a DOM, writes fixed namespace declarations onto the root element as
	 * plain attributes (replacing any with the same name), turns a root attribute named qq into an
	 * xmlns:qq declaration, and serializes the tree back to a string for Cling's DIDLParser.
	 */
	private String dealWithDIDL(String currentMetadata) throws IOException, ParserConfigurationException, TransformerException, SAXException{
		StringReader read = new StringReader(currentMetadata);
		InputSource source = new InputSource(read);
		// 创建DocumentBuilderFactory的对象dbf
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// reject DOCTYPE declarations so external entities cannot be resolved
		try {
			// If the parser does not support this feature, the fallback turns off entity reference
			// expansion instead.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}
		// 创建DocumentBuilder的对象db
		DocumentBuilder db = dbf.newDocumentBuilder();
		// 调用DocumentBuilder的parse()方法得到一个doc的对象
		Document doc = db.parse(source);
		Element rootElement = doc.getDocumentElement();
		rootElement.setAttribute("xmlns", "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/");
		rootElement.setAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
		rootElement.setAttribute("xmlns:upnp","urn:schemas-upnp-org:metadata-1-0/upnp/");
		rootElement.setAttribute("xmlns:dlna","urn:schemas-dlna-org:metadata-1-0/");
		rootElement.setAttribute("xmlns:sec","http://www.sec.co.kr/");
		if( rootElement.hasAttribute("qq")){
			rootElement.setAttribute("xmlns:qq", rootElement.getAttribute("qq"));
			rootElement.removeAttribute("qq");
		}
		
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// The serialized output keeps an XML declaration, marked standalone="yes", and adds no
		// indentation.
		transformer.setOutputProperty(OutputKeys.INDENT, "no");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        
		DOMSource domsource = new DOMSource(doc);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		StreamResult target = new StreamResult(os);
		transformer.transform(domsource, target);
		// ByteArrayOutputStream.toString decodes with the platform default charset.
		return os.toString();
	}
	
	/**
	 * Builds the content list for the player: when the stored didl parses into a non-empty
	 * DlnaPushContentlList, its list is used; otherwise a single video Content is made from the
	 * prepared URL and name. Callers have already checked the callback for null; JSON errors
	 * propagate to play's catch.
	 */
	private void doRunIjkplayer() {
		if(mPreMediaInfo == null) {
			LogUtil.getInstance().debug("== doRunIjkplayer error mPreMediaInfo is null");
			return;
		}
		String didl = mPreMediaInfo.getDidl();
		LogUtil.getInstance().debug("run doRunIjkplayer()");
		LogUtil.getInstance().debug("---didl==" + didl);
		DlnaPushContentlList dlnapushCotentlList = JSON.parseObject(
				didl, DlnaPushContentlList.class);
		if (dlnapushCotentlList != null && dlnapushCotentlList.getList() != null && dlnapushCotentlList.getList().size() > 0) {
				mPreMediaInfo.setContents(dlnapushCotentlList.getList());
			dLNAIjkplayerDMRCallBack.runIjkplayer(mPreMediaInfo);
		} else {
			// Fallback entry with the URL as both play URLs, zeroed counters and all skip and
			// multi-video flags off.
			List<Content> list = new ArrayList<>();
			Content content = new Content();
			content.setObjType("video");
			content.setUrl(mPreMediaInfo.getUrl());
			content.setTvPlayUrl(mPreMediaInfo.getUrl());
			content.setPContentId("contentId=;nodeId=null;objType=video;");
			content.setName(mPreMediaInfo.getName());
			content.setNext(0);
			content.setEpisodeCode("-1");
			content.setIsMultiVideoMode(false);
			content.setDelBook(false);
			content.setSkipEnd(false);
			content.setSkipStart(false);
			content.setIntergrity(0);
			content.setBroadcastType(0);
			content.setFormType(0);
			content.setCurrentTime(0);
			list.add(content);
			mPreMediaInfo.setContents(list);
			dLNAIjkplayerDMRCallBack.runIjkplayer(mPreMediaInfo);
		}
	}
	

	/**
	 * Converts a DIDL duration string to whole seconds, dropping any fraction. Example:
	 * "01:02:03.500" becomes "01:02:03", then 1*3600 + 2*60 + 3 = 3723; "04:05" gives 245; "75"
	 * gives 75. Null or empty input, four or more colon parts, and unparsable numbers all give 0,
	 * since the total is assigned only after the whole sum parses.
	 */
	private int getDuration(String duration){
		int totalReduration = 0;
		if(duration==null || duration.equals("")){
			return 0;
		}
		try {
			if(duration.contains(".")){
				String[] ss = duration.split("\\.");
				duration = ss[0];
			}
			if(duration.contains(":")){
				String[] duraArray = duration.split(":");
				if(duraArray.length == 3){
					totalReduration =Integer.parseInt(duraArray[0])*60*60 +Integer.parseInt(duraArray[1])*60 +Integer.parseInt(duraArray[2]);
				}else if(duraArray.length ==2){
					totalReduration = Integer.parseInt(duraArray[0])*60 +Integer.parseInt(duraArray[1]);
				}
			}else{
				totalReduration = Integer.parseInt(duration);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.getInstance().error("===Exception=" + e);
		}
		return totalReduration;
	}

	/**
	 * Static setter, so the callback it installs is used by every instance.
	 */
	public static void setDLNAIjkplayerDMRCallBack(
			DLNAIjkplayerDMRInterface dLNAIjkplayerDMRInterfaceCallBack) {
		dLNAIjkplayerDMRCallBack = dLNAIjkplayerDMRInterfaceCallBack;
	}

	/**
	 * 播放网络地址
	 */
	private void setUrl(URI uri, String currentMetadata){

		// Turns a URI and its metadata into a new prepared MediaInfo, resets the media and
		// position info for the new track, and publishes TRANSITIONING then STOPPED; nothing is
		// played until play is called.
		LogUtil.getInstance().debug("===currentURIMetaData=" +currentMetadata);
		LogUtil.getInstance().debug("===setURI==uri=" + uri);
		// Cleared before parsing so an earlier item's mediainfo cannot carry over; if parsing
		// throws, the value reached before the failure is kept.
		migumedinfo = null;
		try {
			parseXMLWithPull(currentMetadata);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		MediaInfo mediaInfo = new MediaInfo();
		// Each DIDL item writes into the same MediaInfo, so with several items the later one's
		// fields win.
		if (currentMetadata != null && !currentMetadata.equals("")){
			try{
				DIDLParser parser = new DIDLParser();
				currentMetadata = dealWithDIDL(currentMetadata);
				LogUtil.getInstance().debug("=== after dealWithDIDL,currentURIMetaData=" +currentMetadata);
				DIDLContent didl = parser.parse(currentMetadata);
				for (int i = 0; i < didl.getItems().size(); i++) {
					Item item = didl.getItems().get(i);

					List<DIDLObject.Property> pro = item.getProperties();
					String protocolInfo = "";
					try {
						Res resource = item.getFirstResource();
						protocolInfo = resource.getProtocolInfo().toString();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					LogUtil.getInstance().debug("===protocolInfo===" + protocolInfo);
					// Media type comes from the first resource's protocolInfo, checked in the
					// order video, image, audio. Example: "http-get:*:audio/mpeg:*" gives audio;
					// an empty or unmatched string falls back to video.
					if (protocolInfo.contains("video")) {
						mediaInfo.setMime_type("video");
					} else if (protocolInfo.contains("image")) {
						mediaInfo.setMime_type("image");
					} else if (protocolInfo.contains("audio")) {
						mediaInfo.setMime_type("audio");
					}else {
						mediaInfo.setMime_type("video");
					}
					try {
						mediaInfo.setName(item.getTitle());
					} catch (Exception e) {
						mediaInfo.setName("");
						e.printStackTrace();
					}
					for (int j = 0; j < pro.size(); j++) {
						String value = "";
						// Placeholder so a failed lookup leaves value empty instead of leaving
						// property unset.
						DIDLObject.Property property = new DIDLObject.Property() {
						};
						try {
							property = pro.get(j);
							value = property.getValue().toString();
							LogUtil.getInstance().debug(property.getDescriptorName().toString() + " = " + value);
						} catch (Exception e) {
							e.printStackTrace();
						}
							
						// albumArtURI and icon both feed the thumbnail, so whichever comes later
						// in the property list wins.
						if (property.getDescriptorName().equals("albumArtURI")){
							mediaInfo.setThumbnails_url(value);
						}else if(property.getDescriptorName().equals("icon")){
							mediaInfo.setThumbnails_url(value);
						}else if(property.getDescriptorName().equals("artist")){
							mediaInfo.setArtist(value);
						}else if(property.getDescriptorName().equals("album")){
							mediaInfo.setAlbum(value);
						}
					}	
					Res res = item.getFirstResource();
					if(res!=null){
						Long size = res.getSize();
						if(size!=null){
							mediaInfo.setSize(size);
						}
						// Duration is stored in seconds as computed by getDuration.
						int duration = getDuration(res.getDuration());
						mediaInfo.setDuration(duration);
					}
					// A typed UPnP album property overrides any album value set in the loop above.
					DIDLObject.Property albumProperty = item.getFirstProperty(DIDLObject.Property.UPNP.ALBUM.class);
					if(albumProperty!=null){
						mediaInfo.setAlbum((String)albumProperty.getValue());
					}
					LogUtil.getInstance().debug("====artist====" + mediaInfo.getArtist());
					// The item's creator is used only when no artist property supplied a value.
					if (mediaInfo.getArtist() == null || mediaInfo.getArtist().equals("")) {
						mediaInfo.setArtist(item.getCreator());
					}
					
				}
			}catch(Exception e){
				LogUtil.getInstance().error("====Exception====" + e);
				e.printStackTrace();
			}
		}
		// Only reached without a type when there was no metadata or parsing failed first; the type
		// is then guessed from the URI text.
		if (mediaInfo.getMime_type() == null) {
			mediaInfo.setMime_type(MediaParams.getMediaType(uri.toString().trim()));
		}
		// The playback URL has "&amp;" unescaped, while the media and position info below keep the
		// raw URI string.
		mediaInfo.setUrl(uri.toString().replaceAll("&amp;", "&"));
		LogUtil.getInstance().debug("====type==" + mediaInfo.getMime_type());
		currentMediaInfo = new SWMediaInfo();
		
		currentMediaInfo.setCurrentURI(uri.toString());
		currentMediaInfo.setCurrentURIMetaData(currentMetadata);
		
		currentPositionInfo = new SWPositionInfo();
		currentPositionInfo.setTrackURI(uri.toString());
		// A new track always starts as track number 1.
		currentPositionInfo.setTrack(new UnsignedIntegerFourBytes(1));
		
		try {
			LogUtil.getInstance().debug("======url========" + currentMediaInfo.getCurrentURI());
			if (mPreMediaInfo == null || !mediaInfo.getMime_type().equals(mPreMediaInfo.getMime_type())) {
				LogUtil.getInstance().debug("change player , stop===");
			} else {
				if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack != null) {
					LogUtil.getInstance().debug("===old==stop=actionName==" + actionName+ "==dLNAIjkplayerDMRCallBack==" +dLNAIjkplayerDMRCallBack);
				}
			}
		} catch (Exception e) {
			LogUtil.getInstance().error("Exception===" + e);
			e.printStackTrace();
		}
		// Only the prepared item changes here; mLastMediaInfo is left alone so play can compare
		// the old and new URLs.
		mPreMediaInfo = mediaInfo;
		LogUtil.getInstance().debug("== migumedinfo="+migumedinfo);
		mPreMediaInfo.setDidl(migumedinfo);

		LogUtil.getInstance().debug("==setUrl=transportStateChanged = TRANSITIONING+STOPPED");

		// The final state is STOPPED, whose only allowed transport action is Play.
		transportStateChanged(TransportState.TRANSITIONING);
		transportStateChanged(TransportState.STOPPED);

	}
	
    /**
     * Called on each PLAYING broadcast. For video it copies the player's duration and position,
     * treated as seconds and formatted by ModelUtil.toTimeString (for example 3723 becomes
     * "01:02:03"); -1 from the callback means unknown and leaves that field unchanged.
     */
    private void updateInfo(MediaInfo mMediaInfo){
    	LogUtil.getInstance().debug("DMR update info start");
    	if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
	    	try {
	    		int currentTime = dLNAIjkplayerDMRCallBack.getCurrentTime();
	    		int totalTime = dLNAIjkplayerDMRCallBack.getDuration();
				if (totalTime!=-1) {
					currentMediaInfo.setMediaDuration(ModelUtil.toTimeString(totalTime));
					currentPositionInfo.setTrackDuration(ModelUtil.toTimeString(totalTime));
				} 
				if (currentTime!=-1) {

					currentPositionInfo.setRelTime(ModelUtil.toTimeString(currentTime));
					currentPositionInfo.setAbsTime(ModelUtil.toTimeString(currentTime));
				}
				LogUtil.getInstance().debug("DMR update info ModelUtil.toTimeString(totalTime)="+ModelUtil.toTimeString(totalTime) + " ModelUtil.toTimeString(currentTime)= " + ModelUtil.toTimeString(currentTime));
			}catch(Exception e) {
				e.printStackTrace();
			}
    	}
    	// Keeps the reported current URI in step with what the player says it is playing.
    	if (mMediaInfo != null && currentMediaInfo != null) {
			currentMediaInfo.setCurrentURI(mMediaInfo.getUrl());
		}
    }


    /**
     * Maps the media type to one of the three action strings; any other or missing type gives
     * null, which makes play refuse to start.
     */
    public String getActionByType(MediaInfo mediaInfo){
    	String actionstr = null;
		if (mediaInfo == null || mediaInfo.getMime_type() == null){
			return null;
		}
		String mineType = mediaInfo.getMime_type();
		if("video".equals(mineType)){
			actionstr =  VIDEO_ACTION;
		}
		else if ("image".equals(mineType)){
			actionstr = PHOTO_ACTION;
		}
		else if ("audio".equals(mineType)){
			actionstr = MUSIC_ACTION;
		}
    	return actionstr;
    }
   

	public LastChange getAvTransportLastChange() {
		return avTransportLastChange;
	}
	
	/**
	 * Returns the live object, not a copy.
	 */
	public synchronized SWMediaInfo getCurrentMediaInfo() {
		LogUtil.getInstance().debug("==getCurrentMediaInfo= " + currentMediaInfo.toString());
		return currentMediaInfo;
	}
	/**
	 * For video with a callback, fills the cached position from the player and returns null when
	 * either the time or the duration is -1; otherwise, or when the callback throws, it returns
	 * the cached position unchanged.
	 */
	public synchronized PositionInfo getCurrentPositionInfo() {

		if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
		try {
			int currentTime = dLNAIjkplayerDMRCallBack.getCurrentTime();
			int totalTime = dLNAIjkplayerDMRCallBack.getDuration();
			if (currentTime!=-1 && totalTime!=-1) {
				LogUtil.getInstance().debug("===PositionInfo==currentTime=" + currentTime);
				LogUtil.getInstance().debug("===PositionInfo==duration=" + totalTime);
				currentPositionInfo.setTrackDuration(ModelUtil.toTimeString(totalTime));
				currentPositionInfo.setRelTime(ModelUtil.toTimeString(currentTime));
				currentPositionInfo.setAbsTime(ModelUtil.toTimeString(currentTime));
			}
			else {
				return null;
			}
		}catch(Exception e) {
			e.printStackTrace();
			LogUtil.getInstance().error("===Exception=" + e);
		}}
		return currentPositionInfo;
	}
	
	public synchronized TransportInfo getCurrentTransportInfo() {
		return currentTransportInfo;
	}
	public UnsignedIntegerFourBytes getInstanceId() {
		return instanceId;
	}
	public LastChange getRenderingControlLastChange() {
		return renderingControlLastChange;
	}
	
	/**
	 * Returns -1 when nothing is playing as video or no callback is installed.
	 */
	public synchronized double getVolume() {
		LogUtil.getInstance().debug("==getVolume=====");
		double volumne = -1;
		if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
			volumne = dLNAIjkplayerDMRCallBack.getVolume();
		} 
		return volumne;
	}
	
	/**
	 * Pull-parses the metadata. A start tag named mediainfo sets migumedinfo to its text, and the
	 * last such tag wins; any other start tag sets it to an empty string only while it is still
	 * null. The result is null with no start tags, empty with tags but no mediainfo, and the
	 * element text otherwise. nextText leaves the parser on the matching end tag, so the loop's
	 * next() continues after it.
	 */
	public void parseXMLWithPull(String xmlData) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(new StringReader(xmlData));
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = xmlPullParser.getName();
			switch (eventType) {
				case XmlPullParser.START_TAG: {
					if ("mediainfo".equals(nodeName)) {
						migumedinfo = xmlPullParser.nextText();
						LogUtil.getInstance().debug("mediainfo is " + migumedinfo);
					}else if (migumedinfo == null){
						migumedinfo = "";
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					if ("mediainfo".equals(nodeName)) {
					}
					break;
				}
				default:
					break;
			}
			eventType = xmlPullParser.next();
		}
	}
	/**
	 * PAUSED_PLAYBACK is published whatever the media type, even when no player call is made.
	 */
	public synchronized void pause() {
		LogUtil.getInstance().debug("==pause======mSWMediaPlayer=");
    	if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
			dLNAIjkplayerDMRCallBack.pause();
    	}
    	transportStateChanged(TransportState.PAUSED_PLAYBACK);
	}
	
	/**
	* 播放
	*/
	public synchronized void play() {
		// Video dispatch: a changed URL restarts the player; the same URL resumes if the player
		// activity is running and restarts it otherwise; with no previous item, a paused player is
		// resumed or restarted the same way, and anything else starts the player. Non-video types
		// reach no player, yet mLastMediaInfo is still set and PLAYING published.
		if(mPreMediaInfo == null) {
			LogUtil.getInstance().debug("== play error mPreMediaInfo is null");
			return;
		}
		LogUtil.getInstance().debug("===============play===");
		LogUtil.getInstance().debug("--System.currentTimeMillis()=" + System.currentTimeMillis());
    	// Checked before the pending STOP is removed, so a play dropped here does not cancel a
    	// stop already scheduled.
    	if(tofastplay){
    		tofastplay = false;
    		LogUtil.getInstance().debug("==tofastplay=false 近场连续投屏太快，屏蔽这次play");
			return;
		}

		LogUtil.getInstance().debug("prepare play mediainfo :" + mPreMediaInfo);
		// Cancels a stop issued within the last 500 ms so it cannot end the playback started
		// below.
		mHandler.removeMessages(HandlerEnum.STOP.ordinal());

		try {
			if (mPreMediaInfo == null) {
				LogUtil.getInstance().debug("Not found MediaInfo，Can not play.");
				return;
			}
			if (mLastMediaInfo != null) {
				LogUtil.getInstance().debug("==mLastMediaInfo =" + mLastMediaInfo.toString());
				LogUtil.getInstance().debug("mPreMediaInfo.getMime_type()=" + mPreMediaInfo.getMime_type() + ",mLastMediaInfo.getMime_type()=" + mLastMediaInfo.getMime_type());
			}
			LogUtil.getInstance().debug("==mPreMediaInfo =" + mPreMediaInfo.toString());
			actionName = getActionByType(mPreMediaInfo);
			if (actionName == null) {
				LogUtil.getInstance().debug("Unkown media type，Can not play.");
				return;
			}
			// Raised before dispatch so any STOP message stamped with the old value is ignored by
			// the handler.
			mTransactionNum++;
			LogUtil.getInstance().debug("==play===actionName=" + actionName + "==playUrl=" + mPreMediaInfo.getUrl());
			if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack != null) {
			    //更换url播放
				if (mLastMediaInfo != null && mPreMediaInfo != null && !(mLastMediaInfo.getUrl().equals(mPreMediaInfo.getUrl()))) {
					LogUtil.getInstance().debug("call doRunIjkplayer when first play");
					try {
						doRunIjkplayer();
					}catch(Exception e) {
						LogUtil.getInstance().debug("==startPlayActivity error===");
					}


				} else if(mLastMediaInfo!= null && mPreMediaInfo != null &&
						   mLastMediaInfo.getUrl().equals(mPreMediaInfo.getUrl())
						   ) {
					if (mContext == null) {
						LogUtil.getInstance().debug("mContext == null");
					}
					// Resume is only meaningful while the player activity is alive; otherwise the
					// player must be started again with the item.
					if (SWUtil.isClsRunning("wd.android.app.ui.activity.PlayVideoActivity",mContext)) {
						LogUtil.getInstance().debug("call resume when url is same");
						dLNAIjkplayerDMRCallBack.resume();
					}
					else {
						LogUtil.getInstance().debug("call doRunIjkplayer when url is same");
						doRunIjkplayer();
					}
				} else if(MediaParams.PLAYSTATUS_PAUSE == (dLNAIjkplayerDMRCallBack.getPlayStaus())) {
						LogUtil.getInstance().debug("call resume when player status is PLAY_MODE_PAUSE");
						if (SWUtil.isClsRunning("wd.android.app.ui.activity.PlayVideoActivity",mContext) ) {
							LogUtil.getInstance().debug("call resume when getPlayStaus");
							dLNAIjkplayerDMRCallBack.resume();
						}
						else {
							LogUtil.getInstance().debug("call doRunIjkplayer getPlayStaus");
							doRunIjkplayer();
						}
				}
				else {
					doRunIjkplayer();
				}

			} else {
				LogUtil.getInstance().debug("==startPlayActivity error===");
			}
			// Recorded even for non-video items; getCurrentTransportActions reads its type.
			mLastMediaInfo = mPreMediaInfo;
		}catch(Exception e) {
			LogUtil.getInstance().error("Exception===" + e );
			e.printStackTrace();
		}
		LogUtil.getInstance().debug("==play=transportStateChanged = PLAYING");
		// PLAYING is published even when dispatch threw, but not on the early returns above.
		transportStateChanged(TransportState.PLAYING);
    }

	/**
	 * The position is passed to the player unchanged and no transport state is published.
	 */
	public synchronized void seek(int position) {
		LogUtil.getInstance().debug("====seek time=" +position+ "===dLNAIjkplayerDMRCallBack=" + dLNAIjkplayerDMRCallBack);
		if(VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
				dLNAIjkplayerDMRCallBack.seek(position);
		}
	}
	
	public synchronized void setMute(boolean desiredMute) {
		LogUtil.getInstance().debug("setMute()");
		if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
		   dLNAIjkplayerDMRCallBack.setMute(desiredMute);
		}
	}
	/**
	 * Accepts at most one URI per 5 seconds, measured from the last accepted call; rejected calls
	 * do not move the window. Example: accepted at 0 ms, a call at 3000 ms is rejected, one at
	 * 5200 ms is accepted. A rejection also arms tofastplay so the matching play is skipped, and
	 * the toast is posted to the main looper because this may run on another thread.
	 */
	public synchronized void setURI(URI uri, String currentMetadata){
		LogUtil.getInstance().debug("===setURI===uri=" + uri);
		LogUtil.getInstance().debug("===setURI=currentURIMetaData==" +currentMetadata);
		if(System.currentTimeMillis() - lastsetURI < 5000){
			 LogUtil.getInstance().debug("==setUrl to fast,System.currentTimeMillis() - lastsetAVTransportURI=" + (System.currentTimeMillis() - lastsetURI));
			 // Set under this object's lock. play() clears it and skips exactly one play.
			 tofastplay = true;
			 new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
		    		LogUtil.getInstance().debug("==tofastplay=true 近场连续投屏太快，屏蔽这次setURI");
		    		Toast.makeText(mContext, "投屏连续操作过快，请稍后再试", Toast.LENGTH_LONG).show();
				}
			});
		}else{
			lastsetURI = System.currentTimeMillis();
			setUrl(uri,currentMetadata);
		}
	}
	
	public synchronized void setVolume(double desiredVolume) {
		LogUtil.getInstance().debug("===setVolume=====");
		if (VIDEO_ACTION.equals(actionName) && dLNAIjkplayerDMRCallBack!=null) {
		    dLNAIjkplayerDMRCallBack.setVolume(desiredVolume);
		} 
	}
	/**
	 * Schedules the STOP 500 ms ahead and replaces any earlier pending one, stamping it with the
	 * current transaction number. Stop publishes no state itself; STOPPED comes from the player's
	 * status broadcast.
	 */
	public synchronized void stop() {
		LogUtil.getInstance().debug("==================stop");
		mHandler.removeMessages(HandlerEnum.STOP.ordinal());
		Message msg = mHandler.obtainMessage(HandlerEnum.STOP.ordinal());
		msg.arg1 = mTransactionNum;
		LogUtil.getInstance().debug("arg1="+msg.arg1);
		mHandler.sendMessageDelayed(msg, 500);
	}
	
	/**
	 * The new TransportInfo must be stored before the evented value is built, because
	 * getCurrentTransportActions reads the state from it.
	 */
	protected synchronized void transportStateChanged(TransportState state) {
    	TransportState prevState = this.currentTransportInfo.getCurrentTransportState();
		LogUtil.getInstance().debug("==***==Current state is: " + prevState + ", changing to new state: " + state);
		this.currentTransportInfo = new TransportInfo(state);
		getAvTransportLastChange().setEventedValue(
				getInstanceId(),
				new AVTransportVariable.TransportState(state),
				new AVTransportVariable.CurrentTransportActions(getCurrentTransportActions())
				);
		LogUtil.getInstance().debug("==transportStateChanged======end========");
    }
	
	/**
	 * Lists the actions allowed in the current state. Playing an image allows only Stop, and a
	 * paused item whose media duration is "00:00:00" loses Seek. Any state without a case, such as
	 * TRANSITIONING or NO_MEDIA_PRESENT, gives null.
	 */
	public synchronized TransportAction[] getCurrentTransportActions() {
		 TransportState state = this.currentTransportInfo.getCurrentTransportState();
		 LogUtil.getInstance().debug("=state========"+state);
        switch (state) {
            case STOPPED:
                return new TransportAction[]{
                        TransportAction.Play
                };
            case PLAYING:
            	if(mLastMediaInfo != null && !TextUtils.isEmpty(mLastMediaInfo.getMime_type())){
            		if("image".equals(mLastMediaInfo.getMime_type())){
            			return new TransportAction[]{
                                TransportAction.Stop
                        };
            		}
            	}
                return new TransportAction[]{
                		  TransportAction.Stop,
                		  TransportAction.Pause,
                		  TransportAction.Seek
                  };
            case PAUSED_PLAYBACK:
                if(getCurrentMediaInfo() != null && !TextUtils.isEmpty(getCurrentMediaInfo().getMediaDuration()) &&getCurrentMediaInfo().getMediaDuration().equals("00:00:00")){
                	 return new TransportAction[]{
                             TransportAction.Stop,
                             TransportAction.Play,
                 	};
                }else{
                	 return new TransportAction[]{
                             TransportAction.Stop,
                             TransportAction.Play,
                             TransportAction.Seek
                 	};
                }
               
            default:
                return null;
        }
    }
}
