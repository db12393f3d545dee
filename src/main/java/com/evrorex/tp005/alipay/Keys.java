/*
 * Holds the merchant partner id, seller account and key pair as public static non-final strings,
 * so any code can replace them at run time.
 */
package com.evrorex.tp005.alipay;

public final class Keys {

	// 商户PID
	public static String DEFAULT_PARTNER = "";
	// 商户收款账号
	public static String DEFAULT_SELLER = "";

	// 商户私钥
	public static String PRIVATE = "";

	/** 支付宝公钥 */
	public static String PUBLIC = "";
}
