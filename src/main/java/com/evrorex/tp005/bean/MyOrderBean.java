/*
 * Collects thirteen order fields, each stored as a String, and exposes a setter for each one but
 * no getter.
 */
package com.evrorex.tp005.bean;

public class MyOrderBean {

	private String address;
	private String people_name;
	private String tel;
	private String zipcode;
	private String order_num;
	private String buy_num;
	private String deleviermethod;
	private String good_name;
	private String order_status;
	private String pay_status;
	private String paymethod;
	/**
	 * Price, total and buy_num are kept as text, so a caller must parse them before any
	 * arithmetic. Nothing here checks their format.
	 */
	private String price;
	private String total;

	public void setAddress(String address) {
		this.address = address;
	}
	public void setPeople_name(String people_name) {
		this.people_name = people_name;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}
	public void setDeleviermethod(String deleviermethod) {
		this.deleviermethod = deleviermethod;
	}
	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTotal(String total) {
		this.total = total;
	}

}
