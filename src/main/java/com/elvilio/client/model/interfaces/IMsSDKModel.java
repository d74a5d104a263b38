/*
 * Contract for the server calls of the multi-screen SDK, with one listener interface per call.
 * Each call takes an app id, a timestamp and a key alongside its own arguments. It reports its
 * result only through the listener passed last. That listener's onSuccess and onFailure take the
 * same response type, so failure details arrive in the same bean as a success.
 */
package com.elvilio.client.model.interfaces;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;

public interface IMsSDKModel {
	void getBarcode(String m_msid, String m_msid_name, String appid, String timestamp, String key, WscStatisticsInfo info, GetBarcodeListern listern);
	void unBind(String msid, String unMsid, String appid, String timestamp, String key, UnBindListern listern);
	void fetchBinds(String m_msid, String appid, String timestamp, String key, GetchBindsListern listern);
	void batchExchangeContent(String appid, String timestamp, String key, BatchExchangeParam info, BatchExchangeContentListern listern);
	/**
	 * Binding with a barcode reports back a FetchBindsResponse, the same type that fetchBinds and
	 * setCurMsDevice use.
	 */
	void bind(String barcode, String m_mscid_name, String appid, String timestamp, String key, WscStatisticsInfo info, BindListern listern);
	void setCurMsDevice(String msid, String default_mscid, String appid, String timestamp, String key, SetCurMsDeviceListern listern);
	void setAlias(String msid, String tagart_mscid, String mscid_name, String appid, String timestamp, String key, SetAliasListern listern);
	/**
	 * Takes the current user id and platform plus the target user id and platform.
	 */
	void setDefaultUser(String msid, String appid, String timestamp, String key, String userid, String platform, String target_userid, String target_platform, SetDefaultUserListern listern);
	
	public interface GetBarcodeListern{
		void onSuccess(GetBarcodeResponse res);
		void onFailure(GetBarcodeResponse res);
	}
	
	public interface UnBindListern{
		void onSuccess(CommonResponse res);
		void onFailure(CommonResponse res);
	}
	
	public interface GetchBindsListern{
		void onSuccess(FetchBindsResponse res);
		void onFailure(FetchBindsResponse res);
	}
	
	public interface BatchExchangeContentListern{
		void onSuccess(BatchFuncRet res);
		void onFailure(BatchFuncRet res);
	}
	
	public interface BindListern{
		void onSuccess(FetchBindsResponse res);
		void onFailure(FetchBindsResponse res);
	}
	
	public interface SetCurMsDeviceListern{
		void onSuccess(FetchBindsResponse res);
		void onFailure(FetchBindsResponse res);
	}
	
	public interface SetAliasListern{
		void onSuccess(CommonResponse res);
		void onFailure(CommonResponse res);
	}
	
	public interface SetDefaultUserListern{
		void onSuccess(CommonResponse res);
		void onFailure(CommonResponse res);
	}
}
