/*
 * A mutable pair of category id and category name, both stored as unchecked strings.
 */
package com.evrorex.tp005.bean;

public class ToolsBean {

	private String catid;
	private String catname;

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

}
