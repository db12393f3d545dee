/*
 * Holds one product or article entry as eight Strings with plain getters and setters; it is
 * Serializable, so a whole entry can be put in an Intent extra. ListViewAdapter and
 * MainGridViewAdapter read thumb, title and jg, while only ListViewAdapter also reads description
 * and danwei.
 */
package com.evrorex.tp005.bean;

import java.io.Serializable;

public class CommonListBean implements Serializable{

	private String id;
	private String thumb;
	private String title;
	private String description;
	private String modelid;
	/**
	 * jg and danwei are both text, and the adapters treat an empty jg as no price.
	 */
	private String jg;
	private String danwei;
	private String inputtime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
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
	public String getModelid() {
		return modelid;
	}
	public void setModelid(String modelid) {
		this.modelid = modelid;
	}
	public String getJg() {
		return jg;
	}
	public void setJg(String jg) {
		this.jg = jg;
	}
	public String getDanwei() {
		return danwei;
	}
	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
	public String getInputtime() {
		return inputtime;
	}
	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

}
