/*
 * Holds one driver order inside a waybill: ids, avatar, amount, plate, phone and trip progress.
 */
package com.dh.mtkc.entity;

/**
 * 运单中的司机订单
 */
public class ShippedetailsDTBean {
	private String id;
	private String order_number;//订单号
	private String face;//司机头像
	private String money;
	private String cp_number;//车牌号
	private String car_mobile;//司机电话
	/**
	 * distance is text while kms is a double, so a progress ratio needs distance parsed first. For
	 * example, "120" over 300.0 gives 0.4.
	 */
	private String distance;//已行驶距离
	/**
	 * Defaults to 0.0 when never set, so guard before dividing by it.
	 */
	private double kms;//总公里数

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
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getCp_number() {
		return cp_number;
	}
	public void setCp_number(String cp_number) {
		this.cp_number = cp_number;
	}
	public String getCar_mobile() {
		return car_mobile;
	}
	public void setCar_mobile(String car_mobile) {
		this.car_mobile = car_mobile;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public double getKms() {
		return kms;
	}
	public void setKms(double kms) {
		this.kms = kms;
	}
}
