/*
 * Holds one row of an order list: an id, an order_sn, a status, a money amount and an addtime,
 * each kept as an unparsed String.
 */
package com.evrorex.tp005.bean;

public class OrderListBean {

	private String id;
	private String order_sn;
	private String status;
	/**
	 * Money stays text, so sums or comparisons need parsing by the caller.
	 */
	private String money;
	private String addtime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

}
