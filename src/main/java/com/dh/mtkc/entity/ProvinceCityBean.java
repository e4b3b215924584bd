/*
 * Holds a province and city name; GetJsonData.getPaCity fills it from the geocoder reply.
 */
package com.dh.mtkc.entity;

/**
 * 省市
 */
public class ProvinceCityBean {
	private String province;
	private String city;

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
}
