/*
 * Converts between united-player beans and JSON: push turns every push-data field into one JSON
 * object string, and pull parses a JSON string into pull-data. The private helpers return null or
 * 0 for keys that are absent or JSON null. Exceptions are swallowed, so callers get an empty
 * string or a partly filled bean instead of an error.
 */
package wd.android.app.tool;

import org.json.JSONException;
import org.json.JSONObject;

import wd.android.app.bean.UnitedPlayerPullData;
import wd.android.app.bean.UnitedPlayerPushData;

public class UnitedPlayerTool {
	/**
	 * 生成主动调起PUSH协议串
	 */
	public static String get_united_player_push(UnitedPlayerPushData info) {
		// Stays "" if any put or getter throws, for example a NullPointerException when info is
		// null.
		String s = "";
		try {
			JSONObject o = new JSONObject();
			o.put("auth", info.getAuth());
			o.put("channel_id", info.getChannel_id());
			o.put("starttime", info.getStarttime());
			o.put("endtime", info.getEndtime());
			o.put("formType", info.getFormType());
			o.put("country", info.getCountry());
			o.put("intergrity", info.getIntergrity());
			o.put("broadcastType", info.getBroadcastType());
			o.put("issuer", info.getIssuer());
			o.put("language", info.getLanguage());
			o.put("tvPlayUrl", info.getTvPlayUrl());
			o.put("playContentid", info.getPlayContentid());
			// Keys are written exactly as spelled here, including the capital A, and a receiver
			// must match them case by case.
			o.put("Authcontentid", info.getAuthcontentid());
			o.put("obiType", info.getObiType());
			o.put("url", info.getUrl());
			o.put("contentid", info.getContentid());
			o.put("name", info.getName());
			o.put("playtime", info.getPlaytime());
			o.put("duration", info.getDuration());
			s = o.toString();
		} catch (Exception e) {

		}
		return s;
	}

	public static UnitedPlayerPullData get_united_player_pull(String json) {
		// Created before parsing, so null or malformed JSON yields an empty bean. Fields set
		// before a failure keep their values: a non-numeric playtime leaves duration, url and
		// contentid set and the rest at their defaults.
		UnitedPlayerPullData info = new UnitedPlayerPullData();
		try {
			JSONObject o = new JSONObject(json);
			info.setDuration(getLong(o, "duration"));
			info.setUrl(getString(o, "url"));
			info.setContentid(getString(o, "contentid"));
			info.setPlaytime(getLong(o, "playtime"));
			info.setName(getString(o, "name"));
			info.setStatus(getString(o, "status"));
			info.setPlayerid(getInt(o, "playerid"));
			info.setObiType(getString(o, "obiType"));
		} catch (Exception e) {

		}
		return info;
	}
	private static String getString(JSONObject jo, String name) throws JSONException {
		String ret = null;
		// isNull is true both for a missing key and for JSON null, so both give null; a number is
		// returned as its text.
		if (jo != null && !jo.isNull(name)) {
			ret = jo.getString(name);
		}
		return ret;
	}
	private static int getInt(JSONObject jo, String name) throws JSONException {
		int ret = 0;
		// getInt accepts numeric strings such as "3" and truncates decimals; non-numeric text
		// throws JSONException, which ends the whole parse.
		if (jo != null && !jo.isNull(name)) {
			ret = jo.getInt(name);
		}
		return ret;
	}
	private static long getLong(JSONObject jo, String name) throws JSONException {
		long ret = 0;
		// Missing or null keys give 0, so callers cannot tell an absent duration or playtime from
		// a real 0.
		if (jo != null && !jo.isNull(name)) {
			ret = jo.getLong(name);
		}
		return ret;
	}
}
