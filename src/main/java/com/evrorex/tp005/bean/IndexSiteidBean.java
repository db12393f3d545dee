/*
 * Holds one picture URL string behind a plain getter and setter.
 */
package com.evrorex.tp005.bean;

public class IndexSiteidBean {

	private String picurl;

	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
