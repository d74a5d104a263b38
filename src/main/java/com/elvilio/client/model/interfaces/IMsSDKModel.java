package com.elvilio.client.model.interfaces;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;

public interface IMsSDKModel {
	void getBarcode(String userId, String token, String deviceId, String password, String appId, WscStatisticsInfo info, GetBarcodeListern listern);
	void unBind(String userId, String token, String deviceId, String password, String boxId, UnBindListern listern);
	void fetchBinds(String userId, String token, String deviceId, String password, GetchBindsListern listern);
	void batchExchangeContent(String userId, String token, String deviceId, BatchExchangeParam info, BatchExchangeContentListern listern);
	void bind(String userId, String token, String deviceId, String password, String boxId, WscStatisticsInfo info, BindListern listern);
	void setCurMsDevice(String userId, String token, String deviceId, String password, String boxId, SetCurMsDeviceListern listern);
	void setAlias(String userId, String token, String deviceId, String password, String boxId, String alias, SetAliasListern listern);
	void setDefaultUser(String userId, String token, String deviceId, String password, String boxId, String tvName, String mode, String userName, SetDefaultUserListern listern);
	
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
