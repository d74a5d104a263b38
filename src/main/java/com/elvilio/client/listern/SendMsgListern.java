/*
 * Send callback; success and failure both get the request id and a message.
 */
package com.elvilio.client.listern;

public interface SendMsgListern {
	
	void onSending();
	
	void onSuccess(String reqId,String msg);
	
	void onFail(String reqId,String msg);
}
