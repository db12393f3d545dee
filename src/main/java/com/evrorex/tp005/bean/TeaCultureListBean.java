/*
 * Holds one tea culture article as plain strings: id, title, thumbnail URL, description, input
 * time and urls. TeaCultureListAdapter reads title, description, inputtime and thumb, and nothing
 * is parsed or checked here.
 */
package com.evrorex.tp005.bean;

public class TeaCultureListBean {

	private String id;
	private String title;
	private String thumb;
	private String description;
	/**
	 * Kept as text, so its date format is whatever the source supplied.
	 */
	private String inputtime;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getInputtime() {
		return inputtime;
	}
	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}
	public String getUrls() {
		return urls;
	}
	public void setUrls(String urls) {
		this.urls = urls;
	}

}
