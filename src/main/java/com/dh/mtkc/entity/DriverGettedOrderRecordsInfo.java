/*
 * Holds one order a driver has taken, all as strings, including the route ends, amount, coal type
 * and a status code.
 */
package com.dh.mtkc.entity;

/**
 * 司机接单记录
 */
public class DriverGettedOrderRecordsInfo {
	private String id;//订单ID
	private String addtime;//yyyy-MM-dd
	private String origin;
	private String end;
	/**
	 * money is text, so sums or comparisons need parsing first.
	 */
	private String money;
	private String type;//煤种
	private String status;//0 已接单，1 已装货

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
