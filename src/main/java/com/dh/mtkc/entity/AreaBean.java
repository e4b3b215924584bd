/*
 * Holds one province, city or district entry as text: its id, display name and coordinates.
 * addressSelectAdapter shows only the name.
 */
package com.dh.mtkc.entity;

/**
 * 省市区
 */
public class AreaBean {
	private String areaid;
	private String name;
	private String lat;//纬度
	private String lng;//经度

	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
}
