/*
 * Holds four strings (linkageid, logo, parentid and name) with plain accessors. Its linkageid and
 * name fields match those of ProductClassfyBean.
 */
package com.evrorex.tp005.bean;

public class SearchHistoryBean {

	private String linkageid;
	private String logo;
	/**
	 * Kept as plain text; nothing here ties it to an existing linkageid.
	 */
	private String parentid;
	private String name;

	public String getLinkageid() {
		return linkageid;
	}
	public void setLinkageid(String linkageid) {
		this.linkageid = linkageid;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
