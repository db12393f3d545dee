/*
 * Holds two Strings, ad and picurl, with plain getters and setters; both start as null.
 */
package com.evrorex.tp005.bean;

public class AdBean {

	private String ad;
	private String picurl;

	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
