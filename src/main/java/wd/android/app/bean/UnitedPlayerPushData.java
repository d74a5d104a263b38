/*
 * Carries one playback request received by push: what to play (content ids, a live channel, or a
 * catch-up window given by start and end times), where to resume, and the user and authorisation
 * details that go with it. It is a plain mutable holder with a getter and setter per field and no
 * checks. Values come back exactly as set, and unset ones stay null or zero. toString prints every
 * field for logging.
 */
package wd.android.app.bean;

public class UnitedPlayerPushData {
	private String playContentid;// 打开新的节目需设置的节目id
	/**
	 * Held apart from playContentid and contentid, and nothing here ties the three together, so
	 * each must be set on its own.
	 */
	private String Authcontentid; // 订购鉴权的节目id
	private String CPID;
	private String userId;
	private String userToken; // 已鉴权成功的话填登录平台返回的用户版本号，否则填空
	private String userNum;
	private String mId;
	private String cmId;
	private String childContId;
	private String nodeId;
	private int formType;
	private String country;
	private int intergrity;
	private int broadcastType;
	private String issuer;
	private String language;
	private String url;
	private String tvPlayUrl;
	private String contentid;// 要播放的节目id
	private String obiType; // 节目类型
	private String name; // 节目名称
	/**
	 * Primitive, so a request that never sets a position reads back as 0. The shown code fixes no
	 * unit for this field or for duration.
	 */
	private long playtime; // 播放位置
	private long duration; // 持续时间
	/**
	 * Left unset, this stays 0, which under the rule above means no further authorisation, so a
	 * check has to be asked for by setting 1.
	 */
	private int auth; // 是否需要继续鉴权，1需要鉴权，0不需要
	private String channel_id; // 要播放的直播频道值
	/**
	 * Both window bounds are kept as raw strings; no format, and no order between start and end,
	 * is checked here.
	 */
	private String starttime; // 直播回看开始时间
	private String endtime; // 直播回看结束时间

	public String getPlayContentid() {
		return playContentid;
	}

	public void setPlayContentid(String playContentid) {
		this.playContentid = playContentid;
	}

	public String getAuthcontentid() {
		return Authcontentid;
	}

	public void setAuthcontentid(String authcontentid) {
		// The field begins with a capital letter and the parameter does not, so the plain
		// assignment needs no this. qualifier; setCPID relies on the same difference.
		Authcontentid = authcontentid;
	}

	public String getCPID() {
		return CPID;
	}

	public void setCPID(String cPID) {
		CPID = cPID;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getCmId() {
		return cmId;
	}

	public void setCmId(String cmId) {
		this.cmId = cmId;
	}

	public String getChildContId() {
		return childContId;
	}

	public void setChildContId(String childContId) {
		this.childContId = childContId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public int getFormType() {
		return formType;
	}

	public void setFormType(int formType) {
		this.formType = formType;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getIntergrity() {
		return intergrity;
	}

	public void setIntergrity(int intergrity) {
		this.intergrity = intergrity;
	}

	public int getBroadcastType() {
		return broadcastType;
	}

	public void setBroadcastType(int broadcastType) {
		this.broadcastType = broadcastType;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTvPlayUrl() {
		return tvPlayUrl;
	}

	public void setTvPlayUrl(String tvPlayUrl) {
		this.tvPlayUrl = tvPlayUrl;
	}

	public String getObiType() {
		return obiType;
	}

	public void setObiType(String obiType) {
		this.obiType = obiType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPlaytime() {
		return playtime;
	}

	public void setPlaytime(long playtime) {
		this.playtime = playtime;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getAuth() {
		return auth;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	@Override
	public String toString() {
		// Lists all fields, with string values in single quotes. A null string prints as 'null'
		// inside its quotes, so it can't be told apart from the literal text null. The output
		// includes userId and userToken exactly as stored.
		return "UnitedPlayerPushData{" + "auth=" + auth + ", channel_id='" + channel_id + '\'' + ", starttime='"
				+ starttime + '\'' + ", endtime='" + endtime + '\'' + ", formType=" + formType + ", country='" + country
				+ '\'' + ", intergrity=" + intergrity + ", broadcastType=" + broadcastType + ", issuer='" + issuer + '\''
				+ ", language='" + language + '\'' + ", url='" + url + '\'' + ", tvPlayUrl='" + tvPlayUrl + '\''
				+ ", contentid='" + contentid + '\'' + ", obiType='" + obiType + '\'' + ", name='" + name + '\''
				+ ", playtime=" + playtime + ", duration=" + duration + ", CPID='" + CPID + '\'' + ", userId='" + userId
				+ '\'' + ", userToken='" + userToken + '\'' + ", userNum='" + userNum + '\'' + ", mId='" + mId + '\''
				+ ", cmId='" + cmId + '\'' + ", childContId='" + childContId + '\'' + ", nodeId='" + nodeId + '\''
				+ ", playContentid='" + playContentid + '\'' + ", Authcontentid='" + Authcontentid + '\'' + '}';
	}

}
