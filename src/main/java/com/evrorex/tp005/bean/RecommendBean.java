/*
 * Holds a title, description, thumb and android_downurl, all strings with plain getters and
 * setters.
 */
package com.evrorex.tp005.bean;

public class RecommendBean {

	private String title;
	private String description;
	private String thumb;
	/**
	 * No format check happens here, so null or any text passes through unchanged to whoever opens
	 * it.
	 */
	private String android_downurl;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getAndroid_downurl() {
		return android_downurl;
	}
	public void setAndroid_downurl(String android_downurl) {
		this.android_downurl = android_downurl;
	}

}
