/*
 * Holds the id and order number returned when a driver's grab succeeds, both as strings.
 */
package com.dh.mtkc.entity;

/**
 * 司机抢单结果
 */
public class DriverGettedOrderResultInfo {
	private String id;
	private String order_number;//订单号

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
}
