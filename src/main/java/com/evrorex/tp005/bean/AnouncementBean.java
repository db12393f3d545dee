/*
 * Holds a single String title with a getter and setter.
 */
package com.evrorex.tp005.bean;

public class AnouncementBean {

	private String title;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
