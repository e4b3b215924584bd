/*
 * Carries the user, the goods item and the driver's location, as region names plus coordinates,
 * for a grab request.
 */
package com.dh.mtkc.entity;

/**
 * 司机抢单时的位置信息
 */
public class DriverGettingOrderInfo {
	private int userId;
	private int goodId;
	private String province;
	private String city;
	private String contry;//区县
	/**
	 * Coordinates start at 0.0, so an unset location reads as 0,0 rather than failing.
	 */
	private double lat = 0.0;
	private double log = 0.0;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getContry() {
		return contry;
	}
	public void setContry(String contry) {
		this.contry = contry;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLog() {
		return log;
	}
	public void setLog(double log) {
		this.log = log;
	}
}
