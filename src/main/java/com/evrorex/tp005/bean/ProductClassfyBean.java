/*
 * Pairs a linkageid with a name, both strings, behind plain getters and setters.
 */
package com.evrorex.tp005.bean;

public class ProductClassfyBean {

	private String linkageid;
	private String name;

	public String getLinkageid() {
		return linkageid;
	}
	public void setLinkageid(String linkageid) {
		this.linkageid = linkageid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
