/*
 * Holds the detail of one waybill as strings: full addresses, coal type, weight, remaining amount,
 * creation time and quote window.
 */
package com.dh.mtkc.entity;

/**
 * 运单详情
 */
public class ShipperDetailsDBean {
	private String origin_address;
	private String end_address;
	private String type;
	private String weight;
	private String residue;//余量
	private String addtime;//yyyy-MM-dd HH:mm:ss
	/**
	 * Kept as text, so working out a deadline from addtime means parsing both values first.
	 */
	private String baotime;//报价时长（小时）

	public String getOrigin_address() {
		return origin_address;
	}
	public void setOrigin_address(String origin_address) {
		this.origin_address = origin_address;
	}
	public String getEnd_address() {
		return end_address;
	}
	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getResidue() {
		return residue;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getBaotime() {
		return baotime;
	}
	public void setBaotime(String baotime) {
		this.baotime = baotime;
	}
}
