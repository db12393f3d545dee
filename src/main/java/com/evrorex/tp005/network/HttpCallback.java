package com.evrorex.tp005.network;

/**
 * 网络请求回调,全部在主线程调用
 */
public interface HttpCallback {

	/** 请求开始 */
	public void onStartRequest(String threadName);

	/** 请求结束, respond为服务器返回的内容 */
	public void onFinish(boolean success, String respond, String threadName);

	/** 请求取消 */
	public void onCancel(String threadName);

	/** 连接超时 */
	public void onScokedTimeOut(boolean result);
}
