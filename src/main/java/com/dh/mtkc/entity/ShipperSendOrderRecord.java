/*
 * Holds one record in a shipper's sent-goods list, keyed by the goods id, with route ends,
 * remaining amount, weight and coal type as strings.
 */
package com.dh.mtkc.entity;

/**
 * 货主发货记录
 */
public class ShipperSendOrderRecord {
	private String id;//货源ID
	private String addtime;
	private String origin;
	private String end;
	/**
	 * residue and weight are both text, so comparing them needs parsing.
	 */
	private String residue;//余量
	private String weight;
	private String type;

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
	public String getResidue() {
		return residue;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
