/*
 * Holds one comment as five Strings: id, username, userid, creat_at and content. CommentAdapter
 * shows username, creat_at as the date, and content.
 */
package com.evrorex.tp005.bean;

public class CommentBean {

	private String id;
	private String username;
	private String userid;
	/**
	 * The time is stored as text, with no parsing or format check.
	 */
	private String creat_at;
	private String content;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCreat_at() {
		return creat_at;
	}
	public void setCreat_at(String creat_at) {
		this.creat_at = creat_at;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
