/*
 * Holds a single String area with a getter and setter.
 */
package com.evrorex.tp005.bean;

public class AreaBean {

	private String area;

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}

}
