/*
 * Holds four Strings (id, name, address and tel) with getters and setters; FilialeManageAdapter
 * shows every field except id.
 */
package com.evrorex.tp005.bean;

public class FilialeManageBean {

	private String id;
	private String name;
	private String address;
	private String tel;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}

}
