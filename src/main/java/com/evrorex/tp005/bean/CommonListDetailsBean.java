/*
 * Holds detail fields for one entry as six Strings (id, title, thumb, danwei, jg and urls) with
 * plain getters and setters; unlike CommonListBean it is not Serializable.
 */
package com.evrorex.tp005.bean;

public class CommonListDetailsBean {

	private String id;
	private String title;
	private String thumb;
	private String danwei;
	private String jg;
	/**
	 * urls is a single String; nothing here splits it into parts.
	 */
	private String urls;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getDanwei() {
		return danwei;
	}
	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
	public String getJg() {
		return jg;
	}
	public void setJg(String jg) {
		this.jg = jg;
	}
	public String getUrls() {
		return urls;
	}
	public void setUrls(String urls) {
		this.urls = urls;
	}

}
