/*
 * Describes one shopping-cart line as strings plus a checkbox flag. The class is Serializable, and
 * the flag is transient, so Java serialization skips it and a restored object has it false.
 */
package com.evrorex.tp005.bean;

import java.io.Serializable;

public class ShopcarBean implements Serializable{

	/**
	 * AddToShopcar calls equals on this value to find the same cart line, so a stored item with a
	 * null id makes that merge throw and return 0.
	 */
	private String id;
	private String des;
	private String name;
	/**
	 * Quantity is text. AddToShopcar adds counts with Integer.parseInt, so a non-numeric value
	 * here makes the merge fail.
	 */
	private String num;
	private String price;
	private String url;
	private String modelid;
	private String danwei;
	private transient boolean choosed;// 勾选不随购物车存下

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getModelid() {
		return modelid;
	}
	public void setModelid(String modelid) {
		this.modelid = modelid;
	}
	public String getDanwei() {
		return danwei;
	}
	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

}
