/*
 * Serializable record of a company's details, held as eight strings. Each field has a plain getter
 * and setter that store and return the value without checks, and every field is null until set.
 */
package com.evrorex.tp005.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable{

	private String userid;
	private String logo;
	/**
	 * The accessor names keep the underscore, as getC_name and setC_name, so any mapping that
	 * matches names to fields must use that spelling.
	 */
	private String c_name;
	private String gsdz;
	private String lxr;
	private String lxdh;
	private String area;
	private String gsjj;
	
	
	
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getGsjj() {
		return gsjj;
	}
	public void setGsjj(String gsjj) {
		this.gsjj = gsjj;
	}
	public String getLxr() {
		return lxr;
	}
	public void setLxr(String lxr) {
		this.lxr = lxr;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getC_name() {
		return c_name;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getGsdz() {
		return gsdz;
	}
	public void setGsdz(String gsdz) {
		this.gsdz = gsdz;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}

}
