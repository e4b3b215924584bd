/*
 * Holds one shipment record as strings: time, route ends, amount, coal type, total weight and
 * remaining amount.
 */
package com.dh.mtkc.entity;

/**
 * 发货记录
 */
public class ShippeBean {
	private String addtime;
	private String origin;
	private String end;
	private String money;
	private String type;
	/**
	 * weight and residue are both text, so any arithmetic between them needs parsing first.
	 */
	private String weight;
	private String residue;//余量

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
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
}
