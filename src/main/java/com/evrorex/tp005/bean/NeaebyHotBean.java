/*
 * Holds a single name string behind a plain getter and setter.
 */
package com.evrorex.tp005.bean;

public class NeaebyHotBean {

	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
