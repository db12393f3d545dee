/*
 * Carries a partner id, a seller account and two key strings per instance, with plain accessors;
 * unlike Keys, these values are instance fields.
 */
package com.evrorex.tp005.bean;

public class PayBean {
	private String DEFAULT_PARTNER;// 合作者身份
	private String DEFAULT_SELLER;// 签约支付宝账号
	private String PRIVATE;
	private String PUBLIC;

	public String getDEFAULT_PARTNER() {
		return DEFAULT_PARTNER;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment writes the field.
	 */
	public void setDEFAULT_PARTNER(String dEFAULT_PARTNER) {
		DEFAULT_PARTNER = dEFAULT_PARTNER;
	}

	public String getDEFAULT_SELLER() {
		return DEFAULT_SELLER;
	}

	public void setDEFAULT_SELLER(String dEFAULT_SELLER) {
		DEFAULT_SELLER = dEFAULT_SELLER;
	}

	public String getPRIVATE() {
		return PRIVATE;
	}

	public void setPRIVATE(String pRIVATE) {
		PRIVATE = pRIVATE;
	}

	public String getPUBLIC() {
		return PUBLIC;
	}

	public void setPUBLIC(String pUBLIC) {
		PUBLIC = pUBLIC;
	}

}
