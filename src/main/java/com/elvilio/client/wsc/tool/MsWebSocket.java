/*
 * Wraps a shared WebSocketClient for a media-control session. The constructor points the client at
 * a fixed address and protocol version "1.0" and registers a listener. Status changes go into
 * mStatus and on to the IMediaControlCallBack. Each incoming text is packed into a map and posted
 * to myHandler, so parsing runs on that handler's thread. parseMsgFromWSS reads the JSON command
 * field and calls the matching callback method, often after reparsing the same text into a more
 * specific bean. start has a main-screen form (msid only) and a sub-screen form (msid plus target
 * m_msid); both skip connecting while mStatus says connected or connecting.
 */
package com.elvilio.client.wsc.tool;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvilio.client.bean.BarrageResponseInfo;
import com.elvilio.client.bean.BookingResponse;
import com.elvilio.client.bean.RCurrentTimeStatusResponse;
import com.elvilio.client.bean.RCustomStatusResponse;
import com.elvilio.client.bean.RLightLevelStatusResponse;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.RPlayerStatusResponse;
import com.elvilio.client.bean.RPullResponse;
import com.elvilio.client.bean.RSearchResponse;
import com.elvilio.client.bean.RTotalTimeStatusResponse;
import com.elvilio.client.bean.RVolumnLevelStatusResponse;
import com.elvilio.client.bean.SearchResponse;
import com.elvilio.client.bean.SeekResponseInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.bean.WssCommondInfo;
import com.elvilio.client.constant.WscConstant;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.listern.SendMsgListern;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient.ClientUnitTestListern;
import com.elvilio.client.wsc.tool.WebSocketClient.Status;
import wd.android.framework.util.MyHandler;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MsWebSocket {

	    /**
	     * Keys for the map that carries one received message from the listener to the handler;
	     * getMessage writes them and parseMsgFromWSS reads them back, so both sides must use these
	     * same constants.
	     */
	    private static final String tag_isBindBefore = "isBindBefore";
	    private static final String tag_ifNetworkSwitchToAavailable = "ifNetworkSwitchToAavailable";
	    private static final String tag_m_msid = "m_msid";
	    private static final String tag_msid = "msid";
	    private static final String tag_msg = "msg";
	    /**
	     * Message.what value that handleMessage matches before passing the map to parseMsgFromWSS.
	     */
	    private static final int notifyParseWSSMsg = 100;

		/**
		 * Last status reported by the client's listener; it starts as Disconnect, so isStart and
		 * isConnecting both return false until the first status callback arrives.
		 */
		private WebSocketClient.Status mStatus = Status.Disconnect;

		private IMediaControlCallBack mIMediaControlCallBack;

		private Context mContext;
		private String wssAddress;
		private String mProtocol;

		/**
		 * preChannelCode takes the cg field of every message that parses into WssCommondInfo,
		 * whatever its command; preChannelCodePushVideo changes only on "push" messages.
		 */
		private String preChannelCode;
		private String preChannelCodePushVideo;

		/**
		 * mainMsid is the msid from the latest start call that reached connect and is reused for
		 * the main-screen reconnect after a zone error; pre_m_msid is the target of the last
		 * sub-screen connect, and a change of target forces a new connect.
		 */
		private String mainMsid;
		private String pre_m_msid;
		/**
		 * Kept so the delayed reconnect can pass the same statistics object to start again.
		 */
		private WscStatisticsInfo wscStatisticsInfo;

		
		/**
		 * MsSdk.makeServiceEnviromenRun runs before anything else; then the address, protocol and
		 * listener are handed to the instance returned by WebSocketClient.getInstance().
		 */
		public MsWebSocket(Context ctx, IMediaControlCallBack callback){
			MsSdk.makeServiceEnviromenRun(ctx);

			mContext = ctx;
			wssAddress = WscUrl.wssAddress;
			mProtocol = "1.0";
			mIMediaControlCallBack = callback;
			WebSocketClient.getInstance().setWssAddress(wssAddress, mProtocol);
			WebSocketClient.getInstance().setClientUnitTestListern(new ClientUnitTestListern(){

				@Override
				public void getReponse(String reponse) {
					
				}

				@Override
				public void getConnectStatus(Status status, int tryTimes) {
					// Stored before the callback is invoked, so isStart and isConnecting already
					// reflect the new status if the callback queries them.
					mStatus = status;
					if(status == Status.NoNetwork){
						
					}else if(status == Status.Connecting){
						
					}else if(status == Status.reConnecting){
						
					}else if(status == Status.Connected){
						
					}else if(status == Status.Conneted_Ping_Pong){
						
					}else if(status == Status.Disconnect){
						
					}
					if(status == Status.Connecting){
					}else if(status == Status.Connected){
					}else if(status == Status.Conneted_Ping_Pong){
					}
					// The status and retry count are forwarded only when a callback was supplied;
					// with a null callback the status is only kept in mStatus.
					if(mIMediaControlCallBack != null){
						mIMediaControlCallBack.reportWebsocketStatus(mStatus, tryTimes);
					}
				}

				@Override
				public void getMessage(String msg, 
						String msid, 
						String m_msid,
						boolean ifNetworkSwitchToAavailable,
						boolean isBindBefore) {
					// Hand the message over to the handler thread for parsing
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(tag_msg, msg);
					map.put(tag_msid, msid);
					map.put(tag_m_msid, m_msid);
					// Both flags are autoboxed to Boolean here and unboxed in parseMsgFromWSS, so
					// these two keys must always be present in the map.
					map.put(tag_ifNetworkSwitchToAavailable, ifNetworkSwitchToAavailable);
					map.put(tag_isBindBefore, isBindBefore);
					// Parsing does not happen on this call; the map travels as Message.obj and is
					// handled later, in the handler's queue order.
					myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyParseWSSMsg, map));
				}

				@Override
				public void getPong(String pong) {
					
				}});
		}

		/**
		 * Main-screen connect: passes an empty m_msid and isBindBefore false. Throws on a null or
		 * empty msid. While connected or connecting it only logs; mainMsid and the statistics are
		 * replaced only when connect is actually called.
		 */
		public void start(String msid, 
				WscStatisticsInfo wscStatisticsInfo) throws Exception{
			if(TextUtils.isEmpty(msid)){
				throw new Exception("本机设备唯一码 msid不能为空 !!!");
			}
			if(isStart()){
				//说明已经连接上了,不需要重新连接
				LogUtil.getInstance().debug("== 已经连接上了,不需要重新连接");
			}else{
				if(isConnecting()){
					LogUtil.getInstance().debug("== 正在连接,不需要重新连接");
				}else{
					mainMsid = msid;
					this.wscStatisticsInfo = wscStatisticsInfo;
					WebSocketClient.getInstance().connect(msid, "", wscStatisticsInfo ,false);
				}
			}
		}
		
		/**
		 * Sub-screen connect; both ids must be non-empty. Trace: pre_m_msid is "A" and the call
		 * brings "B" while Connected, so the first branch is taken and connect runs with "B". A
		 * second call with "B" while Connected finds the ids equal, sees isStart true and returns.
		 * On the first call pre_m_msid is null, so only the status checks decide.
		 */
		public void start(String msid, 
				String m_msid,
				WscStatisticsInfo wscStatisticsInfo,
				boolean isBindBefore) throws Exception{
			if(TextUtils.isEmpty(msid)){
				throw new Exception("本机设备唯一码 msid不能为空 !!!");
			}
			if(TextUtils.isEmpty(m_msid)){
				throw new Exception("目标主屏msid不能为空 !!!");
			}

			if(!TextUtils.isEmpty(pre_m_msid) && !pre_m_msid.equals(m_msid)){
				LogUtil.getInstance().debug("== 建立长连接的目标设备ID发生变化,表示换了一个盒子来扫描了,这个时候需要重新连接");	
			}else{
				if(isStart()){
					LogUtil.getInstance().debug("== 已经连接上了,不需要重新连接,只需要发送连接上长连接通知就可以了");	
					return;
				}else{
					if(isConnecting()){
						LogUtil.getInstance().debug("== 正在连接,不需要重新连接");
						return;
					}
				}
			}

			LogUtil.getInstance().debug("== call connect only by externl");	
			mainMsid = msid;
			this.wscStatisticsInfo = wscStatisticsInfo;
			WebSocketClient.getInstance().connect(msid, m_msid, wscStatisticsInfo ,isBindBefore);
			// Updated only after connect returns; if connect throws, the previous target id is
			// kept.
			pre_m_msid = m_msid;
		}

	    /**
	     * Both Connected and Conneted_Ping_Pong count as started; NoNetwork, reConnecting and
	     * Disconnect do not.
	     */
	    public boolean isStart(){
			if(mStatus == Status.Connected ||
					mStatus == Status.Conneted_Ping_Pong){
				return true;
			}
			return false;
		}
	    
	    /**
	     * Only Connecting counts here, so a start call made during reConnecting goes on to call
	     * connect.
	     */
	    public boolean isConnecting(){
			if(mStatus == Status.Connecting){
				return true;
			}
			return false;
		}

		/**
		 * Only asks the shared client to disconnect; mStatus changes later, when the listener
		 * reports the new status.
		 */
		public void stop() {
			LogUtil.getInstance().debug("== call stop by external!");
			WebSocketClient.getInstance().disConnect();
		}

	    /**
	     * The listener's methods are empty, so the caller gets no report of whether the send
	     * succeeded or failed.
	     */
	    public void sendWSSMessage(String msg){
	    	WebSocketClient.getInstance().sendWSSMessage(msg,new SendMsgListern(){

	    		@Override
	    		public void onSending(){
	    			
	    		}
	    		
				@Override
				public void onSuccess(String taskID, String result) {
					
				}

				@Override
				public void onFail(String taskID, String result) {
					
				}
	    	});
	    }

	    //解析 wss返回的信息
		@SuppressWarnings({ "static-access", "unchecked" })
		private void parseMsgFromWSS(Map<String, Object> map){
			// A null map is ignored; a map without the two boolean keys would throw on unboxing
			// below.
			if(map != null){
				String msg = (String) map.get(this.tag_msg);
				String msid = (String) map.get(this.tag_msid);
				String m_msid = (String) map.get(this.tag_m_msid);
				boolean ifNetworkSwitchToAavailable = (Boolean) map.get(this.tag_ifNetworkSwitchToAavailable);
				boolean isBindBefore = (Boolean) map.get(this.tag_isBindBefore);
				// An empty or null message text is dropped without any callback.
				if(!TextUtils.isEmpty(msg)){
					WssCommondInfo mWssCommondInfo = null;
					// Text that fastjson cannot parse leaves mWssCommondInfo null, and a null
					// fails every command test below, so nothing is dispatched.
					try{
						mWssCommondInfo = JSON.parseObject(msg, WssCommondInfo.class);
					}catch(Exception e){
						mWssCommondInfo = null;
					}
					if(mWssCommondInfo != null ){
						// Overwritten by every parsed message, so it becomes null when a message
						// carries no cg.
						preChannelCode = mWssCommondInfo.getCg();
						if(mWssCommondInfo.getConfig() != null){
							if(!TextUtils.isEmpty(mWssCommondInfo.getConfig().getTime())){
								// The config time arrives as a string and is applied only when its
								// integer value is above zero; for example "30" sets a ping delay
								// of 30, while a result of 0 leaves the current delay unchanged.
								int pongDelay = WscUtils.getIntFromString(mWssCommondInfo.getConfig().getTime());
								if(pongDelay>0){
									WebSocketClient.getInstance().setPingTimerDelayTime(pongDelay);
								}
							}
						}
						if(mWssCommondInfo.getConfig() != null){
							// A non-empty m_msid means this side connected as a sub-screen; each
							// message with a config then sends a connectedNotify carrying this
							// device's msid as s_msid.
							if(!TextUtils.isEmpty(m_msid)){
								// Sub screen tells the main screen that it has joined the connection
								String notifyMsg = getSubScreenConnectNotifyBody(msid, isBindBefore);
								sendWSSMessage(notifyMsg);
							}
						}
					}

					//说明服务器发生改变了,服务区切换了
					if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("error")){
						// Only the service-zone code leads to saving addresses and reconnecting;
						// every "error" command, including this one, still reaches onError below.
						if(!TextUtils.isEmpty(mWssCommondInfo.getCode()) && mWssCommondInfo.getCode().equals(WscConstant.WsBoxNotAtServiceZone)){
							String customParam = mWssCommondInfo.getCustomParam();
							if(!TextUtils.isEmpty(customParam)){
								// customParam is read as "httpRoot,wsRoot". For example "h,w"
								// yields customParams[0] "h" and customParams[1] "w". With fewer
								// than two parts nothing is saved and no reconnect is scheduled.
								String [] customParams = customParam.split(",");
								if(customParams != null){
									if(customParams.length>=2){
										String centerHttpRootApiUrl = customParams[0];
										String centerWsRootApiUrl = customParams[1];
										if(!TextUtils.isEmpty(centerHttpRootApiUrl)){
											LogUtil.getInstance().debug("== 建立长连接时,收到\"分省验证:不属于本服务区\"通知,中央http地址前缀先保存到缓存区,centerHttpRootApiUrl="+
													centerHttpRootApiUrl);	
											// Each address is saved only if non-empty, but stop
											// and the delayed reconnect run whenever there are at
											// least two parts.
											MsSdk.getIstance().setCenterHttpRootApiUrl(mContext, centerHttpRootApiUrl);	
										}
										if(!TextUtils.isEmpty(centerWsRootApiUrl)){
											LogUtil.getInstance().debug("== 建立长连接时,收到\"分省验证:不属于本服务区\"通知,中央ws地址前缀先保存到缓存区,centerWsRootApiUrl="+
													centerWsRootApiUrl);	
											MsSdk.getIstance().setCenterWsRootApiUrl(mContext, centerWsRootApiUrl);	
										}
										LogUtil.getInstance().debug("== 先断开之前的WebSocket连接");	
										// The reconnect is posted with a 3000 ms delay on the same
										// handler, so it also runs on the handler thread.
										stop();
										//等待几秒
										
										myHandler.getHandler().postDelayed(new Runnable(){

											@Override
											public void run() {
												try {
													//然后从屏重新建立websocket连接
													if(!TextUtils.isEmpty(m_msid)){
														LogUtil.getInstance().debug("== 然后从屏重新建立websocket连接,msid="+msid+",m_msid="+m_msid+",isBindBefore="+isBindBefore);
														// The sub-screen path uses the ids captured from
														// this message; the main path uses the mainMsid
														// field. Any exception thrown by start is caught and
														// ignored.
														start(msid, m_msid, wscStatisticsInfo, isBindBefore);
													}else{
														LogUtil.getInstance().debug("== 然后主屏重新建立websocket连接,mainMsid="+mainMsid);
														start(mainMsid, wscStatisticsInfo);
													}
												} catch (Exception e) {
													
												}
											}
											
										}, 3000);
									}
								}
							}
						}

						if(null != mIMediaControlCallBack){//异常通知
							// Code, msg and customParam are passed on unchanged from the base
							// bean.
							mIMediaControlCallBack.onError(mWssCommondInfo.getCode(),mWssCommondInfo.getMsg(),mWssCommondInfo.getCustomParam());
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("push")){//  投推
						// The push channel code is saved only when a callback exists. The text is
						// reparsed as RPullResponse, and onPush gets null when data or content is
						// missing.
						if(null != mIMediaControlCallBack){
							preChannelCodePushVideo = mWssCommondInfo.getCg();
							RPullResponse mRPullResponse = JSON.parseObject(msg, RPullResponse.class);
							if(mRPullResponse != null && mRPullResponse.getData() != null && mRPullResponse.getData().getContent() != null){
								//拉PullResponse消息
								mIMediaControlCallBack.onPush(mRPullResponse.getData().getContent());
							}else{
								mIMediaControlCallBack.onPush(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("pull")){//  拉推
						// Carries no payload; the callback is only notified.
						if(null != mIMediaControlCallBack){
							//拉推消息
							mIMediaControlCallBack.onPull();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("barrage")){//  弹幕
						// Unlike push, a missing data object here triggers no callback at all;
						// seek below behaves the same way.
						if(null != mIMediaControlCallBack){
							BarrageResponseInfo info = JSON.parseObject(msg,BarrageResponseInfo.class );
							if(info != null && info.getData() != null){
								mIMediaControlCallBack.onBarrage(info.getData().getText());
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("seek")){//  seek
						if(null != mIMediaControlCallBack){
							SeekResponseInfo info = JSON.parseObject(msg,SeekResponseInfo.class );
							if(info != null && info.getData() != null){
								mIMediaControlCallBack.onSeek(info.getData().getSeekTo());
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-isPlay")){//  是否播放
						// These status requests call the no-argument callback forms; the matching
						// "-r" replies further down call the overloads that take the reported
						// value.
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onPlayerStatus();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-currentTime")){//  当前时间
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onCurrentTime();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-totalTime")){//  总时间
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onTotalTime();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-light")){//  光源
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onLight();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-volume")){//  音量
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onVolume();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("custom-info")){
						if(null != mIMediaControlCallBack){
							// Passes the customInfoType and customParam fields of the base bean
							// directly.
							mIMediaControlCallBack.onCustomInfo(mWssCommondInfo.getCustomInfoType(),mWssCommondInfo.getCustomParam());
						}
					}

					//预约
					if (mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("booking")) {
						// A second if-chain starts here, checked after the first; every branch
						// compares the command with a different string, so one message still
						// reaches at most one callback. Booking passes the whole data object, or
						// null when content is missing.
						if (null != mIMediaControlCallBack) {
							//预约
							BookingResponse mBookingResponse = JSON.parseObject(msg, BookingResponse.class);
							if (mBookingResponse != null && mBookingResponse.getData() != null && mBookingResponse.getData().getContent() != null) {
								mIMediaControlCallBack.onBook(mBookingResponse.getData());
							} else {
								mIMediaControlCallBack.onBook(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("control")){//  control
						if(null != mIMediaControlCallBack){
							// The same text is parsed again into WssCommondInfo, and only its
							// action field is passed on.
							WssCommondInfo info = JSON.parseObject(msg,WssCommondInfo.class );
							if(info != null){
								mIMediaControlCallBack.onControl(info.getAction());
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("search")){//  search
						if(null != mIMediaControlCallBack){
							SearchResponse info = JSON.parseObject(msg,SearchResponse.class );
							if(info != null && info.getData() != null){
								mIMediaControlCallBack.onSearch(info.getData().getText());
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("connectedNotify")){//  长连接Connection
						if(null != mIMediaControlCallBack){
							// An isBindBefore of 1 maps to true and any other value to false;
							// getSubScreenConnectNotifyBody builds this message on the sending
							// side.
							mIMediaControlCallBack.onConnectedNotify(mWssCommondInfo.getS_msid(), mWssCommondInfo.getIsBindBefore()==1?true:false);
						}
					}else if (null != mWssCommondInfo && null != mWssCommondInfo.getCommand() && mWssCommondInfo.getCommand().equals("voiceControl")) {
						if (null != mIMediaControlCallBack) {
							// The whole VoiceControlCommondInfo bean is handed over; nothing is
							// called if parsing returns null.
							VoiceControlCommondInfo info = JSON.parseObject(msg, VoiceControlCommondInfo.class);
							if (null != info) {
								mIMediaControlCallBack.onVoiceCommond(info);
							}
						}
					}else if (null != mWssCommondInfo && null != mWssCommondInfo.getCommand() && mWssCommondInfo.getCommand().equals("endVideoPlay")) {
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onEndVideoPlay();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-content")){//  状态
						if(null != mIMediaControlCallBack){
							mIMediaControlCallBack.onVideoContent();
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("pull-r")){//  拉推 回复
						if(null != mIMediaControlCallBack){
							// Pull-r, fourVideoStatus-r, passiveVideoContent-r and
							// status-content-r all reparse as RPullResponse and pass data.content,
							// or null when any link in that chain is missing.
							RPullResponse mRPullResponse = JSON.parseObject(msg, RPullResponse.class);
							if(mRPullResponse != null && mRPullResponse.getData() != null && mRPullResponse.getData().getContent() != null){
								//拉PullResponse消息
								mIMediaControlCallBack.onPull(mRPullResponse.getData().getContent());
							}else{
								mIMediaControlCallBack.onPull(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("fourVideoStatus-r")){//  四剧状态 回复
						if(null != mIMediaControlCallBack){
							RPullResponse mRPullResponse = JSON.parseObject(msg, RPullResponse.class);
							if(mRPullResponse != null && mRPullResponse.getData() != null && mRPullResponse.getData().getContent() != null){
								//四剧状态消息
								mIMediaControlCallBack.onFourVideoStatus(mRPullResponse.getData().getContent());
							}else{
								mIMediaControlCallBack.onFourVideoStatus(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("passiveVideoContent-r")){//  设置投送 回复
						if(null != mIMediaControlCallBack){
							RPullResponse mRPullResponse = JSON.parseObject(msg, RPullResponse.class);
							if(mRPullResponse != null && mRPullResponse.getData() != null && mRPullResponse.getData().getContent() != null){
								//设置投送消息
								mIMediaControlCallBack.onPassiveVideoContent(mRPullResponse.getData().getContent());
							}else{
								mIMediaControlCallBack.onPassiveVideoContent(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("passiveCommonInfo-r")){//通用透传 回复
						if(null != mIMediaControlCallBack){
							RPassiveInfo mRPassiveInfo = JSON.parseObject(msg, RPassiveInfo.class);
							// Unlike the other replies, the bean is passed whole without checking
							// its data field.
							if(mRPassiveInfo != null  ){
								mIMediaControlCallBack.onPassiveInfo(mRPassiveInfo);
							}else{
								mIMediaControlCallBack.onPassiveInfo(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("search-r")){//  search 回复
						if(null != mIMediaControlCallBack){
							RSearchResponse mRSearchResponse = JSON.parseObject(msg, RSearchResponse.class);
							if(mRSearchResponse != null && mRSearchResponse.getData() != null && mRSearchResponse.getData().getContent() != null){
								//拉RSearchResponse消息
								mIMediaControlCallBack.onSearchResponse(mRSearchResponse.getData().getContent());
							}else{
								mIMediaControlCallBack.onSearchResponse(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-isPlay-r")){//底层主动向遥控器发送播放状态（图标变化） 回复
						if(null != mIMediaControlCallBack){
							// The numeric replies fall back to -1 when the response or its data is
							// missing, so -1 tells the callback that no value arrived.
							RPlayerStatusResponse response = JSON.parseObject(msg,RPlayerStatusResponse.class );
							if(null != response && response.getData() != null){
								mIMediaControlCallBack.onPlayerStatus(response.getData().getIsPlay());
							}else{
								mIMediaControlCallBack.onPlayerStatus(-1);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-totalTime-r")){//底层主动向遥控器发送进度条（总时长） 回复
						if(null != mIMediaControlCallBack){
							RTotalTimeStatusResponse response = JSON.parseObject(msg,RTotalTimeStatusResponse.class );
							if(null != response && response.getData() != null){
								mIMediaControlCallBack.onTotalTime(response.getData().getTotalTime());
							}else{
								mIMediaControlCallBack.onTotalTime(-1);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-currentTime-r")){//底层主动向遥控器发送进度条（当前时间） 回复
						if(null != mIMediaControlCallBack){
							RCurrentTimeStatusResponse response = JSON.parseObject(msg,RCurrentTimeStatusResponse.class );
							if(null != response && response.getData() != null){
								mIMediaControlCallBack.onCurrentTime(response.getData().getCurrentTime());
							}else{
								mIMediaControlCallBack.onCurrentTime(-1);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-volume-r")){//  音量 回复
						if(null != mIMediaControlCallBack){
							RVolumnLevelStatusResponse response = JSON.parseObject(msg,RVolumnLevelStatusResponse.class );
							if(null != response && response.getData() != null){
								mIMediaControlCallBack.onVolume(response.getData().getVolume());
							}else{
								mIMediaControlCallBack.onVolume(-1);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-light-r")){//  光源 回复
						if(null != mIMediaControlCallBack){
							RLightLevelStatusResponse response = JSON.parseObject(msg,RLightLevelStatusResponse.class );
							if(null != response && response.getData() != null){
								mIMediaControlCallBack.onLight(response.getData().getLight());
							}else{
								mIMediaControlCallBack.onLight(-1);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("status-content-r")){//  视频 回复
						if(null != mIMediaControlCallBack){
							RPullResponse mRPullResponse = JSON.parseObject(msg, RPullResponse.class);
							if(mRPullResponse != null && mRPullResponse.getData() != null && mRPullResponse.getData().getContent() != null){
								//拉PullResponse消息
								mIMediaControlCallBack.onVideoContent(mRPullResponse.getData().getContent());
							}else{
								mIMediaControlCallBack.onVideoContent(null);
							}
						}
					}else if(mWssCommondInfo != null && mWssCommondInfo.getCommand() != null && mWssCommondInfo.getCommand().equals("custom-info-r")){
						if(null != mIMediaControlCallBack){
							RCustomStatusResponse response = JSON.parseObject(msg,RCustomStatusResponse.class );
							if(null != response && response.getData() != null){
								mIMediaControlCallBack.onCustomInfoResponse(response.getData().getCustomInfoType(),response.getData().getCustomStatusInfo());
							}else{
								// The fallback uses type -1 and an empty status string.
								mIMediaControlCallBack.onCustomInfoResponse(-1,"");
							}
						}
					}
				}
			}
		}
		
		
		public boolean isUserCancel() {
			// Delegates directly to the shared client.
			return WebSocketClient.getInstance().isUserCancel();
		}

		/**
		 * Returns the cg of the most recently parsed message, or null if none has arrived yet.
		 */
		public String getPreChannelCode(){
			return preChannelCode;
		}

		/**
		 * Returns the cg of the most recent "push" message only.
		 */
		public String getPreChannelCodePushVideo(){
			return preChannelCodePushVideo;
		}
		
		/**
		 * Builds the connectedNotify body with a leading "cg":"00" field. If building fails, the
		 * exception is swallowed and an empty string is returned, which the caller still sends.
		 */
		private String getSubScreenConnectNotifyBody(String s_msid, boolean isBindBefore){
			String subScreenConnectNotifyBody = "";
			try{
				   JSONObject subScreenConnectNotifyObject = new JSONObject();
				   subScreenConnectNotifyObject.put("command", "connectedNotify");
				   subScreenConnectNotifyObject.put("s_msid", s_msid);//从屏ID,告诉主屏"从屏接入到当前主屏的长连接,以后发送消息的目标接收方是这个从屏"
				   subScreenConnectNotifyObject.put("isBindBefore", isBindBefore?1:0);
				   String tempSubScreenConnectNotifyBody = subScreenConnectNotifyObject.toString();
				   //JSONObject.toString()生成的json字符串可能含有多个"{"
				   int headForDevialIDandCG = tempSubScreenConnectNotifyBody.indexOf("{") + 1;
				   // Trace: toString gives text such as
				   // {"command":"connectedNotify","s_msid":"X","isBindBefore":1}; indexOf("{") is
				   // 0, so the substring starts at index 1 and drops the opening brace. Prefixing
				   // {"cg":"00", then restores a single object with cg placed first.
				   String realBodyForDevialIDandCG = tempSubScreenConnectNotifyBody.substring(headForDevialIDandCG);
				   subScreenConnectNotifyBody = "{\"cg\":\"00\","+realBodyForDevialIDandCG;
		
				   
			   }catch (Exception e) {
			  }
			
			return subScreenConnectNotifyBody;
		}

		
		/**
		 * Initialised before the constructor body runs, so the handler already exists when the
		 * listener registered there first posts to it.
		 */
		private MyHandler myHandler = new MyHandler() {
			@Override
			public void handleMessage(Message msg) {
				// Only notifyParseWSSMsg is handled; messages with any other what value are
				// ignored.
				switch (msg.what) {
				case notifyParseWSSMsg:{
					@SuppressWarnings("unchecked")
					Map<String, Object> map =(Map<String, Object>) msg.obj;
					parseMsgFromWSS(map);
					}
				}
			}
		};

}
