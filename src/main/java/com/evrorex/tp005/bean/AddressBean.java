/*
 * Holds one address entry as seven Strings (id, address, truename, telephone, code, email,
 * isdefault) with plain getters and setters. Being Serializable, it can be put in an Intent extra
 * or Bundle; it declares no serialVersionUID, so the default computed one applies.
 */
package com.evrorex.tp005.bean;

import java.io.Serializable;

public class AddressBean implements Serializable{

	private String id;
	private String address;
	private String truename;
	private String telephone;
	private String code;
	private String email;
	/**
	 * isdefault is a String, not a boolean, so comparisons must use its text value.
	 */
	private String isdefault;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

}
