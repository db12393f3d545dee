/*
 * Plain holder for one category entry: six string fields, each read and written through an
 * unchecked getter and setter.
 */
package com.evrorex.tp005.bean;

/**
 * 文化bean
 */
public class TeaCultureBean {

	/**
	 * Every field starts as null, so a getter returns null for any value never set, including
	 * catid and modelid, which are kept as strings rather than numbers.
	 */
	private String catid;
	private String catname;
	private String  modelid;
	private String additional;
	private String app_bg;
	private String image;
	
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String getModelid() {
		return modelid;
	}
	public void setModelid(String modelid) {
		this.modelid = modelid;
	}
	public String getAdditional() {
		return additional;
	}
	public void setAdditional(String additional) {
		this.additional = additional;
	}
	public String getApp_bg() {
		return app_bg;
	}
	public void setApp_bg(String app_bg) {
		this.app_bg = app_bg;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	
}
