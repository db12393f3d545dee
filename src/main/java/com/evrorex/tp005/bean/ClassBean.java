/*
 * Holds a category record as three Strings: catid, catname and modelid. ClassfyAdapter1 receives
 * lists of it, and all three values stay text, with no numeric conversion.
 */
package com.evrorex.tp005.bean;

public class ClassBean {

	private String catid;
	private String catname;
	private String modelid;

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

}
